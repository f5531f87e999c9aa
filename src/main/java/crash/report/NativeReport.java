/*
 * A crash report backed by a directory, type 2, whose files are the directory's entries. The
 * identifier is the directory name; getFile, getFileName and getCustomHeaders always return null.
 * remove deletes each entry and then the directory, logging each step when debug logging is
 * enabled.
 */
package crash.report;

import android.util.Log;

import java.io.File;
import java.util.Map;

public class NativeReport implements CrashReport {
    public final File file;

    public NativeReport(File file) {
        this.file = file;
    }

    @Override
    public String getIdentifier() {
        return this.file.getName();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public File[] getFiles() {
        // listFiles returns null when the path is not a readable directory, and in that case the
        // loop in remove throws NullPointerException.
        return this.file.listFiles();
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return null;
    }

    @Override
    public void remove() {
        File[] files = getFiles();
        // Entries are deleted before the directory because File.delete removes only empty
        // directories; an entry that is itself a non-empty directory stays, and then the directory
        // stays too.
        for (File reportFile : files) {
            StringBuilder sb = new StringBuilder();
            sb.append("Removing native report file at ");
            sb.append(reportFile.getPath());
            String message = sb.toString();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            reportFile.delete();
        }
        StringBuilder directorySb = new StringBuilder();
        directorySb.append("Removing native report directory at ");
        directorySb.append(this.file);
        String directoryMessage = directorySb.toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", directoryMessage, null);
        }
        // Succeeds only if every entry above was removed, and its result is not checked.
        this.file.delete();
    }
}
