/*
 * Sends the course chat settings chosen in ChatSections to the server once the user confirms the
 * dialog. onClick builds a JSON body with a param object (course id, send-allowed flag, voice
 * flag) and a name read from resources. It posts the body through a ChatSectionsRequest on a new
 * Volley queue and swaps the save text for a progress indicator. The reply goes to
 * ChatSectionsSettingsResponseListener or ChatSectionsErrorListener, and both of them restore the
 * save controls.
 */
package app.chat.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.adapters.RetryPolicyFactory;
import app.request.RequestQuery;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.Chat.ChatSectionsRequest;
import com.jalrarix.platforms.R;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class ChatSectionsConfirmListener implements DialogInterface.OnClickListener {

    public final ChatSections sections;
    /**
     * Send-allowed value captured when the dialog was built. It is unboxed in onClick, so it must
     * not be null.
     */
    public final Boolean checked;
    /**
     * Voice state captured with the dialog. It is used only to revert the voice switch and in the
     * log line; the request sends the live studentSendVoice.
     */
    public final boolean voiceEnabled;
    public final String courseId;

    public ChatSectionsConfirmListener(ChatSections sections,
                                       Boolean checked,
                                       boolean voiceEnabled,
                                       String courseId) {
        this.sections = sections;
        this.checked = checked;
        this.voiceEnabled = voiceEnabled;
        this.courseId = courseId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean sendAllowed = checked;
        String url = sections.getResources().getString(R.string.main_api) + RequestQuery.buildQuery(sections.getApplicationContext());
        JSONObject param = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            param.put("course", courseId);
            param.put("student_send_allowed", sendAllowed);
            param.put("student_send_voice", sections.studentSendVoice);
            jsonObject.put("param", param);
            jsonObject.put("name", sections.getResources().getString(R.string.edit_course_settings));
        } catch (JSONException e) {
            Toast.makeText(sections.getApplicationContext(),
                    sections.getResources().getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT)
                    .show();
            // Sets each switch to the opposite of the captured value. For example, submitting true
            // for sending leaves the chat switch unchecked.
            sections.chatSwitch.setChecked(!sendAllowed);
            sections.voiceSwitch.setChecked(!voiceEnabled);
            sections.showSaveButton();
        }
        System.out.println("Info: " + sendAllowed + " " + voiceEnabled);
        String requestStr = jsonObject.toString();
        System.out.println("Request: " + requestStr);
        RequestQueue queue = Volley.newRequestQueue(sections.getApplicationContext());
        Request request = new ChatSectionsRequest(sections,
                1,
                url,
                new ChatSectionsSettingsResponseListener(sections, courseId),
                new ChatSectionsErrorListener(sections),
                requestStr);
        int socketTimeout = 10000;
        request.setRetryPolicy(RetryPolicyFactory.create(queue, socketTimeout, 1, 1.0F));
        queue.add(request);
        // Progress replaces the save text until a listener responds. The success path in the
        // response listener reverses these two visibilities.
        sections.saveText.setVisibility(View.GONE);
        sections.saveProgress.setVisibility(View.VISIBLE);
    }
}
