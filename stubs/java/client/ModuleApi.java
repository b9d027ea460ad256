// Stand-in for Play services' com.google.android.gms.common.api.OptionalModuleApi (marker interface of ML Kit clients).
package client;

public interface ModuleApi {
}
