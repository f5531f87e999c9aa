package app.chat.listeners;

import android.view.View;

import com.jalrarix.platforms.Chat.MainChat;
import com.jalrarix.platforms.R;

public class MainChatPrivacyClickListener implements View.OnClickListener {

    public final MainChat chat;

    public MainChatPrivacyClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        // The send setting and the voice value are both snapshots taken when the dialog opens.
        Boolean checked = chat.studentSendAllowed;
        boolean studentSendVoice = chat.studentSendVoice;
        String course = chat.courseId;
        final String confirm = chat.getResources().getString(R.string.chat_ins_privacy_allow_std_group);
        final androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(chat);
        builder.a.f = confirm;
        final String positive = chat.getResources().getString(R.string.confirmation_yes);
        String negative = chat.getResources().getString(R.string.confirmation_no);
        // Yes saves through CourseSettingsSaveListener. No and cancel get DismissClickListener and
        // CancelDismissListener.
        builder.b(positive, new CourseSettingsSaveListener(chat, checked, studentSendVoice, course));
        builder.a(negative, new DismissClickListener(chat));
        builder.a.l = new CancelDismissListener(chat);
        builder.c();
    }
}
