/*
 * Reacts to state changes of the MainChat bottom sheet. A collapse is turned into a hidden sheet,
 * and the shadow view is removed and faded to alpha 0. The expanded state is only logged, and
 * slides are ignored.
 */
package app.chat.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrarix.platforms.Chat.MainChat;

public class MainChatBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final MainChat chat;

    public MainChatBottomSheetCallback(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // A collapsed sheet is not left on screen. It moves on to STATE_HIDDEN unless
        // it is already hideable.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            if (!chat.bottomSheetBehavior.isHideable()) {
                // Hideable is set before the state change because the behavior does not accept
                // STATE_HIDDEN otherwise.
                chat.bottomSheetBehavior.setHideable(true);
                chat.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            chat.shadowView.setVisibility(View.GONE);
            chat.shadowView.animate().alpha(0.f);
        }

        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            System.out.println("STATE_EXPANDED");
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
