/*
 * Hides the ChatSections bottom sheet and its shadow when the bound view is clicked, without
 * touching either switch.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsCollapseClickListener implements View.OnClickListener {

    public final ChatSections sections;

    public ChatSectionsCollapseClickListener(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onClick(View v) {
        // Made hideable first so that the STATE_HIDDEN request on the next line is accepted.
        sections.bottomSheet.setHideable(true);
        sections.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        sections.shadow.setVisibility(View.GONE);
    }
}
