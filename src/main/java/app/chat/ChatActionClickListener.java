/*
 * Handles a tap on an action-bar menu item: it first closes a visible attachment panel, then opens
 * the chat's attachment picker with flag values chosen by the item's type code.
 */
package app.chat;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

public class ChatActionClickListener implements View.OnClickListener {
    public final ActionBarView views;
    public final MenuItem2 item;

    public ChatActionClickListener(ActionBarView views, MenuItem2 item) {
        this.views = views;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // An open reveal menu is closed first by simulating a tap on the attachment button.
        if (this.views.attachmentLayout.getVisibility() == View.VISIBLE) {
            this.views.attachmentView.performClick();
        }
        // The stored listener is cast to MainChat. Type codes other than 101, 103 and 104 only
        // close the panel.
        MainChat chat = (MainChat) this.views.attachmentListener;
        int type = this.item.type;
        if (type == 101) {
            chat.openAttachmentPicker(Boolean.TRUE, false);
        } else if (type == 103) {
            chat.openAttachmentPicker(Boolean.FALSE, false);
        } else if (type == 104) {
            chat.openAttachmentPicker(Boolean.FALSE, true);
        }
    }
}
