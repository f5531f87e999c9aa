/*
 * Opens a yes/no confirmation dialog in ChatSections before the course chat settings are saved.
 * The send-allowed and voice flags and the course id from courseInfo are read at click time. They
 * are handed to ChatSectionsConfirmListener for the positive button, while the negative button and
 * cancelling only dismiss the dialog.
 */
package app.chat.listeners;

import android.view.View;

import app.upload.UploadResult;
import com.jalrarix.platforms.Chat.ChatSections;
import com.jalrarix.platforms.R;
import androidx.appcompat.app.AlertDialog;

public class ChatSectionsPrivacyClickListener implements View.OnClickListener {

    public final ChatSections sections;
    public final UploadResult courseInfo;

    public ChatSectionsPrivacyClickListener(ChatSections sections, UploadResult courseInfo) {
        this.sections = sections;
        this.courseInfo = courseInfo;
    }

    @Override
    public void onClick(View v) {
        // Captured now, so a switch change made while the dialog is open does not alter the
        // send-allowed value that the positive button sends.
        Boolean checked = sections.studentSendAllowed;
        boolean studentSendVoice = sections.studentSendVoice;
        String course = courseInfo.id;
        final String confirm = sections.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
        final AlertDialog.Builder builder = new AlertDialog.Builder(sections);
        builder.setMessage(confirm);
        final String positive = sections.getResources().getString(R.string.confirmation_yes);
        String negative = sections.getResources().getString(R.string.confirmation_no);
        builder.setPositiveButton(positive, new ChatSectionsConfirmListener(sections, checked, studentSendVoice, course));
        builder.setNegativeButton(negative, new ChatSectionsDismissListener(sections));
        builder.setOnCancelListener(new ChatSectionsCancelListener(sections));
        builder.show();
    }
}
