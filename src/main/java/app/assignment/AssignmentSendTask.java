/*
 * Creates a new assignment for the course section held by the SendNotfAssign screen, and runs as a
 * Runnable away from the main thread. It reads the form fields from that activity and wraps them
 * in a JSON request named by the add_course_notebook_item string. It posts them as a multipart
 * form with one part per selected file. The reply is parsed on the worker thread. Each reported
 * outcome goes back to the main looper, which switches the notebook loading state off and shows a
 * message. On success the task also posts the due date text to EventBus and resets the form and
 * both file lists.
 */
package app.assignment;

import android.os.Handler;
import android.os.Looper;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.UriRequestBody;

import java.io.IOException;

import app.request.RequestQuery;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSendTask implements Runnable {
    /**
     * The screen whose views, session and file lists this task reads and, on success, clears.
     */
    public final SendNotfAssign activity;

    public AssignmentSendTask(SendNotfAssign activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // item carries the assignment fields. param wraps it with the institution and the section
        // id as course. The same param is sent as its own part and also nested inside
        // unusedObject.
        JSONObject param = new JSONObject();
        JSONObject item = new JSONObject();
        try {
            item.put("title", activity.titleEdit.getText().toString().trim());
            item.put("note", activity.bodyEdit.getText().toString().trim());
            // For a new item, the section id fills id; the same value is sent again as course.
            item.put("id", activity.sectionId);
            item.put("status", "1");
            item.put("due_date", activity.dateEdit.getText().toString().trim());
            // The due date goes out twice: as the trimmed text, and as epoch seconds that
            // SendNotfAssign.toEpochSeconds derives from that same text.
            item.put("due_date_timestamp", SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString().trim()));
            item.put("student_can_upload_file", activity.allowStudentUpload);

            activity.unusedObject = new JSONObject();
            param.put("institution", activity.sessionManager.getInstitution());
            param.put("item", item);
            param.put("course", activity.sectionId);

            activity.unusedObject.put("param", param);
            activity.unusedObject.put("name", activity.getResources().getString(R.string.add_course_notebook_item));

            System.out.println("SendAssignmentRequestBody " + activity.unusedObject.toString());
        } catch (JSONException e) {
            // On a JSON error, loading is switched off here on the calling thread and the stack
            // trace is printed. The request below is still built from whatever param holds at that
            // point.
            activity.setNotebookLoading(Boolean.FALSE);
            e.printStackTrace();
        }

        OkHttpClient http = new OkHttpClient();

        // The form carries four text parts: name, param, with_texts set to true, and data, which
        // holds the whole unusedObject JSON with param nested inside it again.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("name", activity.getResources().getString(R.string.add_course_notebook_item));
        builder.addFormDataPart("param", param.toString());
        builder.addFormDataPart("with_texts", "true");
        builder.addFormDataPart("data", activity.unusedObject.toString());

        System.out.println("ArraySize " + activity.attachments.size());

        // Files become parts file_1 to file_n, where n is selectedFiles.size() and each part is
        // numbered as its index plus one. A null type from the resolver leaves the part's media
        // type null, and UriRequestBody reads the content from the selected Uri.
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            String type_xx = activity.getContentResolver().getType(activity.attachments.get(i).uri);
            UriRequestBody filePart = new UriRequestBody(type_xx == null ? null : MediaType.parse(type_xx), activity.getContentResolver(), activity.selectedFiles.get(i).uri);
            builder.addFormDataPart("file_" + (i + 1), activity.getFileName(activity.attachments.get(i).uri),filePart);
        }

        MultipartBody body = builder.build();
        String url = activity.getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(activity.getApplicationContext());
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.method("POST", body);
        // The session token is trimmed and sent as a bearer Authorization header. The URL is the
        // main_api_post string followed by the query that RequestQuery builds.
        builder1.addHeader("Authorization", "Bearer " + activity.sessionManager.getToken().trim());
        Request request = builder1.build();

        try {
            // execute() blocks until the reply arrives, so this task has to run off the main
            // thread. An IOException from the call or from reading the body goes to the outer
            // catch.
            Response response = http.newCall(request).execute();
            String res = response.body().string();


            // The response is parsed on this worker thread; views are updated on the main thread.
            try {
                JSONObject ob = new JSONObject(res);
                Boolean error = Boolean.valueOf(ob.getBoolean("error"));
                if (error) {
                    // When error is true, message is an object, and its error_message text is
                    // shown as an error.
                    final String errorMessage = ob.getJSONObject("message").getString("error_message");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            activity.setNotebookLoading(Boolean.FALSE);
                            activity.messageHelper.showMessage(errorMessage, Boolean.TRUE, activity.rootLayout);
                        }
                    });
                } else {
                    // On success, message is itself a JSON string, and its files entry is a JSON
                    // array string. With no message key, nothing is posted to the main thread.
                    if (ob.has("message")) {
                        JSONObject jsonObject2 = new JSONObject(ob.getString("message"));
                        String message2 = jsonObject2.getString("files");

                        JSONArray jsonArray2 = new JSONArray(message2);

                        // Returned files are paired with selected files by position. The link in
                        // entry i is recorded through fileHelper.saveDownload with the MIME type
                        // and Uri string of selectedFiles entry i.
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                            String title = jsonObject1.getString("title");
                            String link = jsonObject1.getString("file");
                            if (activity.selectedFiles.get(i).uri != null) {
                                activity.fileHelper.saveDownload(
link, activity.getMimeType(activity.selectedFiles.get(i).uri), activity.selectedFiles.get(i).uri.toString());
                            }
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // EventBus subscribers receive the due date text, which is read
                                // before the fields are cleared below.
                                EventBus.getDefault().post(activity.dateEdit.getText().toString().trim());
                                activity.setNotebookLoading(Boolean.FALSE);
                                activity.messageHelper.showMessage(activity.getResources().getString(R.string.success_send_assignment), Boolean.FALSE, activity.rootLayout);

                                // Clearing the text fields, the checkbox, both file lists and the
                                // adapter items empties the form for the next assignment.
                                activity.bodyEdit.setText("");
                                activity.titleEdit.setText("");
                                activity.dateEdit.setText("");
                                activity.allowUploadCheckBox.setChecked(false);
                                activity.attachments.clear();
                                activity.selectedFiles.clear();
                                activity.filesAdapter.items.clear();
                                activity.filesAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any parse failure or missing key in the reply ends up here. It switches loading
                // off and shows the generic error on the main thread, leaving the form as entered.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setNotebookLoading(Boolean.FALSE);
                        activity.messageHelper.showMessage(activity.getResources().getString(R.string.something_wrong), Boolean.TRUE, activity.rootLayout);

                    }
                });
            }

        } catch (IOException e) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    activity.setNotebookLoading(Boolean.FALSE);
                    activity.messageHelper.showMessage(activity.getResources().getString(R.string.something_wrong), Boolean.TRUE, activity.rootLayout);
                }
            });


        }
    }
}
