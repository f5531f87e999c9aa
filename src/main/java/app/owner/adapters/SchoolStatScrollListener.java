/*
 * Marks SchoolStatAdapter as loading once the list is scrolled near its end, after storing the
 * current counts on the adapter. The adapter's layoutManager must be set before scrolling starts;
 * this listener only sets loading and never clears it.
 */
package app.owner.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class SchoolStatScrollListener extends RecyclerView.OnScrollListener {

    public final SchoolStatAdapter adapter;

    public SchoolStatScrollListener(SchoolStatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        adapter.visibleCount = recyclerView.getChildCount();
        adapter.totalCount = adapter.layoutManager.getItemCount();
        adapter.firstVisible = adapter.layoutManager.findFirstVisibleItemPosition();

        if (!adapter.loading
                && (adapter.totalCount - adapter.visibleCount)
                <= (adapter.firstVisible + adapter.threshold)) {
            adapter.loading = true;
        }
    }
}
