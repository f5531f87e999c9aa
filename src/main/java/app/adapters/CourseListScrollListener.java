package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class CourseListScrollListener extends RecyclerView.OnScrollListener {

    public final NewsAdapter pager;

    public CourseListScrollListener(NewsAdapter pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        pager.visibleItemCount = recyclerView.getChildCount();
        pager.firstVisibleItem = pager.layoutManager.getItemCount();
        pager.totalItemCount = pager.layoutManager.findFirstVisibleItemPosition();

        // Example: 4 children, an item count of 30, a first visible item of 20, currentPage 1 gives 26 > 21, so nothing loads.
        // isLoading is set even when listener is null, and nothing here clears it.
        if (!pager.isLoading && pager.firstVisibleItem - pager.visibleItemCount <= pager.totalItemCount + pager.currentPage) {
            // End has been reached
            if (pager.listener != null) {
                pager.listener.onLoadMore();
            }
            pager.isLoading = true;
        }
    }
}
