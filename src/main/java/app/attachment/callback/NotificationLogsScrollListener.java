package app.attachment.callback;

import androidx.core.widget.NestedScrollView;

import app.assignment.ChildHeights;

import com.jalrarix.platforms.school.NotificationLogs;

/**
 * NotificationLogsScrollListener handles the infinite scroll functionality in the notifications
 * list. When the user scrolls down to the bottom of the content, it triggers loading
 * of additional notification items if more are available.
 */
public class NotificationLogsScrollListener implements NestedScrollView.OnScrollChangeListener {

    /**
     * Reference to the NotificationLogs activity instance
     */
    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLogsScrollListener
     * @param logs The activity instance to control when scroll events occur
     */
    public NotificationLogsScrollListener(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Called when the scroll position changes
     * Implements pagination by detecting when user reaches the bottom
     * and loading more items from the server
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Check if we've reached the bottom of the content while scrolling down
        if (v.getChildAt(v.getChildCount() - 1) != null) {
            // Fires only on a downward scroll that reaches the threshold, childHeight(v, 1) minus
            // the view's measured height. The scrollY > oldScrollY check keeps an upward scroll
            // that ends past the threshold from starting another page load.
            if (scrollY >= ChildHeights.childHeight(v, 1) - v.getMeasuredHeight() &&
                    scrollY > oldScrollY) {
                // Read the current state of the layout manager
                logs.visibleItemCount = logs.layoutManager.getChildCount();
                logs.totalItemCount = logs.layoutManager.getItemCount();
                logs.pastVisibleItems = logs.layoutManager.findFirstVisibleItemPosition();
                // Check if we can load more items
                if (logs.canLoadMore && (logs.visibleItemCount + logs.pastVisibleItems) >= logs.totalItemCount) {
                    // canLoad is cleared before the request, so further scroll events while a page
                    // is in flight start no second fetch. NotificationLoadCallback sets it true
                    // again only after a page parses.
                    logs.canLoadMore = false;
                    try {
                        // Show loading indicator and load more items
                        logs.adapter.setLoading(true);
                        NotificationLogs.loadNextPage(logs, logs.selectedType);
                    } catch (Exception e) {
                        // Exceptions during loading are ignored
                    }
                }
            }
        }
    }
}
