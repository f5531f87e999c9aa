/*
 * Reacts to state changes of the ChatSections bottom sheet so that a collapse ends in a hidden
 * sheet. Slides are ignored, and the expanded state is only logged.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.ChatSections;

public class ChatSectionsBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final ChatSections sections;

    public ChatSectionsBottomSheetCallback(ChatSections sections) {
        this.sections = sections;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            System.out.println("STATE_COLLAPSED");
            // A collapsed sheet moves on to STATE_HIDDEN unless it is already hideable. Its
            // shadow is removed either way.
            if (!sections.bottomSheet.isHideable()) {
                // The behavior does not accept STATE_HIDDEN for a sheet that is not hideable, so
                // hideable is set first.
                sections.bottomSheet.setHideable(true);
                sections.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            sections.shadow.setVisibility(View.GONE);
            // The view's alpha also ends at 0 while it is gone.
            sections.shadow.animate().alpha(0.f);
        }

        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            System.out.println("STATE_EXPANDED");
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
