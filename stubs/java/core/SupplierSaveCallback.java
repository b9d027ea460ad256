// Stand-in for an unidentified CameraX internal type (only used as a field type in app.texture.SurfacePair).
package core;

public final class SupplierSaveCallback {
}
