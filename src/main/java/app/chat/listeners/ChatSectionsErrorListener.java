package app.chat.listeners;

import android.widget.Toast;

import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.R;

public class ChatSectionsErrorListener implements v2.q_2.a_2 {

    public final ChatSections sections;

    public ChatSectionsErrorListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void e(v2.v_2 error) {
        Toast.makeText(sections.getApplicationContext(),
                sections.getResources().getString(R.string.net_error),
                Toast.LENGTH_SHORT)
                .show();
        // Any network error shows a toast and restores the save button so the save can be retried.
        sections.showSaveButton();
    }
}
