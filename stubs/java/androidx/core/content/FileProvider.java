// Stand-in for androidx.core.content.FileProvider: a ContentProvider that shares the app's own files as
// content://<authority>/<root>/<path> Uris and opens them with ParcelFileDescriptor. The roots are the app's
// files, cache, external files and external cache directories (names "files", "cache", "external_files",
// "external_cache").
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private static Map<String, File> roots(Context context) {
        LinkedHashMap<String, File> roots = new LinkedHashMap<>();
        roots.put("files", context.getFilesDir());
        roots.put("cache", context.getCacheDir());
        File externalFiles = context.getExternalFilesDir(null);
        if (externalFiles != null) roots.put("external_files", externalFiles);
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) roots.put("external_cache", externalCache);
        return roots;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        String bestName = null;
        String bestRoot = null;
        // The longest root containing the file wins.
        for (Map.Entry<String, File> root : roots(context).entrySet()) {
            String rootPath = canonical(root.getValue());
            if ((path.equals(rootPath) || path.startsWith(rootPath + File.separator))
                    && (bestRoot == null || rootPath.length() > bestRoot.length())) {
                bestName = root.getKey();
                bestRoot = rootPath;
            }
        }
        if (bestName == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String relative = path.substring(bestRoot.length());
        if (relative.startsWith(File.separator)) relative = relative.substring(1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(bestName) + '/' + Uri.encode(relative, "/")).build();
    }

    /** The file a Uri of this provider names, checked to lie inside its root. */
    private File fileFor(Uri uri) {
        String path = uri.getEncodedPath();
        if (path == null) throw new IllegalArgumentException("No path in " + uri);
        if (path.startsWith("/")) path = path.substring(1);
        int slash = path.indexOf('/');
        if (slash < 0) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        File root = roots(getContext()).get(Uri.decode(path.substring(0, slash)));
        if (root == null) throw new IllegalArgumentException("Unable to find configured root for " + uri);
        File file = new File(root, Uri.decode(path.substring(slash + 1)));
        String filePath = canonical(file);
        if (!filePath.startsWith(canonical(root) + File.separator)) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return new File(filePath);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileFor(uri);
        if (projection == null) projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        String[] columns = new String[projection.length];
        Object[] values = new Object[projection.length];
        int n = 0;
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns[n] = OpenableColumns.DISPLAY_NAME;
                values[n++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns[n] = OpenableColumns.SIZE;
                values[n++] = file.length();
            }
        }
        String[] usedColumns = new String[n];
        Object[] usedValues = new Object[n];
        System.arraycopy(columns, 0, usedColumns, 0, n);
        System.arraycopy(values, 0, usedValues, 0, n);
        MatrixCursor cursor = new MatrixCursor(usedColumns, 1);
        cursor.addRow(usedValues);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(java.util.Locale.ROOT));
            if (mime != null) return mime;
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileFor(uri).delete() ? 1 : 0;
    }
}
