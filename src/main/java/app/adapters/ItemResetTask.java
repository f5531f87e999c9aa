/*
 * Clears isLoading on the FolderListAdapter item at a position fixed at construction, then redraws
 * the whole list.
 */
package app.adapters;

public class ItemResetTask implements Runnable {
    public final FolderListAdapter outer;
    public final int position;

    public ItemResetTask(FolderListAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.items.get(position).isLoading = false;
        outer.notifyDataSetChanged();
    }
}
