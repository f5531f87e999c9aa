/*
 * Turns byte counts from ProgressRequestBody into percentage updates for a FileUploader, in the
 * same way as the listener built inside upload(). Each call updates the shared notification
 * builder, reposts the notification under the id parsed from the request tag, and reports the
 * percentage to the uploader's callback.
 */
package app.upload;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ProgressRequestBody;

// Updates the uploader's notification and callback with the upload progress
public class UploadProgressListener implements ProgressRequestBody.ProgressListener {
    public final FileUploader uploader;

    public UploadProgressListener(FileUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long process, long max) {
        // The request tag holds the notification id
        int notificationId2 = Integer.parseInt(uploader.request.tag().toString().trim());
        System.out.println("ContentLength "+max);
        // Once process reaches max, the finished text replaces the bar and 100 is reported.
        if(process >= max){

            uploader.notificationBuilder.setContentText(uploader.context.getResources().getString(R.string.upload_finish_service_finish));
            uploader.notificationBuilder.setProgress(0,0, false);

            uploader.notificationManager.notify(notificationId2, uploader.notificationBuilder.build());

            uploader.callback.onProgress(100,notificationId2);

        } else {
            int progress = 0;

            if(max > 0){
                double progress2 = (((double) process)/((double) max));

                // The cast truncates: 333 of 1000 bytes gives 33.
                progress = (int) (progress2*100);
                uploader.callback.onProgress(progress,notificationId2);
                uploader.notificationBuilder.setContentText(null);
                uploader.notificationBuilder.setProgress(100, progress, false);


                // notify
                uploader.notificationManager.notify(notificationId2, uploader.notificationBuilder.build());

                if(progress >= 100){
                    // Here the callback hears 100 after the onProgress call made earlier in the
                    // same step.
                    uploader.callback.onProgress(100,notificationId2);
                    uploader.notificationBuilder.setContentText(uploader.context.getResources().getString(R.string.upload_finish_service_finish));
                    uploader.notificationBuilder.setProgress(0, 0, false);

                    // notify
                    uploader.notificationManager.notify(notificationId2, uploader.notificationBuilder.build());
                    // Set after notify, so only later builds from this builder carry it.
                    uploader.notificationBuilder.setOngoing(true);
                }
            }

        }
    }
}
