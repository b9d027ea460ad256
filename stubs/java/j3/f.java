// Stand-in for Play services' com.google.android.gms.common.internal.LibraryVersion (c = the instance, a = version
// of a library, "UNKNOWN" as the real one answers when no version file is packaged).
package j3;

public final class f {
    public static final f c = new f();

    public String a(String libraryName) {
        return "UNKNOWN";
    }
}
