// Stand-in for androidx.activity.result.ActivityResult: result code and data of a started activity
// (K and L are the field names older code reads; getResultCode()/getData() the public accessors).
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int K;
    public final Intent L;

    public ActivityResult(int resultCode, Intent data) {
        this.K = resultCode;
        this.L = data;
    }

    public int getResultCode() {
        return K;
    }

    public Intent getData() {
        return L;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + K + ", data=" + L + '}';
    }
}
