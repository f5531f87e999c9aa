/*
 * Declares the callbacks a load reports through: start, percent progress with an ETA in seconds,
 * save to a filesystem Uri, completion, failure, and onBind2 for binding views.
 */
package app.callbacks2;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.upload.UploadOptions;

public interface LoadCallbacks {
  void onStarted(String requestId, String queueId);
  void onProgress(int percent, int etaInSeconds);
  void onSaved(String requestId, String queueId, String ipfs, Uri filesystemUri);
  void onCompleted(String requestId, String queueId, String ipfs);
  void onFailed(Exception ex, String queueId);

  void onBind2(String modelUri, UploadOptions options, ImageView iv, ProgressBar progressOverlay);
}
