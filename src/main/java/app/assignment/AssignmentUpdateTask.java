package app.assignment;

import android.os.Handler;
import android.os.Looper;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.UriRequestBody;

import java.io.IOException;

import app.chat.model.ParcelItem;
import app.request.RequestQuery;
import me.d0_2;
import me.u_2;
import me.v_2;
import me.w_2;
import me.z_2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that updates assignment activity.assignmentId. It uploads only the files still marked
 * pendingUpload and posts the edited item to EventBus subscribers as a ParcelItem.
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
            // The id here is the assignment, not the section. Unlike a new assignment, param
            // carries no "course".
            item.put("id", activity.assignmentId);
            item.put("status", "1");
            item.put("student_can_upload_file", activity.allowStudentUpload);
            item.put("delete_files", activity.emptyArray);
            item.put("due_date", activity.dateEdit.getText().toString().trim());
            item.put("due_date_timestamp", SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString()));


            activity.unusedObject = new JSONObject();
            param.put("institution", activity.sessionManager.getInstitution());
            param.put("item", item);

            activity.unusedObject.put("param", param);
            activity.unusedObject.put("name", activity.getResources().getString(R.string.update_course_notebook_item));


        } catch (JSONException e) {
            activity.setUpdateLoading(Boolean.FALSE);
            e.printStackTrace();
        }


        w_2 http = new w_2();

        v_2.a_2 builder = new v_2.a_2();
        builder.d(v_2.f);
        builder.a("name", activity.getResources().getString(R.string.update_course_notebook_item));
        builder.a("param", param.toString());
        builder.a("with_texts", "true");
        builder.a("data", activity.unusedObject.toString());
        // j counts only the files actually attached, so part names stay consecutive. For example,
        // pendingUpload flags [false, true, true] give file_1 for index 1 and file_2 for index 2.
        int j = 1;
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            if (activity.selectedFiles.get(i).pendingUpload) {
                activity.getMimeType(activity.selectedFiles.get(i).uri);
                String type_xx = activity.getContentResolver().getType(activity.selectedFiles.get(i).uri);
                UriRequestBody filePart = new UriRequestBody(u_2.b(type_xx), activity.getContentResolver(), activity.selectedFiles.get(i).uri);
                builder.b("file_" + j, activity.selectedFiles.get(i).fileName, filePart);
                j++;
            }
        }

        v_2 body = builder.c();
        String url = activity.getResources().getString(R.string.main_api_post) + RequestQuery.buildQuery(activity.getApplicationContext());
        z_2.a_2 builder1 = new z_2.a_2();
        builder1.f(url);
        builder1.d("POST", body);
        builder1.c("Authorization", "Bearer " + activity.sessionManager.getToken().trim());
        z_2 request = builder1.a();

        // The call and the body read each have their own catch. Each one posts the generic error
        // and returns, so the code below only runs with a responseBody.
        d0_2 response;
        try {
            response = http.a(request).a();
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
            responseBody = response.g.q();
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

        // The reply is applied on the main thread. Any exception inside this block ends it with no
        // message shown.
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
                            // A successful reply must contain "requires_solution". Without it
                            // getBoolean throws and no ParcelItem is posted.
                            boolean requiresSolution = jsonObject2.getBoolean("requires_solution");

                            JSONArray jsonArray2 = new JSONArray(message2);
                            // Both branches post the same ParcelItem. Only a non-empty files array
                            // also updates the selectedFiles entries, pairing reply entry i with
                            // selectedFiles entry i.
                            if (jsonArray2.length() != 0) {


                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                                    String title = jsonObject1.getString("title");
                                    String link = jsonObject1.getString("file");
                                    if (activity.selectedFiles.get(i).uri != null) {
                                        Boolean downloaded = activity.fileHelper.saveFile(link, activity.getMimeType(activity.selectedFiles.get(i).uri), activity.selectedFiles.get(i).uri.toString());
                                        System.out.println("eeeee " + link + " " + activity.getMimeType(activity.selectedFiles.get(i).uri) + " " + activity.selectedFiles.get(i).uri.toString() + " " + downloaded);
                                        // Clearing pendingUpload and setting uploaded means a
                                        // later update will not attach this file again.
                                        activity.selectedFiles.get(i).serverName = link;
                                        activity.selectedFiles.get(i).pendingUpload = false;
                                        activity.selectedFiles.get(i).uploaded = true;
                                        activity.filesAdapter.notifyDataSetChanged();
                                    }
                                }


                                ParcelItem ob1 = new ParcelItem();
                                ob1.id = activity.assignmentId;
                                ob1.courseTitle = activity.courseTitle;
                                ob1.title = activity.titleEdit.getText().toString().trim();
                                ob1.dueDate = activity.dateEdit.getText().toString().trim();
                                // dueDateTimestamp is recomputed from the trimmed text.
                                // dueDateTimestampText comes from the activity's stored
                                // dueDateTimestamp field instead.
                                ob1.dueDateTimestamp = SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString().trim());
                                ob1.note = activity.bodyEdit.getText().toString().trim();
                                ob1.studentCanUpload = activity.allowStudentUpload;
                                // files carries the server's array as JSON text, not the local
                                // selectedFiles list.
                                ob1.files = jsonArray2.toString();
                                ob1.dueDateTimestampText = String.valueOf(activity.dueDateTimestamp);
                                ob1.requiresSolution = requiresSolution;

                                EventBus.getDefault().post(ob1);
                            } else {

                                ParcelItem ob1 = new ParcelItem();
                                ob1.id = activity.assignmentId;
                                ob1.courseTitle = activity.courseTitle;
                                ob1.title = activity.titleEdit.getText().toString().trim();
                                ob1.dueDate = activity.dateEdit.getText().toString().trim();
                                ob1.dueDateTimestamp = SendNotfAssign.toEpochSeconds(activity, activity.dateEdit.getText().toString().trim());
                                ob1.note = activity.bodyEdit.getText().toString().trim();
                                ob1.studentCanUpload = activity.allowStudentUpload;
                                ob1.files = jsonArray2.toString();
                                ob1.dueDateTimestampText = String.valueOf(activity.dueDateTimestamp);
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
            // When "error" is true, the server's message is shown here as well as in the
            // main-thread block above.
            JSONObject result = new JSONObject(responseBody);
            if (result.getBoolean("error")) {
                String errorMessage = result.getJSONObject("message").getString("error_message");
                activity.messageHelper.showMessage(errorMessage, Boolean.TRUE, activity.rootLayout);
                return;
            }
            activity.messageHelper.showMessage(activity.getResources().getString(R.string.success_update_assignment), Boolean.FALSE, activity.rootLayout);
        } catch (Exception e) {
            // Reached when the reply is not JSON or lacks "error". The main-thread block has
            // already been posted by this point.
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
