/*
 * Retries loading the sections list when the bound view is clicked. It shows the connection
 * progress, hides the retry control and calls loadSections.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.ChatSections;

import org.json.JSONException;

public class ChatSectionsRetryClickListener implements View.OnClickListener {

    public final ChatSections sections;

    public ChatSectionsRetryClickListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onClick(View v) {
        sections.connectionProgress.setVisibility(View.VISIBLE);
        sections.tryAgain.setVisibility(View.GONE);
        try {
            sections.loadSections();
        } catch (JSONException e) {
            sections.connectionProgress.setVisibility(View.GONE);
            sections.connectionProgress.setVisibility(View.GONE);
            sections.tryAgain.setVisibility(View.VISIBLE);
        }
    }
}
