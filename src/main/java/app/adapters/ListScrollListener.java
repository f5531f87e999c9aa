package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that marks the download list as loading near its end.
 *
 * @see DownloadAdapter
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    public final DownloadAdapter controller;


    public ListScrollListener(DownloadAdapter controller) {
        this.controller=controller;
    }



    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


       // visibleThreshold receives the child count, lastVisibleItem receives the item count and
       // totalItemCount receives the first visible position. viewType is the margin in the test. A match only sets
       // loading, and nothing here clears it.
       controller.visibleThreshold = recyclerView.getChildCount();
       controller.lastVisibleItem= controller.layoutManager.getItemCount();
       controller.totalItemCount= controller.layoutManager.findFirstVisibleItemPosition();
       if (!controller.loading && controller.lastVisibleItem - controller.visibleThreshold <= (controller.totalItemCount +controller.viewType)) {
            // End has been reached


           controller.loading = true;
        }
    }
}
