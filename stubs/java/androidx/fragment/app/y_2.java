// Stand-in for the merged ActivityResultContracts classes the old code builds by kind:
// 2 = StartActivityForResult (Intent -> ActivityResult), 3 = TakePicture (Uri -> Boolean).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class y_2 extends ActivityResultContract<Object, Object> {
    public final int kind;
    private final ActivityResultContract delegate;

    public y_2(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                delegate = new ActivityResultContracts.StartActivityForResult();
                break;
            case 3:
                delegate = new ActivityResultContracts.TakePicture();
                break;
            default:
                throw new IllegalArgumentException("Unknown contract kind " + kind);
        }
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return kind == 2
                ? ((ActivityResultContracts.StartActivityForResult) delegate).createIntent(context, (Intent) input)
                : ((ActivityResultContracts.TakePicture) delegate).createIntent(context, (Uri) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }
}
