/*
 * Sends a course's chat settings to the server when a dialog button is pressed. The body is a JSON
 * object whose name is R.string.edit_course_settings and whose param holds course,
 * student_send_allowed from the captured sendAllowed, and student_send_voice from owner.showAll at
 * click time. The request goes to R.string.main_api plus the query from RequestQuery.buildQuery,
 * on a newly created Volley queue. CourseSettingsResponseListener handles replies, and
 * ChatListLoader in mode 4 handles errors with a toast and the save button. While the request
 * runs, the save button is hidden and a progress view is shown.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.callbacks.CourseSettingsResponseListener;
import app.request.RequestQuery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class CourseSettingsClickListener implements DialogInterface.OnClickListener {
    public final AllMessagesFragment owner;
    public final boolean sendAllowed;
    /**
     * Only logged and used to revert the voice switch after a JSON failure; the voice value that
     * is sent comes from owner.showAll.
     */
    public final boolean voiceAllowed;
    public final String courseId;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AllMessagesFragment owner = this.owner;
        boolean sendAllowed = this.sendAllowed;
        boolean voiceAllowed = this.voiceAllowed;
        String courseId = this.courseId;
        int i = AllMessagesFragment.DEFAULT_INDEX;
        String main_url = owner.getResources().getString(R.string.main_api);
        Activity activity = owner.i();
        Context context = null;
        // The URL is the main_api string followed by the query built from the application context,
        // or from null when owner.i() returns null.
        String URL = main_url + RequestQuery.buildQuery(activity == null ? null : activity.getApplicationContext());
        JSONObject jsonObjectInfo = new JSONObject();
        JSONObject jsonObjectGlobal = new JSONObject();
        try {

            jsonObjectInfo.put("course", courseId);
            jsonObjectInfo.put("student_send_allowed", sendAllowed);
            jsonObjectInfo.put("student_send_voice", owner.showAll);


            jsonObjectGlobal.put("param", jsonObjectInfo);
            jsonObjectGlobal.put("name", owner.getResources().getString(R.string.edit_course_settings));

        } catch (JSONException e) {
            // On a JSON failure each switch is set to the opposite of the value captured here, and
            // the save button reappears.
            Activity activity1 = owner.i();
            Toast.makeText(activity1 == null ? null : activity1.getApplicationContext(), owner.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            owner.getBinding().courseSettings.sendAllowedSwitch.setChecked(!sendAllowed);
            owner.getBinding().courseSettings.sendVoiceSwitch.setChecked(!voiceAllowed);
            owner.showSaveButton();

        }
        System.out.println("Info: " + sendAllowed + " " + voiceAllowed);
        final String mRequestBody = jsonObjectGlobal.toString();
        System.out.println("Request: " + mRequestBody);
        Activity activity2 = owner.i();
        // A new RequestQueue is created on every click.
        RequestQueue queue = Volley.newRequestQueue(activity2 != null ? activity2.getApplicationContext() : context);
        CourseSettingsResponseListener responseListener = new CourseSettingsResponseListener(owner, courseId);
        // Mode 4 sends failures to ChatListLoader's toast path rather than the list error view.
        ChatListLoader errorListener = new ChatListLoader(owner, 4);
        Request stringRequest = new SectionsRequest(URL, mRequestBody, owner, responseListener, errorListener);
        stringRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0f));
        queue.add(stringRequest);
        // Hidden after queuing; showSaveButton on the error path brings it back.
        owner.getBinding().courseSettings.saveButton.setVisibility(View.GONE);
        owner.getBinding().courseSettings.saveProgress.setVisibility(View.VISIBLE);
    }

    public CourseSettingsClickListener(AllMessagesFragment owner, boolean sendAllowed, boolean voiceAllowed, String courseId) {
        this.owner = owner;
        this.sendAllowed = sendAllowed;
        this.voiceAllowed = voiceAllowed;
        this.courseId = courseId;
    }
}
