/*
 * Starts loading the next exam page when the NestedScrollView is scrolled down to its end and the
 * list's last item is reached.
 */
package app.student;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.assignment.ChildHeights;

public class ExamsScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final OnlineExamsFragment fragment;

    public ExamsScrollListener(OnlineExamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View child = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

        if (child != null) {
            int diff = ChildHeights.childHeight(nestedScrollView, 1) - nestedScrollView.getMeasuredHeight();

            if ((scrollY >= diff) && scrollY > oldScrollY) {
                // The test below adds layoutManager's child count, stored in firstVisibleItem, to
                // the first visible position, stored in visibleItemCount; with 8 and 12 against 20
                // items, 20 ≥ 20 starts a load.
                fragment.firstVisibleItem = fragment.layoutManager.getChildCount();
                fragment.totalItemCount = fragment.layoutManager.getItemCount();
                fragment.visibleItemCount = fragment.layoutManager.findFirstVisibleItemPosition();

                if (fragment.hasMore) {
                    if (fragment.firstVisibleItem + fragment.visibleItemCount >= fragment.totalItemCount) {
                        // Cleared before sending so later scroll events cannot start a second
                        // request; the response listener sets it again on a non-empty page.
                        fragment.hasMore = false;
                        try {
                            fragment.adapter.setLoadingVisible(true);
                            OnlineExamsFragment.requestNextPage(fragment);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }
}
