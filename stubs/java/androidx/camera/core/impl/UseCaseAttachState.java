// Stand-in for androidx.camera.core.impl.UseCaseAttachState (M = infos by use-case id; i = isUseCaseAttached).
package androidx.camera.core.impl;

import java.util.LinkedHashMap;

import cameraimpl.ActiveUseCase;

public final class UseCaseAttachState {
    public final LinkedHashMap M = new LinkedHashMap();

    public boolean i(String useCaseId) {
        Object info = M.get(useCaseId);
        return info != null && ((ActiveUseCase) info).attached;
    }
}
