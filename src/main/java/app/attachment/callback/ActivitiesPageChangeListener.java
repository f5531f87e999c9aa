/*
 * Keeps the page-indicator dots and the current image URL in step with the image pager on the
 * activity details screen, on every scroll callback.
 */
package app.attachment.callback;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.ActivitiesDetails;

public class ActivitiesPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ActivitiesDetails details;

    public ActivitiesPageChangeListener(ActivitiesDetails details) {
        this.details = details;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every dot is reset to the unselected colour first, then only the dot at position is
        // highlighted; with three dots and position 1, only the middle dot ends up coloured.
        for (int i = 0; i < details.dotViews.length; i++) {
            details.dotViews[i].setTextColor(details.getResources().getColor(R.color.dots_unselected_color));
        }
        if (details.dotViews.length > 0) {
            details.dotViews[position].setTextColor(details.getResources().getColor(R.color.appColortwo));

        }
        // A single image needs no indicator, so the dots row is hidden when there is exactly one
        // dot.
        if (details.dotViews.length == 1) {
            details.dotsLayout.setVisibility(View.GONE);
        } else {
            details.dotsLayout.setVisibility(View.VISIBLE);
        }
        // Stores the URL of the visible item so the retry listener downloads the image now on
        // screen.
        details.imageUrl = details.newsItems.get(position).value;
    }
}
