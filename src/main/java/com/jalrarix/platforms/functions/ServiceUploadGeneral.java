/*
 * Runs intent-started file uploads as a foreground service and tracks each one as a ChatMessage in
 * uploads, with messageId holding the notebook id. onStartCommand builds a JSON request
 * description and a content-uri body, then starts a FileUploader that reports back through the
 * LoadCallbacks methods below. Those methods broadcast progress, results and failures locally
 * under one action and update the matching entry. The service leaves the foreground once no entry
 * remains. Bound clients use UploadBinder to read the entries for a notebook.
 */
package com.jalrarix.platforms.functions;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrarix.platforms.R;

import app.adapters.StringMatchUtils;
import app.callbacks2.LoadCallbacks;
import app.chat.model.ChatMessage;
import app.request.RequestQuery;
import app.text.IntStrings;
import app.upload.FileUploader;
import app.upload.UploadOptions;
import app.util.DownloadDatabase;
import app.util.UserSession;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ServiceUploadGeneral extends Service implements LoadCallbacks {
    public IBinder binder = new UploadBinder();
    public UserSession sessionManager;
    public FileUploader uploader;
    public ArrayList<ChatMessage> uploads;

    public class UploadBinder extends Binder {

        public ServiceUploadGeneral getService() {
            return ServiceUploadGeneral.this;
        }
        /**
         * Matches on the trimmed messageId, ignoring case. Returns an empty list, not null, when
         * uploads is still null or nothing matches.
         */
        public ArrayList<ChatMessage> getUploadsByNotebook(String notebookId) {
            ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
            if(uploads!=null) {
                for (int i = 0; i < uploads.size(); i++) {
                    if(uploads.get(i).messageId.trim().equalsIgnoreCase(notebookId))
                        messages.add(uploads.get(i));
                }
            }
            return messages;
        }
    }

    public void stopForegroundIfIdle() {
        // uploads is null until the first start command creates it.
        if (uploads == null || uploads.size() == 0) {
            stopForeground(true);
        }
    }
    public void removeUpload(String senderId) {
        // The loop does not stop at the first match, so when several entries match, the last one
        // is the one acted on.
        int index = -1;
        for (int i = 0; i < uploads.size(); i++) {
            if(StringMatchUtils.equalsConcatenated(senderId, "", uploads.get(i).senderId.trim()))
                index = i;
        }
        if(index>=0) {
            uploads.remove(index);
        }
    }

    /**
     * Used on a retry to attach the new HTTP client to the entry that already exists. Returns
     * false when no entry matches, and nothing is added in that case.
     */
    public Boolean setUploadListener(String senderId, OkHttpClient client) {
        int index = -1;
        for (int i = 0; i < uploads.size(); i++) {
            if(StringMatchUtils.equalsConcatenated(senderId, "", uploads.get(i).senderId.trim()))
                index = i;
        }
        if(index>=0) {
            uploads.get(index).user = client;
            return true;
        }
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public ServiceUploadGeneral() {
    }

    @Override
    public void onCreate() {
        new ArrayList<>();
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        sessionManager = new UserSession(getApplicationContext());
        NotificationManager notificationManager =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        DownloadDatabase db = new DownloadDatabase(getApplicationContext());
        Context baseContext = getApplicationContext();


        // Created only once, so entries survive repeated start commands.
        if(uploads==null) {
            uploads = new ArrayList<>();
        }

        if(intent!=null) {
            Bundle extras = intent.getExtras();
            // Only intents whose "from" extra is AssignmentDetails start an upload; any other
            // intent is ignored but still returns START_STICKY.
            if (extras.containsKey("from") && extras.getString("from").trim().equalsIgnoreCase("AssignmentDetails")) {
                String name = extras.getString("name_file");
                Uri selectedVideo = Uri.parse(extras.getString("uri_file"));
                String notebookId = extras.getString("notebook_id");
                String pathFile = extras.getString("path_file");
                int randomId = extras.getInt("random_id");
                String studentId = extras.getString("student_id");
                boolean isRetrySending = false;

                // a retry reuses the upload entry that is already listed
                if(intent.hasExtra("retry")) {
                    isRetrySending = true;
                }

                // The request description nests the file title, notebook and student under "param"
                // and adds a "name" taken from resources.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonParam = new JSONObject();
                try {
                    jsonParam.put("mobile" ,"android");
                    jsonParam.put("title" ,name);
                    jsonParam.put("notebook" ,notebookId);
                    jsonParam.put("student" ,studentId);
                    jsonObject.put("param" ,jsonParam);
                    jsonObject.put("name", getResources().getString(R.string.upload_parent_student_notebook_file));
                    System.out.println("JSONOBJECT_PARAMS "+ jsonObject);
                    // The target is the main POST endpoint resource followed by the query that
                    // RequestQuery builds.
                    String params = getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(getApplicationContext());
                    Context context = getApplicationContext();
                    // The media type is whatever the content resolver reports for the uri.
                    MediaType mediaType = MediaType.parse(getContentResolver().getType(selectedVideo));

                    UriRequestBody body = new UriRequestBody(mediaType,getContentResolver(), selectedVideo);
                    String accesstoken = sessionManager.getAccessToken();
                    // The service passes itself as the callback target, and the random id is
                    // passed along with the body.
                    uploader = new FileUploader(params, jsonObject, randomId, context, this,  body, pathFile, accesstoken);
                    uploader.upload(name, selectedVideo);

                    // The random id doubles as the notification id, so each upload started with a
                    // different id gets its own notification slot.
                    startForeground(randomId, uploader.notification);

                    if (!isRetrySending) {
                        // Setting messageId to the notebook id is what lets getUploadsByNotebook
                        // find this entry.
                        ChatMessage message = new ChatMessage("" + randomId, name, pathFile, uploader.client, false, selectedVideo.toString(), "1");
                        message.messageId = notebookId;
                        this.uploads.add(message);
                    } else {
                        setUploadListener("" + randomId, uploader.client);
                    }
                } catch (JSONException e) {}
            }
        }
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which the intent check above handles.
        return START_STICKY;
    }
    @Override
    public void onStarted(String uploadParams, String tag) {}

    @Override
    public void onProgress(int state, int tag) {
        // Progress, success and failure all use this one action; receivers tell them apart by
        // their extras (progress, response, error_file).
        Intent intent = new Intent("SERVICEUPLOADFILE_ASSIGNMENT_STUDENT");
        intent.putExtra("progress", state);
        intent.putExtra("tag_id", "" + tag);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        String stateString = "" + state;
        // The integer tag is turned into text so it can be compared with the stored senderId
        // strings.
        String senderId = IntStrings.concat(tag, "");
        int index = -1;
        for (int i = 0; i < uploads.size(); i++) {
            if (StringMatchUtils.equalsConcatenated(senderId, "", uploads.get(i).senderId.trim()))
                index = i;
        }
        if (index >= 0) {
            uploads.get(index).state = stateString;
        }
    }

    @Override
    public void onSaved(String param, String tag, String path, Uri uri) {
        Intent intent = new Intent("SERVICEUPLOADFILE_ASSIGNMENT_STUDENT");
        intent.putExtra("response", param);
        intent.putExtra("file_path", path);
        intent.putExtra("uri_string", uri.toString());
        intent.putExtra("tag", tag);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // A finished upload is removed before the idle check, so the foreground ends only when the
        // last entry is gone.
        removeUpload(tag);
        stopForegroundIfIdle();
    }

    @Override
    public void onBind2(String tag, UploadOptions options, ImageView image, ProgressBar bar) {}

    @Override
    public void onCompleted(String param, String tag, String path) {}

    @Override
    public void onFailed(Exception exception, String tag) {
        Intent intent = new Intent("SERVICEUPLOADFILE_ASSIGNMENT_STUDENT");
        // Falls back to toString() when the exception has no message.
        intent.putExtra("error_file",exception.getMessage() != null ? exception.getMessage() : exception.toString());
        intent.putExtra("tag_id",""+tag);

        for (int i = 0; i < uploads.size(); i++) {
            // Every matching entry is marked, not just the last. Failed entries stay in the list
            // with timestamp "0", so a failure alone does not end the foreground state while that
            // entry remains.
            if(uploads.get(i).senderId.equalsIgnoreCase(tag)) {
                uploads.get(i).timestamp = "0";
            }
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        stopForegroundIfIdle();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
