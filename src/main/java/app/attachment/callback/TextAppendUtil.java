package app.attachment.callback;

import android.widget.TextView;

/**
 * Appends a TextView's text followed by a suffix to a StringBuilder.
 */
public final class TextAppendUtil {

    /**
     * For example, text "Ab" with suffix ", " appends "Ab, ". A null suffix appends "null".
     */
    public static void appendText(TextView source, StringBuilder target, String suffix) {
        target.append(source.getText().toString());
        target.append(suffix);
    }
}
