/*
 * Sends the course's chat settings to the server when a dialog button is pressed. It builds a JSON
 * body with a param object and an operation name, then posts it through MainChatRequest on a new
 * Volley queue, with MainChatResponseListener and MainChatErrorListener as callbacks. It then
 * shows the save progress and records the sent values as the saved state, which
 * ChatSetupClickListener later restores to the switches.
 */
package app.chat.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.Chat.MainChatRequest;
import com.jalrarix.platforms.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.request.RequestQuery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class CourseSettingsSaveListener implements DialogInterface.OnClickListener {
    public final MainChat chat;
    public final Boolean sendAllowed;
    public final boolean sendVoice;
    public final String course;

    public CourseSettingsSaveListener(MainChat chat, Boolean sendAllowed, boolean sendVoice, String course) {
        this.chat = chat;
        this.sendAllowed = sendAllowed;
        this.sendVoice = sendVoice;
        this.course = course;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        String url = chat.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(chat.getApplicationContext());
        JSONObject parameter = new JSONObject();
        JSONObject mainObject = new JSONObject();
        try {
            parameter.put("course", course);
            // The cast unboxes sendAllowed, so a null value throws NullPointerException here, and
            // the JSONException catch does not cover it.
            parameter.put("student_send_allowed", (boolean) sendAllowed);
            parameter.put("student_send_voice", chat.studentSendVoice);
            mainObject.put("param", parameter);
            mainObject.put("name", chat.getResources().getString(R.string.edit_course_settings));
        } catch (JSONException exception) {
            Toast.makeText(chat.getApplicationContext(), chat.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            // On a JSON failure the switches are set to the opposite of the requested values and
            // the save button is shown again; the code below still runs.
            chat.chatSwitch.setChecked(!sendAllowed);
            chat.voiceSwitch.setChecked(!sendVoice);
            chat.showSaveButton();
        }
        String requestBody = mainObject.toString();
        System.out.println("Request: " + requestBody);
        RequestQueue queue = Volley.newRequestQueue(chat.getApplicationContext());
        MainChatRequest jsonRequest = new MainChatRequest(chat, 1, url, new MainChatResponseListener(chat), new MainChatErrorListener(chat), requestBody);
        jsonRequest.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1));
        queue.add(jsonRequest);
        chat.saveText.setVisibility(View.GONE);
        chat.saveProgress.setVisibility(View.VISIBLE);
        // The saved fields change as soon as the request is queued, before any response arrives.
        chat.savedAllowed = sendAllowed;
        chat.savedVoiceChecked = sendVoice;
    }
}
