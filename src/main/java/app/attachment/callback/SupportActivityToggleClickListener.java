package app.attachment.callback;

import android.view.View;

import com.jalrarix.platforms.school.SupportActivity;

/**
 * SupportActivityToggleClickListener handles click events on the information dropdown header
 * in the SupportActivity. This listener toggles the information section between
 * collapsed and expanded states and animates the dropdown icon.
 */
public class SupportActivityToggleClickListener implements View.OnClickListener {

    /**
     * Reference to the SupportActivity instance
     */
    public final SupportActivity activity;

    /**
     * Constructs a new SupportActivityToggleClickListener
     * @param activity Reference to the SupportActivity instance
     */
    public SupportActivityToggleClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the dropdown header is clicked
     * Toggles the visibility of the information details section and
     * starts the matching animation on the dropdown icon.
     */
    @Override
    public void onClick(View v) {
        // Only VISIBLE and GONE are toggled. If infoHolder is INVISIBLE, a click does nothing.
        if (activity.fullDetailsLayout.getVisibility() == View.VISIBLE) {
            // setFillAfter keeps the icon at the animation's final frame instead of reverting when
            // it ends, so the arrow matches the section state.
            activity.getAnim_arrow_down.setFillAfter(true);
            activity.upDownArrow.startAnimation(activity.getAnim_arrow_down);
            activity.fullDetailsLayout.setVisibility(View.GONE);
        } else if (activity.fullDetailsLayout.getVisibility() == View.GONE) {
            activity.getAnim_arrow_up.setFillAfter(true);
            activity.upDownArrow.startAnimation(activity.getAnim_arrow_up);

                activity.fullDetailsLayout.setVisibility(View.VISIBLE);

        }
    }
}
