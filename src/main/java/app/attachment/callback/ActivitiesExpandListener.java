/*
 * Switches the activity details screen between its normal layout and a fullscreen image view, and
 * flips the shared isFullscreen flag that ActivitiesBackListener also reads. Going fullscreen
 * stretches the pager container to MATCH_PARENT, hides the dots and the description, and shows the
 * download text. Leaving fullscreen restores the height from the dimension resource and the
 * opposite visibilities. In both cases the pager is then rebuilt so its pages redraw at the new
 * size.
 */
package app.attachment.callback;

import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ActivitiesDetails;

public class ActivitiesExpandListener implements View.OnClickListener {
    public final ActivitiesDetails details;

    public ActivitiesExpandListener(ActivitiesDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        if (details.isFullscreen) {
            details.maxButton.setImageDrawable(details.getResources().getDrawable(R.drawable.ic_center_focus_strong));
            details.dotsLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = details.viewPagerContainer.getLayoutParams();
            // getDimensionPixelOffset turns the viewpager_activity dimension into whole pixels for
            // the container height.
            layoutParams.height = details.getResources().getDimensionPixelOffset(R.dimen.viewpager_activity);
            details.viewPagerContainer.setLayoutParams(layoutParams);
            details.descriptionLayout.setVisibility(View.VISIBLE);
            details.downloadText.setVisibility(View.GONE);
            details.isFullscreen = false;
        } else {
            details.isFullscreen = true;
            details.maxButton.setImageDrawable(details.getResources().getDrawable(R.drawable.ic_center_focus));
            details.dotsLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = details.viewPagerContainer.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            details.viewPagerContainer.setLayoutParams(layoutParams);
            details.descriptionLayout.setVisibility(View.GONE);
            details.downloadText.setVisibility(View.VISIBLE);

        }
        // The current page is read before the adapter is detached and attached again, then set
        // back, so the user stays on the same image.
        int mCurrentPosition = details.viewPager.getCurrentItem();
        details.imageAdapter.notifyDataSetChanged();
        // Detaching and attaching the same adapter makes the pager build its page views again for
        // the changed container size.
        details.viewPager.setAdapter(null);
        details.viewPager.setAdapter(details.imageAdapter);
        details.viewPager.setCurrentItem(mCurrentPosition);
    }
}
