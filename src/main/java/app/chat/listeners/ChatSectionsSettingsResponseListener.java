/*
 * Handles the server reply to a ChatSections settings save. Before parsing the reply, it resets
 * the sheet, shadow and progress and updates the adapter item with the live flags. The reply is a
 * JSON string whose error flag selects either a long toast with a nested error_message or a
 * success snackbar in rootLayout. A parse failure shows a generic toast and the save button.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.R;

import org.json.JSONObject;
import com.android.volley.Response;

public class ChatSectionsSettingsResponseListener implements Response.Listener {

    public final ChatSections sections;
    /**
     * Course id passed in by ChatSectionsConfirmListener. It is handed to
     * adapter.updateItemStatus.
     */
    public final String message;

    public ChatSectionsSettingsResponseListener(ChatSections sections, String message) {
        this.sections = sections;
        this.message = message;
    }

    @Override
    public void onResponse(Object response) {
        String jsonStr = (String) response;
        try {
            sections.bottomSheet.setHideable(true);
            sections.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            sections.shadow.setVisibility(View.GONE);
            sections.saveProgress.setVisibility(View.GONE);
            sections.saveText.setVisibility(View.VISIBLE);
            sections.adapter.updateItemStatus(message, sections.studentSendAllowed, sections.studentSendVoice);
            System.out.println("ResponseChat " + jsonStr);
            JSONObject jsonIn = new JSONObject(jsonStr);
            Boolean error_occur = jsonIn.getBoolean("error");
            if (error_occur) {
                String error_msg = jsonIn.getString("message");
                // The message field is itself JSON text, for example
                // "{\"error_message\":\"Denied\"}", so it is parsed a second time to reach
                // error_message.
                JSONObject json = new JSONObject(error_msg);
                String r_msg = json.getString("error_message");
                Toast.makeText(sections, r_msg, Toast.LENGTH_LONG).show();
            } else {
                String successMsg = sections.getResources().getString(R.string.success_pass_change);
                sections.showSnackbar(successMsg, sections.rootLayout);
            }
        } catch (Exception e) {
            System.out.println("ErrorCatch " + e.getMessage());
            Toast.makeText(sections.getApplicationContext(),
                    sections.getResources().getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT)
                    .show();
            sections.showSaveButton();
        }
    }
}
