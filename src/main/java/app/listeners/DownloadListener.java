/*
 * Implementers get the broadcast's context and intent, plus the download's id and file name.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

/** Told when a download started through the download manager ends. */
public interface DownloadListener {

    void onReceive(Context context, Intent intent, Long downloadId, String filename);
}
