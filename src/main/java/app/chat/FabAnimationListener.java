/*
 * Drives the action bar's search-mode transition as the listener of another animator. When that
 * animator starts, the left button and menu icon are pulled 40dp left and slid back in, with the
 * icon turning to -120 degrees. When it ends, the menu container returns to its rest translation
 * and scale and is hidden. The button and icon then rotate back and slide out, and only after that
 * is the search field shown and focused. All state lives in the shared ActionBarView.
 */
package app.chat;

import android.animation.Animator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class FabAnimationListener implements Animator.AnimatorListener {
    public final ActionBarView views;

    public FabAnimationListener(ActionBarView views) {
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        // The offset is 40dp times density, negative for leftward; at density 2.0 this is -80px.
        float fromX = -40f * this.views.density;

        this.views.leftButton.setTranslationX(fromX);
        this.views.menuIcon.setTranslationX(fromX);

        // The icon and the button share the 350ms duration and interpolator, so they slide in
        // together.
        this.views.menuIcon.animate()
                .translationX(0)
                .rotation(-120)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        this.views.leftButton.animate()
                .translationX(0f)
                .setDuration(350)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is switched on only once the slide begins, after both views
                        // were already offset, so they appear at the shifted position.
                        views.leftButton.setVisibility(View.VISIBLE);
                        views.menuIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Returns the container to translation 0 and scale 1 over 350ms; every follow-up step
        // waits for this to end.
        this.views.menuContainer.animate()
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(350)
                .setInterpolator(new LinearInterpolator())
                .setListener(
                        new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                views.menuContainer.setVisibility(View.INVISIBLE);
                                // Rotation is reset while the container is hidden, so its next
                                // showing starts unrotated.
                                views.menuContainer.setRotation(0.0F);

                                float xPosition = -40 * views.density;
                                // Undoes the -120 degree turn from the start phase. It runs from
                                // 50ms to 200ms and ends before the slide-out below begins at
                                // 250ms.
                                views.menuIcon.animate().rotation(0.0F).setDuration(150).setStartDelay(50).start();

                                views.leftButton.animate().translationX(xPosition).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).start();
                                // Only the icon's slide carries the completion listener. The
                                // button uses the same timing, so both finish together.
                                views.menuIcon.animate().translationX(xPosition).setDuration(200).setStartDelay(250).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The search field appears only once the slide-out ends,
                                        // and then it takes focus.
                                        views.searchField.setVisibility(View.VISIBLE);
                                        views.searchField.requestFocus();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }
                )
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
