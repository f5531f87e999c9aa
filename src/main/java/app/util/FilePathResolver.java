/*
 * Turns a picked Uri into a readable file path. It asks the content provider first and copies the
 * content into the cache folder when no path is offered.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file system path of a picked uri: a file uri's own path, a content uri's data column, or else
 * a copy of the content in the cache folder under its display name.
 */
public final class FilePathResolver {

    private FilePathResolver() {
    }

    public static String getPath(Context context, Uri uri) {
        // A file-scheme uri already carries its path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // This name is used when the provider gives no usable display name.
        String name = "file";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A non-null data column is returned as is, with no copy made.
                if (data >= 0 && cursor.getString(data) != null) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    // getName drops any folders, so "a/b.pdf" becomes "b.pdf" and the copy stays
                    // directly in the cache folder; empty, "." and ".." are rejected.
                    String picked = new File(cursor.getString(display)).getName();
                    if (!picked.isEmpty() && !".".equals(picked) && !"..".equals(picked)) {
                        name = picked;
                    }
                }
            }
        }
        // A later pick with the same name overwrites the earlier copy.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            // A null stream from openInputStream makes read throw NullPointerException, and that,
            // like an IOException, yields null.
            return null;
        }
        return copy.getPath();
    }
}
