/*
 * Keeps a LanguageAdapter's scroll counters in sync with a RecyclerView on each scroll event and
 * sets its expandedAny flag once the end of the list comes near.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener2 extends RecyclerView.OnScrollListener {
    public final LanguageAdapter loader;
    public EndlessScrollListener2(LanguageAdapter loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        loader.lastVisibleIndex = recyclerView.getChildCount();

        loader.itemCount = loader.layoutManager.getItemCount();

        loader.firstVisibleIndex = loader.layoutManager.findFirstVisibleItemPosition();

        // Flag the adapter once the end of the list comes within the threshold
        if (!loader.expandedAny && (loader.itemCount - loader.lastVisibleIndex <= loader.firstVisibleIndex + loader.viewType)) {
            // The flag is only ever set here, never cleared. Example: 20 items, 8 children, first
            // visible 10, viewType 2 gives 12 <= 12, so it is set.
            loader.expandedAny = true;
        }
    }
}
