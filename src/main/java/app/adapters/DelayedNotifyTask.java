/*
 * When run, clears one row's unseen flag and redraws just that row.
 */
package app.adapters;

/** Redraws one library row a little after it was opened, so its unseen mark clears. */
public class DelayedNotifyTask implements Runnable {
    public final FolderListAdapter adapter;
    public final int position;

    public DelayedNotifyTask(FolderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        // The list may have shrunk between posting and running, so an out-of-range position is
        // skipped instead of throwing.
        if (position < adapter.items.size()) {
            adapter.items.get(position).unseen = false;
            adapter.notifyItemChanged(position);
        }
    }
}
