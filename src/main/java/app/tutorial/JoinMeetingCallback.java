/*
 * Handles the reply to the start-session request. The reply text is parsed as JSON. When error is
 * true, message.error_message is shown in a short toast. Otherwise, when message is present, its
 * value is read as a string and parsed as a second JSON document, and its join_as_moderator_url
 * becomes the join_session extra of a newly started EdubaVideoCallMeetings activity. Any exception
 * on the way, such as a missing key, is logged rather than thrown.
 */
package app.tutorial;

import android.content.Intent;
import android.widget.Toast;

import app.adapters.ErrorLogger;
import app.adapters.LogUtils;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;

import org.json.JSONObject;

import com.android.volley.Response;

public class JoinMeetingCallback implements Response.Listener {
    public final SectionSelectionDialog dialog;

    public JoinMeetingCallback(SectionSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because SessionRequest is a StringRequest, which delivers the body as a
        // String.
        String jwtToken = (String) response;
        LogUtils.log("response ", jwtToken, System.out);
        try {
            JSONObject jsonObject = new JSONObject(jwtToken);
            if (jsonObject.getBoolean("error")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("message");
                String errorMessage = jsonObject1.getString("error_message");
                Toast.makeText(dialog.activity, errorMessage, Toast.LENGTH_SHORT).show();
            } else {

                if (jsonObject.has("message")) {
                    JSONObject jsonObject1 = new JSONObject(jsonObject.getString("message"));
                    String join_as_moderator_url = jsonObject1.getString("join_as_moderator_url");
                    Intent intent = new Intent(dialog.activity, EdubaVideoCallMeetings.class);
                    intent.putExtra("join_session", join_as_moderator_url);
                    dialog.activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("ExceptionSectionEdubaConf "), System.out);
        }
    }
}
