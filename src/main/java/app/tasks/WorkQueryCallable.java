/*
 * Looks up one tag in a WorkDatabase: call appends what tagsFor returns to the caller's results
 * list, then returns specFor from the t() DAO for the same tag, so the caller reads the list after
 * call.
 */
package app.tasks;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import workdata.TagDao;

public final class WorkQueryCallable implements Callable {
    public final BarcodeScanner owner;
    public final ArrayList results;
    public final String tag;

    public WorkQueryCallable(BarcodeScanner owner, ArrayList results, String tag) {
        this.owner = owner;
        this.results = results;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        WorkDatabase workDatabase = owner.database;
        TagDao tagDao = workDatabase.u();
        String str = tag;
        ArrayList tags = tagDao.tagsFor(str);
        results.addAll(tags);
        return workDatabase.t().specFor(str);
    }
}
