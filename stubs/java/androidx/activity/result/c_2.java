// Stand-in for the launcher that androidx.activity's ActivityResultRegistry hands out: one
// registration of an AppCompatActivity, with its own request code. launch starts the contract's Intent with
// startActivityForResult (or requestPermissions for a permission request); the activity hands the result back
// through deliver().
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class c_2<I> extends ActivityResultLauncher<I> {
    public final Activity activity;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;
    public final int requestCode;

    public c_2(Activity activity, ActivityResultContract contract, ActivityResultCallback callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void launch(I input) {
        // A contract that can answer at once (a permission already held) does not start anything.
        ActivityResultContract.SynchronousResult sync = contract.getSynchronousResult(activity, input);
        if (sync != null) {
            // The callback runs at once, inside launch, unlike AndroidX, whose registry posts the
            // synchronous result to the main thread's Handler and delivers it after launch
            // returns.
            callback.onActivityResult(sync.getValue());
            return;
        }
        Intent intent = contract.createIntent(activity, input);
        if (ActivityResultContracts.RequestPermission.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            activity.requestPermissions(intent.getStringArrayExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS), requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Parses the activity result with the contract and hands it to the callback. */
    public void deliver(int resultCode, Intent data) {
        callback.onActivityResult(contract.parseResult(resultCode, data));
    }
}
