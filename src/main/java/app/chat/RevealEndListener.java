/*
 * When the menu's animation ends, sets the attachment layout GONE, so the closed menu takes no
 * space and receives no touches.
 */
package app.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the attachment menu once its closing circular reveal has shrunk to nothing. */
public class RevealEndListener extends AnimatorListenerAdapter {
    public final ActionBarView views;

    public RevealEndListener(ActionBarView views) {
        this.views = views;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs when the animation is cancelled, because Animator calls onAnimationEnd
        // then too.
        views.attachmentLayout.setVisibility(View.GONE);
    }
}
