/*
 * Toggles the attachment panel from the action bar. Hiding sets the chat's relativeLayout to GONE
 * and shrinks the panel with a circular reveal to radius zero, removing the panel when the shrink
 * ends. Showing sets relativeLayout to VISIBLE, pops entries in a fixed staggered order while the
 * items-animated flag is false, and grows the panel with a 500ms reveal. Below API 21, visibility
 * changes at once.
 */
package app.chat;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.jalrarix.platforms.Chat.MainChat;

public class MenuToggleClickListener implements View.OnClickListener {
    public final ActionBarView views;

    public MenuToggleClickListener(ActionBarView views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        if (this.views.attachmentLayout.getVisibility() == View.VISIBLE) {
            ((MainChat) views.attachmentListener).relativeLayout.setVisibility(View.GONE);
            // Circular reveals need API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                float screenWidth = this.views.screenWidth;
                float yPosition = 220f * views.density;
                // The start radius is hypot(screenWidth − 16dp, 220dp); with width 1080 and
                // density 3, hypot(1032, 660) truncates to 1224.
                int startRadius = (int) Math.hypot(screenWidth - 16f * views.density, yPosition);

                int stopRadius = 0;

                // The centre sits 118dp from the right edge and 220dp down, for example (726, 660)
                // with the values above. The open branch uses the same centre and radius.
                Animator circular = ViewAnimationUtils.createCircularReveal(this.views.attachmentLayout, (int) (screenWidth - 118 * views.density), (int) yPosition, startRadius, stopRadius);
                circular.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE is deferred to the end, so the panel stays visible while it
                        // shrinks.
                        views.attachmentLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                circular.start();
            } else {
                this.views.attachmentLayout.setVisibility(View.GONE);
            }
        } else {
            ((MainChat) views.attachmentListener).relativeLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                if (!views.itemsAnimated
                        && views.menuItems != null && !views.menuItems.isEmpty()) {
                    // The loop runs once per entry, reads this table by position and skips indexes
                    // beyond the list. Because i counts only the animated entries, delays stay
                    // 25ms apart. With four entries, j=0..3 reads 5, 4, 2, 3, so only entries 2
                    // and 3 animate, at 50ms and 75ms.
                    int[] animationOrder = new int[]{5, 4, 2, 3, 1, 0};
                    // Entries start 96dp below rest at 0.4 scale and zero alpha, then overshoot
                    // into place.
                    float dy = 48f * views.density * 2f;
                    int i = 0;
                    for (int j = 0; j < views.menuItems.size(); ++j) {
                        if (animationOrder[j] < views.menuItems.size()) {
                            LinearLayout menuItem = views.attachmentViews.get(animationOrder[j]);
                            menuItem.setScaleX(0.4f);
                            menuItem.setAlpha(0.0f);
                            menuItem.setScaleY(0.4f);
                            menuItem.setTranslationY(dy);
                            menuItem.setVisibility(View.INVISIBLE);
                            menuItem.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).translationY(0.0F).
                                    setStartDelay(50 + 25 * i).setDuration(300).
                                    setInterpolator(new OvershootInterpolator()).start();
                            menuItem.setVisibility(View.VISIBLE);
                            ++i;
                        }
                    }
                }

                float screenWidth = this.views.screenWidth;
                float yPosition = 220.0F * views.density;
                int startRadius = 0;
                int stopRadius = (int) Math.hypot(screenWidth - 16.0F * views.density, yPosition);

                Animator circular = ViewAnimationUtils.createCircularReveal(this.views.attachmentLayout, (int) (screenWidth - 118.0F * views.density), (int) yPosition, startRadius, stopRadius);
                circular.setDuration(500);
                // The panel is made visible just before the grow starts, the reverse order of the
                // hide branch.
                this.views.attachmentLayout.setVisibility(View.VISIBLE);
                circular.start();
            } else {
                this.views.attachmentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
