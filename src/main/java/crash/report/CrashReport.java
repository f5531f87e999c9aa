/*
 * Describes a stored crash report, which is either one file or a directory of files, and can
 * delete itself.
 */
package crash.report;

import java.io.File;
import java.util.Map;

public interface CrashReport {
    File getFile();

    File[] getFiles();

    Map<String, String> getCustomHeaders();

    String getFileName();

    String getIdentifier();

    int getType();

    void remove();
}
