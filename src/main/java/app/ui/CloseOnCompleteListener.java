package app.ui;

import androidx.camera.core.ImageProxy;

import kotlin.jvm.internal.Intrinsics;


/**
 * Completion and failure listener that closes the held resource in all cases.
 */
public final class CloseOnCompleteListener implements e4.c_2, e4.d_2 {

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
    public void c(e4.l_2 task) {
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
    public void x(java.lang.Exception exception) {
        resource.close();
    }
}
