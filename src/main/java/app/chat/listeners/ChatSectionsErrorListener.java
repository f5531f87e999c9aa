/*
 * Handles a failed settings request from ChatSections. It shows a short network-error toast and
 * calls showSaveButton so the user can try saving again.
 */
package app.chat.listeners;

import android.widget.Toast;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ChatSectionsErrorListener implements Response.ErrorListener {

    public final ChatSections sections;

    public ChatSectionsErrorListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(sections.getApplicationContext(),
                sections.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT)
                .show();
        sections.showSaveButton();
    }
}
