// Stand-in for androidx.work.impl.Processor's state (internal; no app caller): lock, execution listeners, database.
package app.tasks;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner {
    public final Object lock = new Object();
    public final List listeners = new ArrayList();
    public WorkDatabase database;
}
