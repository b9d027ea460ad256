// Stand-in for androidx.activity.result.ActivityResultLauncher: launches the contract it was registered with.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
