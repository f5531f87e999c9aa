package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class ExamListScrollListener extends RecyclerView.OnScrollListener {

    public final CardAdapter listPager;

    public ExamListScrollListener(CardAdapter listPager) {
        super();
        this.listPager = listPager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        listPager.cardPadding = recyclerView.getChildCount();
        listPager.cardSpacing = listPager.layoutManager.getItemCount();
        listPager.cardMargin = listPager.layoutManager.findFirstVisibleItemPosition();

        // Example: 5 children, an item count of 20, a first visible item of 14, page 2 gives 20 − 5 = 15 ≤ 16, so more is loaded.
        // Nothing here clears isLoading, so it fires once per load even with no listener.
        if (!listPager.isLoading && listPager.cardSpacing - listPager.cardPadding <= listPager.cardMargin + listPager.page) {
            // End has been reached
            if (listPager.cardListener != null) {
                listPager.cardListener.onAction();
            }
            listPager.isLoading = true;
        }
    }
}
