/*
 * Restores the chat and voice switches to their last saved values, then opens the settings bottom
 * sheet fully expanded and, 100 ms later, fades in a shadow overlay behind it.
 */
package app.chat.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;

public class ChatSetupClickListener implements View.OnClickListener {
    public final MainChat chat;

    public ChatSetupClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        chat.voiceSwitch.setChecked(chat.savedVoiceChecked);
        chat.chatSwitch.setChecked(chat.savedAllowed);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                chat.shadowView.setVisibility(View.VISIBLE);
                chat.shadowView.animate().alpha(0.3f);
            }
        }, 100);
        chat.bottomSheetBehavior.setHideable(false);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, and with hiding turned off the sheet
        // cannot be swiped away.
        chat.bottomSheetBehavior.setState(3);
    }
}
