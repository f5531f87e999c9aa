/*
 * Closes the attachment panel of the chat action bar and hides the chat's relative layout. From
 * Lollipop on, a circular reveal shrinks the panel to radius 0, and RevealEndListener handles the
 * end of the animation. Earlier versions hide the panel at once.
 */
package app.chat.listeners;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.jalrarix.platforms.Chat.MainChat;

import app.chat.ActionBarView;
import app.chat.RevealEndListener;

public class RevealCloseClickListener implements View.OnClickListener {
    public final MainChat chat;

    public RevealCloseClickListener(MainChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        ActionBarView actionBarView = chat.actionBarView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float startX = actionBarView.screenWidth;
            float startY = 220 * actionBarView.density;
            float endX = actionBarView.screenWidth - (16 * actionBarView.density);
            float endY = 220 * actionBarView.density;
            // The start radius is the distance from the origin to (endX, endY). For example,
            // screenWidth 1080 and density 3 give endX 1032, endY 660 and a radius of 1225.
            int currentRadius = (int) Math.hypot(endX, endY);
            int finalRadius = 0;
            // The circle's centre is 118 dp left of the screen width and 220 dp down, in the
            // panel's own coordinates.
            Animator anim = ViewAnimationUtils.createCircularReveal(actionBarView.attachmentLayout, (int) (startX - (118 * actionBarView.density)), (int) startY, currentRadius, finalRadius);
            anim.addListener(new RevealEndListener(actionBarView));
            anim.start();
        } else {
            actionBarView.attachmentLayout.setVisibility(View.GONE);
        }
        // This layout is hidden at once, without waiting for the animation to finish.
        chat.relativeLayout.setVisibility(View.GONE);
    }
}
