/*
 * Opens the yes/no confirmation dialog for MainChat's course chat settings. The send-allowed flag,
 * voice flag and courseId go to CourseSettingsSaveListener for the positive button. The negative
 * button and cancel go to DismissClickListener and CancelDismissListener.
 */
package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;
import androidx.appcompat.app.AlertDialog;

public class MainChatPrivacyClickListener implements View.OnClickListener {

    public final MainChat chat;

    public MainChatPrivacyClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // These values are captured when the dialog opens, not when the positive button is
        // pressed.
        Boolean checked = chat.studentSendAllowed;
        boolean studentSendVoice = chat.studentSendVoice;
        String course = chat.courseId;
        final String confirm = chat.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
        final AlertDialog.Builder builder = new AlertDialog.Builder(chat);
        builder.setMessage(confirm);
        final String positive = chat.getResources().getString(R.string.confirmation_yes);
        String negative = chat.getResources().getString(R.string.confirmation_no);
        builder.setPositiveButton(positive, new CourseSettingsSaveListener(chat, checked, studentSendVoice, course));
        builder.setNegativeButton(negative, new DismissClickListener(chat));
        builder.setOnCancelListener(new CancelDismissListener(chat));
        builder.show();
    }
}
