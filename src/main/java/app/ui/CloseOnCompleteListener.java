package app.ui;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Completion and failure listener that closes the held resource in all cases.
 */
public final class CloseOnCompleteListener implements OnCompleteListener, OnFailureListener {

    public final int kind;
    public final ImageProxy resource;

    public CloseOnCompleteListener(ImageProxy resource, int kind) {
        this.kind = kind;
        this.resource = resource;
    }

    /**
     * Closes the resource once the task has completed.
     * 
     * @param task The completed task (only checked for null)
     */
    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(task, "");
                resource.close();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(task, "");
                resource.close();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(task, "");
                resource.close();
                return;
            }
        }
    }

    /**
     * Closes the resource when the operation failed.
     * 
     * @param exception The exception that occurred
     */
    @Override
    public void onFailure(java.lang.Exception exception) {
        resource.close();
    }
}
