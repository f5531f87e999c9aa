/*
 * Uploads one file with its JSON metadata as a multipart POST through OkHttp, in one of two modes.
 * The first constructor builds and enqueues the request at once and reports only through the
 * LoadCallbacks. The second constructor only stores settings. upload() then builds a client whose
 * network interceptor wraps the body in a ProgressRequestBody, posts a system notification, and
 * updates both the notification and the callbacks as bytes are written and when the call ends. The
 * progress listener and response callbacks read request, notificationBuilder and
 * notificationManager from the instance, so these must be set before the call is enqueued, as
 * upload() does.
 */
package app.upload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.adapters.ErrorLogger;
import app.adapters.LogUtils;
import app.callbacks2.LoadCallbacks;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ProgressRequestBody;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FileUploader {

   /**
    * Set only by the notification constructor and read by upload() as the POST target.
    */
   public String url;

   public Context context;

   /**
    * Assigned in showNotification; the progress listener and callbacks notify through it, so they
    * need showNotification to have run first.
    */
   public NotificationManager notificationManager;
   /**
    * Receives the progress, failure and result events; set by both constructors.
    */
   public LoadCallbacks callback;
   /**
    * Sent as the text of the "data" form part, via toString().
    */
   public JSONObject metadata;
   public Notification notification;
   /**
    * Tags the request in upload() and identifies the notification; stays 0 when the first
    * constructor is used.
    */
   public int notificationId=0;
   public String taskId;
   public String token;
   public RequestBody fileBody;
   /**
    * Passed back to onSaved when the upload succeeds; upload() overwrites it on each call.
    */
   public Uri fileUri;
  /**
   * Built by upload(); the first constructor uses its own local client and leaves this null.
   */
  public OkHttpClient client;
   /**
    * The request last built by upload(); the listeners read its tag back as the notification id.
    */
   public Request request;
   /**
    * Shared builder: each progress step changes it and rebuilds the notification, so settings such
    * as ongoing carry over to later builds.
    */
   public NotificationCompat.Builder notificationBuilder;

    // Builds the multipart request and starts the upload right away, without a notification
    public FileUploader(final String url, JSONObject params, String tag, Context context,final LoadCallbacks callback, RequestBody fileBody, String taskId, String token,Uri fileUri) {

        try{
            this.context=context;
            context.getSharedPreferences("login.conf",Context.MODE_PRIVATE).edit();
            this.fileBody=fileBody;
            this.callback=callback;
            this.taskId=taskId;
            this.token=token;
            this.metadata=params;
            this.fileUri=fileUri;

            // A random UUID serves as the multipart boundary string between the parts.
            String boundary = UUID.randomUUID().toString();

            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary);
            bodyBuilder.setType(MultipartBody.FORM);
            // The metadata JSON goes in as a plain text part named "data", with no media type and
            // no file name.
            bodyBuilder.addFormDataPart("data", null,
                    RequestBody.create(null,params.toString()));

            // If resolving the name throws, the catch below logs the exception and no callback
            // fires.
            String fileName =getFileName(fileUri);

                bodyBuilder.addFormDataPart("file_1", fileName,
                        this.fileBody);
                System.out.println("FileUploadInfo "+this.fileUri+", "+this.fileBody+", "+fileName);
            MultipartBody body= bodyBuilder.build();
            Request.Builder tbuilder= new Request.Builder();
            // The caller's tag string is attached so both callbacks can return it trimmed; the
            // Authorization header carries the trimmed token as a bearer token.
            final Request request=tbuilder.url(url).method("POST",body).tag(tag).header("Authorization", "Bearer " + token.trim()).build();
            // Connect, read and write timeouts are each one minute on this client.
            OkHttpClient.Builder client2 = new OkHttpClient.Builder();
            client2.connectTimeout(60, TimeUnit.SECONDS);
            client2.readTimeout(1, TimeUnit.MINUTES);
            client2.writeTimeout(1,TimeUnit.MINUTES);
            // This client is local to the constructor and is not stored in the client field.
            Call callHandle= client2.build().newCall(request);

            Callback callback2=new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    LogUtils.log("ResponseError ",String.valueOf(e.getMessage()),System.out);
                    // Network errors and cancellations arrive here and are reported with the
                    // trimmed request tag.
                    callback.onFailed(e,request.tag().toString().trim());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    String res = responseBody.string();
                    LogUtils.log("File Uploaded ",res,System.out);
                    // Every response, whatever its status code, is passed on through onStarted;
                    // string() reads the whole body and closes it.
                    callback.onStarted(res,request.tag().toString().trim());

                }

            };
            // enqueue returns at once, so the constructor finishes before the upload does, and
            // both callbacks run later on OkHttp's dispatcher thread.
            callHandle.enqueue(callback2);

        }
        catch (Exception e){
            // Any exception while building or enqueueing is only logged, and the caller gets no
            // callback.
            ErrorLogger.logError(e,new StringBuilder("ErrorCatchFileUpload "),System.out);
        }

    }


    // Cancels every running call of the client whose request tag matches
    public void cancelByTag(String tag,OkHttpClient httpClient){
        // Any exception ends the loop silently, so the remaining calls are left unchecked.
        try{
            // runningCalls() holds only calls already executing, so a call still waiting in the
            // dispatcher queue is not cancelled here.
            for(Call call : httpClient.dispatcher().runningCalls()) {

                // Tags are compared as strings, so an Integer tag such as notification id 7
                // matches the argument "7"; tag+"" turns a null argument into "null".
                if (call.request().tag().toString().equals(tag+"")) {
                    call.cancel();
                }
            }
        }catch (Exception e){}
    }



    // Stores the upload settings; the upload itself starts with upload()
    public FileUploader(final String url, JSONObject params, int notificationId,Context context,final LoadCallbacks callback,RequestBody fileBody,String taskId,String token) {
        // upload() later relies on url, token, metadata, fileBody and notificationId stored below.
        this.context=context;

        context.getSharedPreferences("login.conf",Context.MODE_PRIVATE).edit();
        this.fileBody=fileBody;
        this.callback=callback;
        this.taskId=taskId;
        this.token=token;
        this.notificationId=notificationId;
        this.token=token;
        this.metadata=params;

        this.url=url;


    }


    /**
     * Creates the notification that upload() later updates: it stores the builder and manager in
     * fields and posts a first notification with an empty progress bar out of 100 under the given
     * id.
     */
    public void showNotification(int notificationId,String nTitle){

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                // createChannel registers the "default" channel, while this notification is posted
                // on a second channel whose id and name are both "acme".
                createChannel(context);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    CharSequence name = "acme";
                    String description = "file-upload-service";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel(name+"", name, importance);
                    channel.setDescription(description);

                    channel.enableLights(true);

                    notificationManager.createNotificationChannel(channel);
                    // Register the channel with the system.
                    NotificationManager notificationManager2 =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Creating a channel with an id that already exists does not add a second one,
                    // so only one "acme" channel remains.
                    notificationManager2.createNotificationChannel(channel);

                    notificationBuilder= new NotificationCompat.Builder(context,name+"");
                    notificationBuilder.setSmallIcon(R.drawable.ic_jalrarix_colored);
                    notificationBuilder.setChannelId(name+"");
                    notificationBuilder.setContentTitle(nTitle);
                    notificationBuilder.setContentText(context.getResources().getString(R.string.upload_finish_service));
                    // Ongoing false and auto-cancel let the user dismiss the notification;
                    // only-alert-once keeps each progress repost from alerting again.
                    notificationBuilder.setOngoing(false);
                    notificationBuilder.setOnlyAlertOnce(true);

                    notificationBuilder.setProgress(100, 0, false);
                    notificationBuilder.setAutoCancel(true);
                    notification=notificationBuilder.build();


                    notificationManager.notify(notificationId, notification);
                }
            } else {
                // Below Android O createChannel returns at once, and the system ignores the
                // channel id "99" given to the builder.
                createChannel(context);


                NotificationCompat.Builder  builder = new NotificationCompat.Builder(context, "99");
                builder.setContentTitle(nTitle);
                builder.setContentText(context.getResources().getString(R.string.upload_finish_service));
                builder.setAutoCancel(false);
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                builder.setSmallIcon(R.drawable.ic_jalrarix_colored);
                builder.setShowWhen(true);
                builder.setPriority(1);
                builder.setOngoing(false);
                builder.setOnlyAlertOnce(true);
                builder.setProgress(100, 0, false);
                // setDefaults replaces the earlier value rather than adding to it, so the later
                // call leaves only the vibrate default.
                builder.setDefaults(23);
                builder.setSmallIcon(R.drawable.ic_jalrarix_colored);
                // The builder is stored before its last setting, but because it is the same
                // object, that setting is still part of every later build.
                this.notificationBuilder=builder;
                builder.setDefaults(Notification.DEFAULT_VIBRATE);

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification=notificationBuilder.build();

                notificationManager.notify(notificationId , notification);




            }


    }



    // Returns the display name of a content Uri, or else the last segment of its path
    public String getFileName(Uri uri) {
        String result = null;
        // Only content Uris are queried; any other scheme goes straight to the path fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null ) {
                    if(cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                }
            } finally {
                // The cursor is closed in finally even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Also reached when the query returned no row or a null display name.
        if (result == null) {
            result = uri.getPath();
            // For a path such as /storage/docs/report.pdf, cut is the index of the last slash and
            // the result is report.pdf; a path with no slash is returned whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Registers a channel with id "default" on Android O and later, although the notifications in
     * this class are posted on other channel ids.
     */
    public void createChannel(Context ctx){
        int notificationImportance = NotificationManager.IMPORTANCE_DEFAULT;

        // Do not create a new Channel if Android Version is below Oreo as
        // it is not supported
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager channelManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Create Notification Channel with the Notification Manager
        NotificationChannel notificationChannel = new NotificationChannel("default","notificationuploadacme", notificationImportance);

        notificationChannel.setDescription("acmenotificationupload");     //This will appear in the notification setting of the device.
        channelManager.createNotificationChannel(notificationChannel);
    }


    // Uploads the metadata and the file body as a multipart form, reporting progress in a notification
    public void upload(String fileName,Uri fileUri){

        // The success callback reads this field when the response arrives, so a later upload() on
        // the same instance changes what an earlier call reports.
        this.fileUri=fileUri;
        String boundary = UUID.randomUUID().toString();

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(boundary);
        bodyBuilder.setType(MultipartBody.FORM);

        LogUtils.log("FileName ",fileName,System.out);
        bodyBuilder.addFormDataPart("data", null,
                RequestBody.create(null,this.metadata.toString()));

        // The fileName argument, not getFileName, names the file part.
        bodyBuilder.addFormDataPart("file_1", fileName,
                this.fileBody);

        final MultipartBody body = bodyBuilder.build();
        // Stored in a field so that the interceptor below, or UploadInterceptor, can pass it to
        // ProgressRequestBody.
        this.progressListener=new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long process, long max) {

                // The request tag holds the notification id
                int notificationId=Integer.parseInt(request.tag().toString().trim());
                // When process reaches max, the finished text replaces the bar and the callback
                // gets 100. With a max of zero or below, any non-negative process lands here.
                if(process>=max){

                    notificationBuilder.setContentText(context.getResources().getString(R.string.upload_finish_service_finish));
                    notificationBuilder.setProgress(0, 0, false);

                    notificationManager.notify(notificationId, notificationBuilder.build());

                    callback.onProgress(100,notificationId);
                }
                else{
                    int progress=0;
                    // Guards the division; if max is not positive, nothing is reported.
                    if(max>0){
                        double progress2=(((double)process)/((double)max));
                        // The cast truncates: 250 of 1000 bytes gives 25, and 999 of 1000 gives
                        // 99.
                        progress=(int)(progress2*100);
                        callback.onProgress(progress,notificationId);

                       // A null text leaves only the title and the bar in the notification.
                       notificationBuilder.setContentText(null);

                        notificationBuilder.setProgress(100,progress, false);

                        notificationManager.notify(notificationId, notificationBuilder.build());


                        if(progress>=100){

                            notificationBuilder.setContentText(context.getResources().getString(R.string.upload_finish_service_finish));
                            notificationBuilder.setProgress(0, 0, false);

                            notificationManager.notify(notificationId, notificationBuilder.build());
                            // Set after notify, so it only affects notifications built later from
                            // this builder, such as those in the callbacks below.
                            notificationBuilder.setOngoing(true);
                        }


                    }
                }
            }};

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each sixty minutes on this client.
        builder.connectTimeout(60, TimeUnit.MINUTES);
        builder.readTimeout(60, TimeUnit.MINUTES);
        builder.writeTimeout(60, TimeUnit.MINUTES);

        // Wraps the request body so that written bytes are reported to the progress listener
        Interceptor interceptor=new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original=chain.request();
                // Requests without a body pass through unchanged.
                if(original.body()==null){
                    return chain.proceed(original);
                }
                Request.Builder builder = original.newBuilder();

                // progressListener is read when the interceptor runs, and by then it has already
                // been assigned above.
                builder.method(original.method(),new ProgressRequestBody(original.body(),progressListener));
                Request customized = builder.build();
                return chain.proceed(customized);

            }
        };
        // As a network interceptor, it wraps the body that is actually written to the connection
        // on each network attempt.
        builder.addNetworkInterceptor(interceptor);

        client = builder.build();

        Request.Builder tbuilder= new Request.Builder();
        // The int notificationId is boxed as the tag, so its toString is the decimal id that the
        // listener parses back and the callbacks report.
        request=tbuilder.url(url).method("POST",body).tag(notificationId).header("Authorization", "Bearer " + token.trim()).header("Content-Type","application/json").method("POST",body).build();
        // Must run before enqueue, because the listener and callbacks use notificationBuilder and
        // notificationManager, which it assigns.
        showNotification(notificationId,fileName);



        // The callbacks run later on OkHttp's dispatcher thread, after upload() has returned.
        Call callHandle= client.newCall(request);

        Callback callback2=new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.log("ResponseError ",String.valueOf(e.getMessage()),System.out);
                // The caller learns of the failure before the notification is updated.
                callback.onFailed(e,request.tag().toString().trim());

                notificationBuilder.setAutoCancel(true);

                // A cancelled call, such as one stopped by cancelByTag, shows the cancelled text;
                // any other failure shows the failed text.
                if(call.isCanceled()){
                notificationBuilder.setContentText(context.getResources().getString(R.string.upload_canceled));
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());}
                else{ notificationBuilder.setContentText(context.getResources().getString(R.string.upload_failed));
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());}
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status becomes an IOException, for example "Upload failed with status
                // 413", and is handled like a network failure; the call is not cancelled, so the
                // notification shows the failed text.
                if (!response.isSuccessful()) {
                    int code = response.code();
                    // The response is closed before delegating, because its body is never read on
                    // this path.
                    response.close();
                    onFailure(call, new IOException("Upload failed with status " + code));
                    return;
                }
                ResponseBody responseBody = response.body();
                // Only successful responses are reported as saved.
                String res = responseBody.string();


                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentText(context.getResources().getString(R.string.upload_finish_service_finish));
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
                // FileUploader.this.fileUri is read at this moment, so it is whatever upload()
                // stored last.
                callback.onSaved(res,request.tag().toString().trim(),taskId,FileUploader.this.fileUri);


            }

        };
        callHandle.enqueue(callback2);



    }
    public ProgressRequestBody.ProgressListener progressListener;



}
