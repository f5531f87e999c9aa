/*
 * A crash report backed by one file, type 1, with a copied set of custom headers. The identifier
 * is the file name without its last extension, and remove deletes the file after an optional debug
 * log.
 */
package crash.report;

import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FileReport implements CrashReport {
    public final Map<String, String> customHeaders;
    public final File file;
    public final File[] files;

    public FileReport(File file, Map<String, String> map) {
        this.file = file;
        this.files = new File[]{file};
        // Headers are copied into a new map, so later changes to the caller's map do not affect
        // the report; getCustomHeaders returns a read-only view of the copy.
        this.customHeaders = new HashMap<>(map);
    }

    @Override
    public String getIdentifier() {
        String fileName = getFileName();
        // Cuts the name before the last occurrence of character code 46. If that character does
        // not occur, lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        return fileName.substring(0, fileName.lastIndexOf(46));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        return this.file.getName();
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(this.customHeaders);
    }

    @Override
    public void remove() {
        StringBuilder sb = new StringBuilder();
        sb.append("Removing report at ");
        sb.append(this.file.getPath());
        String message = sb.toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // The boolean from delete is ignored, so a failed deletion goes unreported.
        this.file.delete();
    }
}
