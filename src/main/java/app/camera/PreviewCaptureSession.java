/*
 * Subclass of j_2 in which d does nothing, b returns the request's next image, and e runs c on the
 * image. e closes the image only if the future from c fails; on success it leaves the image open.
 */
package app.camera;

import java.util.concurrent.Executor;

import app.collect.ParcelWriter;

public final class PreviewCaptureSession extends androidx.camera.core.j_2 {
    @Override
    public void d() {
    }

    @Override
    public androidx.camera.core.r_2 b(imaging.ImageSource request) {
        return request.nextImage();
    }

    @Override
    public void e(androidx.camera.core.r_2 image) {
        concurrent.ObservableFuture future = c(image);
        app.jobs.parsers.ResultCallback callback = new app.jobs.parsers.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Void value = (Void) result;
            }

            @Override
            public void onFailure(Throwable error) {
                image.close();
            }
        };
        Executor executor = ParcelWriter.directExecutor();
        future.addListener(new app.jobs.parsers.FutureUtils.CallbackListener<Void>(future, callback), executor);
    }
}
