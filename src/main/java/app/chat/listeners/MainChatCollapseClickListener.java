/*
 * Cancels editing in the MainChat settings sheet. It hides the sheet and shadow, then puts both
 * switches back to their saved values, discarding unsaved changes.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.MainChat;

public class MainChatCollapseClickListener implements View.OnClickListener {

    public final MainChat chat;

    public MainChatCollapseClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        chat.bottomSheetBehavior.setHideable(true);
        chat.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        chat.shadowView.setVisibility(View.GONE);
        // If a switch's state changes here, any checked listener attached to it runs and sees the
        // restored value.
        chat.chatSwitch.setChecked(chat.savedAllowed);
        chat.voiceSwitch.setChecked(chat.savedVoiceChecked);
    }
}
