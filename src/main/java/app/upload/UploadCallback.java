/*
 * Handles the end of an upload started through a FileUploader, updating that uploader's
 * notification and passing the outcome to its callbacks. A failed or cancelled call, or a non-2xx
 * status turned into an IOException, goes to onFailed; a successful body goes to onCompleted with
 * the file name given here. It reads the uploader's request, notificationBuilder and
 * notificationManager, so these must be set before the call completes.
 */
package app.upload;

import androidx.annotation.NonNull;

import com.jalrarix.platforms.R;

import java.io.IOException;
import java.util.Objects;

import app.adapters.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadCallback implements Callback {
   public final FileUploader uploader;

   public final  String fileName;

   public UploadCallback(FileUploader fileUploader, String fn) {
      uploader=fileUploader;
      this.fileName=fn;
   }


   @Override
   public void onFailure(@NonNull Call call, @NonNull IOException e) {
      LogUtils.log("Upload failed ", Objects.toString(e.getMessage(), ""), System.out);
      // The trimmed request tag is what identifies the upload to the caller.
      uploader.callback.onFailed(e,uploader.request.tag().toString().trim());

      uploader.notificationBuilder.setAutoCancel(true);

      // Cancelled calls show the cancelled text; all other failures, including bad statuses, show
      // the failed text.
      if(call.isCanceled()){
         uploader.notificationBuilder.setContentText(uploader.context.getResources().getString(R.string.upload_canceled));
         uploader.notificationBuilder.setProgress(0, 0, false);
         uploader.notificationManager.notify(uploader.notificationId, uploader.notificationBuilder.build());}
      else{ uploader.notificationBuilder.setContentText(uploader.context.getResources().getString(R.string.upload_failed));
         uploader.notificationBuilder.setProgress(0, 0, false);
         uploader.notificationManager.notify(uploader.notificationId, uploader.notificationBuilder.build());}
   }

   @Override
   public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

      if (!response.isSuccessful()) {
         int code = response.code();
         // Closed before delegating, because the body is never read on this path; a 404 becomes
         // "Upload failed with status 404".
         response.close();
         onFailure(call, new IOException("Upload failed with status " + code));
         return;
      }
      ResponseBody responseBody = response.body();
      // string() reads the whole body and closes it. Only successful responses reach onCompleted.
      String res = responseBody.string();


      uploader.notificationBuilder.setAutoCancel(true);
      uploader.notificationBuilder.setContentText(uploader.context.getResources().getString(R.string.upload_finish_service_finish));
      uploader.notificationBuilder.setProgress(0, 0, false);
      // Posted under uploader.notificationId, not under the request tag.
      uploader.notificationManager.notify(uploader.notificationId, uploader.notificationBuilder.build());
      LogUtils.log("Response ",res,System.out);
      uploader.callback.onCompleted(res, uploader.request.tag().toString().trim(),
              fileName);

   }

}
