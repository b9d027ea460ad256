// Stand-in for kotlin.io.FilesKt.copyTo(source, target, overwrite = true, bufferSize = 8192).
package fileutil;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileCopier {
    private FileCopier() {
    }

    public static File copy(File source, File target) {
        return FilesKt.copyTo(source, target, true, 8192);
    }
}
