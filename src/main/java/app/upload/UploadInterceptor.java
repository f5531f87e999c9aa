/*
 * Lets any OkHttp client report a FileUploader's upload progress when it is added as an
 * interceptor.
 */
package app.upload;

import java.io.IOException;

import com.jalrarix.platforms.functions.ProgressRequestBody;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Wraps the request body so that written bytes are reported to the uploader's progress listener
public class UploadInterceptor implements Interceptor {

    public UploadInterceptor(FileUploader uploader){
        this.uploader=uploader;
    }
    /**
     * Read on each intercept, so the uploader's progressListener must be set before the request is
     * sent.
     */
    public final FileUploader uploader;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();

        if (original.body() == null) {
            return chain.proceed(original);
        }

        Request.Builder builder = original.newBuilder();

        builder.method(original.method(),new ProgressRequestBody(original.body(),uploader.progressListener));
        Request customize = builder.build();
        return chain.proceed(customize);
    }
}
