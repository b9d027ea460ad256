// Stand-in for PreviewView's pending surface release handle.
package preview;

public interface ReleaseHandle {
    void release();
}
