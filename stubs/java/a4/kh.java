// Stand-in for ML Kit's internal map of event loggers (one z3.ma per options object; b = get).
package a4;

import java.util.HashMap;

public final class kh {
    private final HashMap<Object, z3.ma> loggers = new HashMap<>();

    public kh(int kind) {
    }

    public synchronized Object b(Object options) {
        z3.ma logger = loggers.get(options);
        if (logger == null) {
            logger = new z3.ma();
            loggers.put(options, logger);
        }
        return logger;
    }
}
