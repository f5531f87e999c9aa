/*
 * Pairs a picked Uri with an optional File.
 */
package app.upload;

import android.net.Uri;

import java.io.File;

/** A file the user picked to attach, by its content Uri (and the path-made File where there is one). */
public class Attachment {
    public File file;
    public Uri uri;

    public Attachment(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    /**
     * file stays null with this constructor, so code that uses file must check it for null first.
     */
    public Attachment(Uri uri) {
        this.uri = uri;
    }
}
