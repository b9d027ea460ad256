/*
 * Mutable holder for two save callbacks, both null until assigned.
 */
package app.texture;

import core.SupplierSaveCallback;

public final class SurfacePair {
    public SupplierSaveCallback first;

    public SupplierSaveCallback second;
}
