/*
 * Shows MainChat's switch-chat dialog with the PauseDialogAnimation style and a transparent window
 * background applied through WindowUtils.
 */
package app.chat.listeners;

import android.graphics.Color;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

public class MainChatShowDialogClickListener implements View.OnClickListener {

    public final MainChat chat;

    public MainChatShowDialogClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        chat.switchChatDialog.show();
        chat.switchChatDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        if (chat.switchChatDialog != null) {
            chat.switchChatDialog.show();
            // A transparent ColorDrawable replaces the window background, so only the dialog's own
            // layout is drawn.
            WindowUtils.setWindowBackground(Color.TRANSPARENT, chat.switchChatDialog.getWindow());
        }
    }
}
