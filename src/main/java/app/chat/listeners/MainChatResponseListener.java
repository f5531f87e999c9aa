/*
 * Handles the server reply to a MainChat settings save. Before parsing, it hides the sheet and
 * shadow and brings back the save text. The reply is a JSON string whose error flag selects either
 * a long toast with a nested error_message or a success snackbar in rootLayout. A parse failure
 * shows a generic toast and the save button.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

import org.json.JSONObject;
import com.android.volley.Response;

public class MainChatResponseListener implements Response.Listener {

    public final MainChat chat;

    public MainChatResponseListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onResponse(Object response) {
        String jsonStr = (String) response;
        try {
            // Made hideable first so that the hidden state on the next line is accepted.
            chat.bottomSheetBehavior.setHideable(true);
            chat.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            chat.shadowView.setVisibility(View.GONE);
            chat.saveProgress.setVisibility(View.GONE);
            chat.saveText.setVisibility(View.VISIBLE);
            System.out.println("ResponseSettingChat " + jsonStr);
            JSONObject jsonIn = new JSONObject(jsonStr);
            Boolean error_occur = jsonIn.getBoolean("error");
            if (error_occur) {
                String error_msg = jsonIn.getString("message");
                // The message field holds JSON text, for example "{\"error_message\":\"Denied\"}",
                // so it is parsed again to reach error_message.
                JSONObject json = new JSONObject(error_msg);
                String r_msg = json.getString("error_message");
                Toast.makeText(chat, r_msg, Toast.LENGTH_LONG).show();
            } else {
                String successMsg = chat.getResources().getString(R.string.success_pass_change);
                chat.showSnackbar(successMsg, chat.rootLayout);
            }
        } catch (Exception e) {
            System.out.println("ErrorCatch " + e.getMessage());
            Toast.makeText(chat.getApplicationContext(),
                    chat.getResources().getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT)
                    .show();
            chat.showSaveButton();
        }
    }
}
