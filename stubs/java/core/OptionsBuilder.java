// Stand-in for two library classes under one scrambled name: kind 2 = WorkManager's
// OperationImpl (state: IN_PROGRESS, then SUCCESS or the failure's Throwable); kind 3 = Play services'
// Auth.AuthCredentialsOptions.Builder (forceCode, accountName).
package core;

public final class OptionsBuilder {
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String SUCCESS = "SUCCESS";

    public final int kind;
    /** Operation state (kind 2). */
    public volatile Object state;
    /** Sign-in options (kind 3). */
    public Object forceCode;
    public Object accountName;

    public OptionsBuilder(int kind) {
        this.kind = kind;
        if (kind == 2) state = IN_PROGRESS;
    }
}
