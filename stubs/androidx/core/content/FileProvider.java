// Stand-in for AndroidX Core's FileProvider: shares the app's cache and files folders.
// Files are content://<authority>/cache/<path> and content://<authority>/files/<path>.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            // Fixed roots here; the library reads them from manifest XML and encodes the path,
            // which stays raw here.
            String[][] roots = {{"cache", context.getCacheDir().getCanonicalPath()}, {"files", context.getFilesDir().getCanonicalPath()}};
            for (String[] root : roots)
                if (path.startsWith(root[1] + "/"))
                    return new Uri.Builder().scheme("content").authority(authority).path(root[0] + path.substring(root[1].length())).build();
        } catch (IOException ignored) {
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private File file(Uri uri) {
        String path = uri.getPath();
        File base = path.startsWith("/cache/") ? getContext().getCacheDir() : getContext().getFilesDir();
        return new File(base, path.substring(path.indexOf('/', 1) + 1));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public boolean onCreate() { return true; }

    /**
     * Null here; the library's provider gives the extension's MIME type.
     */
    @Override public String getType(Uri uri) { return null; }

    /**
     * Null here; the library's provider returns a display-name and size cursor.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("No external inserts"); }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return file(uri).delete() ? 1 : 0; }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException("No external updates"); }
}
