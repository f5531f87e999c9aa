/*
 * Sends an edit of an existing assignment from the SendNotfAssign screen on a worker thread. It
 * uses the same multipart layout as a new assignment, but under the update_course_notebook_item
 * name and with activity.emptyArray as delete_files. After a blocking OkHttp call, a network
 * failure or a body-read failure posts an error to the main looper and stops the task. Otherwise
 * the reply is handled twice. A main-thread block switches update loading off, then either shows
 * the server error or marks the returned files as uploaded and publishes the item. The worker
 * thread then posts the success message or a generic error.
 */
package app.assignment;

import android.os.Handler;
import android.os.Looper;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.UriRequestBody;

import java.io.IOException;

import app.chat.model.ParcelItem;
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

/**
 * Runnable that updates assignment activity.assignmentId. It uploads only the files still marked
 * isLocal and posts the edited item to EventBus subscribers as a ParcelItem.
 */
public class AssignmentUpdateTask implements Runnable {
    public final SendNotfAssign activity;

    public AssignmentUpdateTask(SendNotfAssign activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject param = new JSONObject();
        JSONObject item = new JSONObject();
        try {

            item.put("title", activity.titleEdit.getText().toString().trim());
            item.put("note", activity.bodyEdit.getText().toString().trim());
            // Unlike the create task, id is the assignment id, and param gets no course key.
            item.put("id", activity.assignmentId);
            item.put("status", "1");
            item.put("student_can_upload_file", activity.allowStudentUpload);
            item.put("delete_files", activity.emptyArray);
            item.put("due_date", activity.dateEdit.getText().toString().trim());
            // This conversion uses the untrimmed date text, while the ParcelItem below converts
            // the trimmed text.
            item.put("due_date_timestamp", SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString()));


            activity.unusedObject = new JSONObject();
            param.put("institution", activity.sessionManager.getInstitution());
            param.put("item", item);

            activity.unusedObject.put("param", param);
            activity.unusedObject.put("name", activity.getResources().getString(R.string.update_course_notebook_item));


        } catch (JSONException e) {
            // A JSON error switches update loading off on this thread and prints the trace; the
            // request below is still built.
            activity.setUpdateLoading(Boolean.FALSE);
            e.printStackTrace();
        }


        OkHttpClient http = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("name", activity.getResources().getString(R.string.update_course_notebook_item));
        builder.addFormDataPart("param", param.toString());
        builder.addFormDataPart("with_texts", "true");
        builder.addFormDataPart("data", activity.unusedObject.toString());
        // j counts only the files actually attached, so part names stay consecutive. For example,
        // isLocal flags [false, true, true] give file_1 for index 1 and file_2 for index 2.
        int j = 1;
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            // Only entries still flagged isLocal are attached. Entries cleared by an earlier
            // successful update are left out of the form.
            if (activity.selectedFiles.get(i).isLocal) {
                activity.getMimeType(activity.selectedFiles.get(i).uri);
                String type_xx = activity.getContentResolver().getType(activity.selectedFiles.get(i).uri);
                UriRequestBody filePart = new UriRequestBody(type_xx != null ? MediaType.parse(type_xx) : null, activity.getContentResolver(), activity.selectedFiles.get(i).uri);
                // Unlike the create task, the part's file name comes from the entry's own name
                // field.
                builder.addFormDataPart("file_" + j, activity.selectedFiles.get(i).name, filePart);
                j++;
            }
        }

        MultipartBody body = builder.build();
        String url = activity.getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(activity.getApplicationContext());
        Request.Builder builder1 = new Request.Builder();
        builder1.url(url);
        builder1.method("POST", body);
        builder1.addHeader("Authorization", "Bearer " + activity.sessionManager.getToken().trim());
        Request request = builder1.build();

        Response response;
        try {
            // A failed call posts the generic error with update loading off and returns, so
            // nothing below it runs.
            response = http.newCall(request).execute();
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.setUpdateLoading(Boolean.FALSE);
                    activity.messageHelper.showMessage(activity.getResources().getString(R.string.something_wrong), Boolean.TRUE, activity.rootLayout);
                    System.out.println("errrrrrror333 " + e.getMessage() + e.getCause());
                }
            });
            return;
        }

        String responseBody;
        try {
            // The body is read to a string here, on the worker thread, so that it can be handed to
            // the main-thread block. A read failure is reported the same way and also returns.
            responseBody = response.body().string();
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.setUpdateLoading(Boolean.FALSE);
                    activity.messageHelper.showMessage(activity.getResources().getString(R.string.something_wrong), Boolean.TRUE, activity.rootLayout);
                    System.out.println("errrrrrror123 " + e.getMessage());
                }
            });
            return;
        }

        // This block runs on the main thread because it touches views and the adapter, and it
        // switches update loading off first. Any exception inside it is caught with no action, so
        // a malformed reply shows no message from this block.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.setUpdateLoading(Boolean.FALSE);
                try {
                    JSONObject ob = new JSONObject(responseBody);
                    boolean error = ob.getBoolean("error");
                    if (error) {
                        String errorMessage = ob.getJSONObject("message").getString("error_message");
                        activity.messageHelper.showMessage(errorMessage, Boolean.TRUE, activity.rootLayout);
                    } else {
                        if (ob.has("message")) {
                            JSONObject jsonObject2 = new JSONObject(ob.getString("message"));
                            String message2 = jsonObject2.getString("files");
                            // requires_solution must be present in message; otherwise getBoolean
                            // throws and no ParcelItem is posted.
                            boolean requiresSolution = jsonObject2.getBoolean("requires_solution");

                            JSONArray jsonArray2 = new JSONArray(message2);
                            // An empty files array skips the loop, but the edited item is still
                            // posted, with attachments set to [].
                            if (jsonArray2.length() != 0) {


                                // Entry i of the returned array updates selectedFiles entry i. It
                                // records the download through fileHelper and stores the returned
                                // link as fileUrl.
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                                    String title = jsonObject1.getString("title");
                                    String link = jsonObject1.getString("file");
                                    if (activity.selectedFiles.get(i).uri != null) {
                                        Boolean downloaded = activity.fileHelper.saveDownload(
link, activity.getMimeType(activity.selectedFiles.get(i).uri), activity.selectedFiles.get(i).uri.toString());
                                        System.out.println("eeeee " + link + " " + activity.getMimeType(activity.selectedFiles.get(i).uri) + " " + activity.selectedFiles.get(i).uri.toString() + " " + downloaded);
                                        // Clearing isLocal and setting downloaded means a
                                        // later update will not attach this file again.
                                        activity.selectedFiles.get(i).fileUrl = link;
                                        activity.selectedFiles.get(i).isLocal = false;
                                        activity.selectedFiles.get(i).downloaded = true;

                                        // Refreshing after each change lets the list redraw with
                                        // the new flags and link.
                                        activity.filesAdapter.notifyDataSetChanged();
                                    }
                                }


                                // The ParcelItem is built from the current form fields, the
                                // returned attachment array as a JSON string, and the activity's
                                // dueDateTimestamp as text. It is then posted to EventBus.
                                ParcelItem ob1 = new ParcelItem();
                                ob1.id = activity.assignmentId;
                                ob1.courseTitle = activity.courseTitle;
                                ob1.title = activity.titleEdit.getText().toString().trim();
                                ob1.dueDate = activity.dateEdit.getText().toString().trim();
                                ob1.dueDateTimestamp = SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString().trim());
                                ob1.body = activity.bodyEdit.getText().toString().trim();
                                ob1.canStudentUpload = activity.allowStudentUpload;
                                ob1.attachments = jsonArray2.toString();
                                ob1.timestampString = String.valueOf(activity.dueDateTimestamp);
                                ob1.requiresSolution = requiresSolution;

                                EventBus.getDefault().post(ob1);
                            } else {

                                // Builds the same ParcelItem as the branch above; only the loop
                                // over returned files is absent.
                                ParcelItem ob1 = new ParcelItem();
                                ob1.id = activity.assignmentId;
                                ob1.courseTitle = activity.courseTitle;
                                ob1.title = activity.titleEdit.getText().toString().trim();
                                ob1.dueDate = activity.dateEdit.getText().toString().trim();
                                ob1.dueDateTimestamp = SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString().trim());
                                ob1.body = activity.bodyEdit.getText().toString().trim();
                                ob1.canStudentUpload = activity.allowStudentUpload;
                                ob1.attachments = jsonArray2.toString();
                                ob1.timestampString = String.valueOf(activity.dueDateTimestamp);
                                ob1.requiresSolution = requiresSolution;

                                EventBus.getDefault().post(ob1);
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }

        });

        // The same response is also checked on this worker thread to report the outcome.
        try {
            // When "error" is true, the server's message is shown only by the main-thread block
            // above.
            JSONObject result = new JSONObject(responseBody);
            if (result.getBoolean("error")) {
                return;
            }
            // Posts to the main looper run in the order they were posted. This success message
            // therefore appears after the main-thread block above has handled the reply.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.messageHelper.showMessage(activity.getResources().getString(R.string.success_update_assignment), Boolean.FALSE, activity.rootLayout);
                }
            });
        } catch (Exception e) {
            // Reached when the body is not JSON or has no boolean error key. It switches loading
            // off again and shows the generic error, after whatever the main-thread block did.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.setUpdateLoading(Boolean.FALSE);
                    activity.messageHelper.showMessage(activity.getResources().getString(R.string.something_wrong), Boolean.TRUE, activity.rootLayout);
                    System.out.println("errrrrrror " + e.getMessage());
                }
            });
        }


    }
}
