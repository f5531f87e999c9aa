/*
 * Clears a card's unseen state once the posted step runs.
 */
package app.tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InstructorAdapter;

/**
 * Posted when an instructor card is tapped: once it runs, a card that was marked unseen is seen,
 * and its dot goes.
 */
public final class DelayedClickRunnable implements Runnable {

    public final InstructorAdapter adapter;
    public final int position;
    /**
     * Must be an InstructorAdapter.CardHolder, since run casts it to reach unseenDot.
     */
    public final RecyclerView.ViewHolder holder;

    public DelayedClickRunnable(InstructorAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The item is looked up when run executes, so position must still be valid in items then.
        // Once unseen is false, later runs change nothing.
        if (adapter.items.get(position).unseen) {
            adapter.items.get(position).unseen = false;
            ((InstructorAdapter.CardHolder) holder).unseenDot.setVisibility(View.GONE);
        }
    }
}
