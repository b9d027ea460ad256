// Stand-in for androidx.work.impl.WorkDatabase (internal; no app caller): u = workTagDao, t = workSpecDao.
package androidx.work.impl;

import workdata.SpecDao;
import workdata.TagDao;

public final class WorkDatabase {
    private final TagDao tagDao = new TagDao();
    private final SpecDao specDao = new SpecDao();

    public TagDao u() {
        return tagDao;
    }

    public SpecDao t() {
        return specDao;
    }
}
