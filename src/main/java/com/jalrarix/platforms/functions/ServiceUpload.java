/*
 * Runs a foreground service that uploads one file per start command as a multipart POST through
 * OkHttp and tracks each upload in pendingUploads. onStartCommand reads the file URI and metadata
 * from the intent extras and builds JSON metadata and a FileUploader that holds the client,
 * request and notification. It then enqueues the call with an UploadCallback and shows a progress
 * notification under the upload's random_id. Results come back through the LoadCallbacks methods,
 * which relay them as local "SERVICEUPLOADFILE" broadcasts and update or remove the matching entry
 * by id. Once no entry remains, the service leaves the foreground.
 */
package com.jalrarix.platforms.functions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.EdubClassRoomMain;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.model.UploadItem;

import app.upload.FileUploader;
import app.upload.UploadOptions;
import app.upload.UploadProgressListener;
import app.upload.UploadInterceptor;
import app.upload.UploadCallback;

import app.callbacks2.LoadCallbacks;

import app.util.DownloadDatabase;
import app.util.UserSession;

import app.adapters.StringMatchUtils;

import app.request.RequestQuery;

import androidx.core.app.NotificationCompat;

import okio.ByteString;

public class ServiceUpload extends Service implements LoadCallbacks {

    public UserSession sessionManager;

    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public FileUploader uploadTask;
    public int progressMax = 100;
    /**
     * An in-memory list of uploads keyed by the string form of each start's random_id. It is
     * created on the first onStartCommand and lasts only as long as the service process.
     */
    public ArrayList<UploadItem>  pendingUploads;

    public IBinder binder = new UploadBinder();


    public class UploadBinder extends Binder {

        /**
         * Returns the running instance, so a bound component can call its methods and read its
         * public fields such as pendingUploads.
         */
        public ServiceUpload getService() {
            return ServiceUpload.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Return the communication channel to the service.
        return binder;
    }


    @Override
    public void onCreate() {
        // The service is being created
        new ArrayList<>();
        super.onCreate();
    }


    /**
     * Leaves the foreground and removes its notification only when no upload is pending; a null
     * list counts as idle.
     */
    public void stopForegroundIfIdle() {
        if (pendingUploads == null || pendingUploads.size() == 0) {
            stopForeground(true);
        }
    }
    ///logic of the upload
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        sessionManager = new UserSession(getApplicationContext());

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Context context = this.getApplicationContext();
        final DownloadDatabase downloadDatabase = new DownloadDatabase(context);


        if(pendingUploads == null){
            pendingUploads = new ArrayList<>();
        }



        Context con = this.getApplicationContext();

        PendingIntent pendingIntent;
        final Intent emptyIntent = new Intent(this, EdubClassRoomMain.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, emptyIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent= PendingIntent.getActivity(this, 0, emptyIntent, 0);
        }


        // A null intent, as after a sticky restart, starts no upload, and the method just returns
        // START_STICKY.
        if(intent != null) {
            final Bundle bundle = intent.getExtras();

            final String title = bundle.getString("name_file");
            final String description = bundle.getString("desc_file");
            final String uri_txt = bundle.getString("uri_file");
            final String folder_id = bundle.getString("folder_id");
            final String course_id = bundle.getString("course_id");
            // uri_file is parsed here, and its MIME type, looked up through the ContentResolver,
            // feeds both the request body and the file extension below.
            final Uri uri = Uri.parse(uri_txt);
            final String path_txt = bundle.getString("path_file");



            boolean is_protected = bundle.getBoolean("is_protected", false);
            final int note_id_file = bundle.getInt("random_id");
            final Boolean with_notification = bundle.getBoolean("with_notification");
            final Boolean is_folder = bundle.getBoolean("is_folder");
            // Any retry extra, whatever its value, marks this start as a retry of an upload
            // already in pendingUploads.
            Boolean isRetry = intent.hasExtra("retry") ? true : false;



            // Metadata is nested as {param: {...}, name: string resource}, and folder is added
            // only for folder uploads. For example, is_folder false with course 7 gives a param
            // holding mobile, title, description, the two flags and course. A JSONException is
            // ignored and leaves the objects partly filled.
            JSONObject jsonparam = new JSONObject();
            JSONObject paramObject = new JSONObject();
            try {

                paramObject.put("mobile", "android");
                paramObject.put("title", title);
                paramObject.put("description",description);
                paramObject.put("with_notification",with_notification);
                paramObject.put("is_protected",is_protected);
                if(is_folder) {
                    paramObject.put("folder", folder_id);
                }
                paramObject.put("course", course_id);
                jsonparam.put("param", paramObject);
                jsonparam.put("name", context.getResources().getString(R.string.classroom_add_course_file));

                System.out.println("hereee " + jsonparam);


            } catch (JSONException e) {

            }


            // The endpoint is the main_api_post string followed by RequestQuery's query. The
            // uploader streams the file straight from the content URI through UriRequestBody and
            // carries the session token.
            String coursecreate_url = context.getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(context);
            final ContentResolver contentResolver = this.getContentResolver();
            uploadTask = new FileUploader(coursecreate_url, jsonparam, note_id_file, context, this, new UriRequestBody(
                    MediaType.parse(contentResolver.getType(uri)), contentResolver, uri
            ), path_txt, sessionManager.getToken());
            // A fresh random UUID is used as the multipart boundary for each request.
            String boundary = UUID.randomUUID().toString();
            MediaType type = MultipartBody.MIXED;
            ArrayList<MultipartBody.Part> parts = new ArrayList<>();
            ByteString boundaryy = ByteString.encodeUtf8(boundary);
            MediaType type2 = MultipartBody.FORM;
            Objects.requireNonNull(type2, "type == null");
            // MultipartBody.FORM has the type multipart, so execution continues in the else
            // branch.
            if (!type2.type().equals("multipart")) {
                String valueOf2 = String.valueOf(type2);
                throw new IllegalArgumentException(valueOf2.length() != 0 ? "multipart != ".concat(valueOf2) : new String("multipart != "));
            } else {
                // The file name sent is the title plus an extension derived from the URI's MIME
                // type. For example, title "notes" with image/png gives "notes.png".
                final String file_final_name = title + "." +
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(uploadTask.context.getContentResolver().
                        getType(uri));
                // Two form parts are sent: "data" carries the uploader's metadata JSON as text,
                // and "file_0" carries the streamed file under the derived name.
                parts.add(MultipartBody.Part.createFormData("data", null, RequestBody.create((MediaType) null, uploadTask.metadata.toString())));
                parts.add(MultipartBody.Part.createFormData("file_0", file_final_name, uploadTask.fileBody));
                if (parts.isEmpty()) {
                  throw new IllegalStateException("Multipart body must have at least one part.");
                } else {
                    MultipartBody multipartBody = new MultipartBody(boundaryy,
                            type2,
                            parts);

                    // The listener and the interceptor are both built around uploadTask, whose
                    // client and request are filled in here before the call is made.
                    uploadTask.progressListener = new UploadProgressListener(uploadTask);

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit minutes = TimeUnit.MINUTES;
                    // Thirty-minute connect, read and write timeouts replace OkHttp's much shorter
                    // defaults, so a long upload is not cut off.
                    builder.connectTimeout(30, minutes);
                    builder.readTimeout(30, minutes);
                    builder.writeTimeout(30, minutes);
                    builder.interceptors().add(new UploadInterceptor(this.uploadTask));
                    uploadTask.client = builder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(uploadTask.url);
                    requestBuilder.method("POST", multipartBody);
                    requestBuilder.tag(uploadTask.notificationId);
                    requestBuilder.addHeader("Authorization", "Bearer " + uploadTask.token.trim());
                    requestBuilder.addHeader("Content-Type", "application/json");
                    requestBuilder.method("POST", multipartBody);
                    uploadTask.request = requestBuilder.build();


                    //notification
                    uploadTask.showNotification(uploadTask.notificationId, file_final_name);

                    Call call = uploadTask.client.newCall(uploadTask.request);
                    UploadCallback cb = new UploadCallback(uploadTask, folder_id);
                    // enqueue runs the request on OkHttp's dispatcher threads, and UploadCallback
                    // receives the uploader and folder_id. The uploader was handed this service as
                    // its LoadCallbacks.
                    call.enqueue(cb);


                    // The uploader's notification is made the foreground one here. Below, the
                    // service's own notification is posted and started under the same id, which
                    // replaces it.
                    startForeground(note_id_file, uploadTask.notification);


                    if (is_folder) {

                    }


                    if(with_notification) {

                    }

                    ///notifications
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        createDefaultChannel(getApplicationContext());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String notifiactionId = "jalrarix";
                            String notifiactionName = "jalrarix";
                            notificationManager =  (NotificationManager)
                                    (getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE));
                            NotificationChannel mChannel = new NotificationChannel(notifiactionId, notifiactionName, NotificationManager.IMPORTANCE_DEFAULT);
                            mChannel.enableLights(true);
                            notificationManager.createNotificationChannel(mChannel);



                            ((NotificationManager) (getApplicationContext().getSystemService(
                                    getApplicationContext().NOTIFICATION_SERVICE))).createNotificationChannel(mChannel);

                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notifiactionId);
                            notificationBuilder.setSmallIcon(R.drawable.ic_jalrarix_colored);

                            notificationBuilder.setChannelId(notifiactionId);
                            notificationBuilder.setContentTitle(title);
                            notificationBuilder.setOngoing(false);
                            notificationBuilder.setOnlyAlertOnce(true);
                            // The bar starts at 0 of progressMax, which is 100.
                            notificationBuilder.setProgress(progressMax, 0, false);
                            notificationBuilder.setAutoCancel(true);



                            notificationBuilder.setContentText(description);


                            Notification notification = notificationBuilder.build();
                            // Posting the notification and starting the foreground with the same
                            // note_id_file keeps one notification per upload. With several
                            // uploads, the most recent start sets the foreground notification.
                            notificationManager.notify(note_id_file, notification);
                            startForeground(note_id_file, notification);
                        }



                    } else {


                        createDefaultChannel(getApplicationContext());



                        // Below Android O the channel id "99" is ignored by the platform. Each
                        // setDefaults call replaces the previous value, so only the last one takes
                        // effect.
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "99");
                        notificationBuilder.setContentTitle( title);
                        notificationBuilder.setContentText("uploading");
                        notificationBuilder.setAutoCancel(false);
                        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        notificationBuilder.setContentInfo(description);
                        notificationBuilder.setSmallIcon(R.drawable.ic_jalrarix_colored);
                        notificationBuilder.setShowWhen(true);
                        notificationBuilder.setPriority(1);
                        notificationBuilder.setOngoing(false);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setProgress(progressMax, 0, false);
                        notificationBuilder.setDefaults(0x00000017);
                        notificationBuilder.setSmallIcon(R.drawable.ic_jalrarix_colored);
                        notificationBuilder.setDefaults(0x00000002);

                        notificationManager =  (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                        Notification notificationss = notificationBuilder.build();

                        notificationManager.notify(note_id_file, notificationss);
                        startForeground(note_id_file, notificationss);

                    }
                    // A retry reuses the existing entry. The loop keeps the last entry whose
                    // trimmed id matches random_id and swaps in the new client, leaving its
                    // progress and other fields unchanged. If no entry matches, nothing is added.
                    if(isRetry){
                        // find the existing upload and attach the new client to it
                        String note_id = String.valueOf(note_id_file) + "";
                        OkHttpClient httpClient = uploadTask.client;
                        int index = -1;
                        for (int i = 0; i < pendingUploads.size(); i++) {
                            if(StringMatchUtils.equalsConcatenated(note_id, "", "" + pendingUploads.get(i).id.trim())){
                                index = i;
                            }
                        }
                        if (index >= 0) {
                            pendingUploads.get(index).client = httpClient;
                        }
                    }else {
                        // A first start adds an entry whose id is random_id as a string, for
                        // example 4182 becomes "4182", which is the form the callbacks compare
                        // against.
                        UploadItem d = new UploadItem("" + note_id_file + "", title, description,
                                uri_txt, path_txt, folder_id,
                                "edubaclassroom", "1", is_folder,
                                with_notification,
                                getResources().getDrawable(R.drawable.ic_classroom_upload_remaining), uploadTask.client);




                        d.courseId = (course_id);
                        pendingUploads.add(d);
                    }


                }
            }

        }

        // START_STICKY lets the system restart the service after it is killed. That restart
        // arrives with a null intent and starts no upload.
        return START_STICKY;
    }


    /**
     * Creates the "default" channel. Creating a channel with an existing id only updates its name
     * and description, so this can run on every start.
     */
    public void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager myNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel("default", "notificationupload",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("mervahnotificationupload");
        myNotificationManager.createNotificationChannel(notificationChannel);
    }


    /**
     * Removes the last entry whose trimmed id equals tag_sent; an unknown tag leaves the list
     * unchanged.
     */
    public void removePendingUpload(String tag_sent){
        int position = -1;
        for (int i = 0; i < pendingUploads.size(); i++) {
            if (StringMatchUtils.equalsConcatenated(tag_sent, "",
                    "" + pendingUploads.get(i).id.trim())) {
                position = i;
            }
        }
        if (position >= 0) {
            pendingUploads.remove(position);
        }
    }



    @Override
    public void onSaved(String image,  String s,  String course_id, Uri uri) {
        Intent intent = new Intent("SERVICEUPLOADFILE");
        intent.putExtra("response", image);
        intent.putExtra("tag", s);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        removePendingUpload(s);
        stopForegroundIfIdle();

    }
    @Override
    public void onCompleted(String image, String s, String folder_id) {
        Intent intent = new Intent("SERVICEUPLOADFILE");
        intent.putExtra("response", image);
        intent.putExtra("tag", s);
        intent.putExtra("folder_id", folder_id);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        removePendingUpload(s);
        stopForegroundIfIdle();
    }


    @Override
    public void onBind2(String imageHeader, UploadOptions options, ImageView newImageView, ProgressBar processBar) {

    }

    @Override
    public void onProgress(int current_product_shown, int noteid) {
        Intent intent = new Intent("SERVICEUPLOADFILE");
        intent.putExtra("progress", current_product_shown);
        intent.putExtra("tag_id", noteid  + "");

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);


        String pp  = current_product_shown + "";
        String note_id = noteid  + "";
        int position = -1;
        for (int i = 0; i < pendingUploads.size(); i++) {
            if (StringMatchUtils.equalsConcatenated(note_id, "", "" + pendingUploads.get(i).id.trim())) {
                position = i;
            }
        }
        if (position >= 0) {
            pendingUploads.get(position).progress = pp;
        }
    }
    @Override
    public void onStarted(String image,  String s) {
        Intent intent = new Intent("SERVICEUPLOADFILE");
        intent.putExtra("response", image);
        intent.putExtra("tag", s);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        removePendingUpload(s);
        stopForegroundIfIdle();

    }

    @Override
    public void onFailed(Exception e, String tag_file) {
        Intent intent = new Intent("SERVICEUPLOADFILE");
        intent.putExtra("error_file", String.valueOf(e.getMessage()));
        intent.putExtra("tag_id", tag_file  + "");
        System.out.println("error is " + e.getMessage());

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        stopForegroundIfIdle();
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
