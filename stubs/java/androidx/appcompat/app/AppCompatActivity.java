// Stand-in for androidx.appcompat.app.AppCompatActivity: android.app.Activity plus activity-result registration
// (registerForActivityResult). Each registration gets its
// own request code; onActivityResult / onRequestPermissionsResult hand the parsed result to its callback.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.c_2;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class AppCompatActivity extends Activity {
    // Request codes of registrations start here, above the codes the screens pass themselves (101, 102).
    private static final int FIRST_REQUEST_CODE = 0x7A00;

    private final ArrayList<c_2> registrations = new ArrayList<>();

    /**
     * Registration is accepted at any point in the activity's life here, unlike AndroidX, which
     * throws IllegalStateException once the activity is started.
     */
    public final <I, O> c_2<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        synchronized (registrations) {
            c_2<I> launcher = new c_2<>(this, contract, callback, FIRST_REQUEST_CODE + registrations.size());
            registrations.add(launcher);
            return launcher;
        }
    }

    private c_2 registrationFor(int requestCode) {
        synchronized (registrations) {
            int index = requestCode - FIRST_REQUEST_CODE;
            return index >= 0 && index < registrations.size() ? registrations.get(index) : null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        c_2 launcher = registrationFor(requestCode);
        if (launcher != null) {
            launcher.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        c_2 launcher = registrationFor(requestCode);
        if (launcher != null) {
            Intent data = new Intent()
                    .putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS, permissions)
                    .putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            launcher.deliver(RESULT_OK, data);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
