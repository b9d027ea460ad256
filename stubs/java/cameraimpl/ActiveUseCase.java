// Stand-in for CameraX's UseCaseAttachState.UseCaseAttachInfo (active / attached).
package cameraimpl;

public final class ActiveUseCase {
    public boolean active;
    public boolean attached;
}
