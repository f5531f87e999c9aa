/*
 * Single-method callback that receives one UploadResult through onResult.
 */
package app.callbacks2;

import app.upload.UploadResult;

public interface ResultListener {
    void onResult(UploadResult result);
}
