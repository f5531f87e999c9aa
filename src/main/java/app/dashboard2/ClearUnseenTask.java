/*
 * Hides a card's unseen dot and highlight stroke if the item at the listener's position is still
 * flagged unseen. It changes only the views and leaves the item's unseen flag as it was.
 */
package app.dashboard2;

import android.view.View;

public class ClearUnseenTask implements Runnable {

    public final CardClickListener clickListener;

    public ClearUnseenTask(CardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {

        if (clickListener.adapter.items.get(clickListener.position).unseen == true) {

            ((DashboardAdapter3.CardViewHolder)clickListener.holder).unseenDot.setVisibility(View.GONE);
            ((DashboardAdapter3.CardViewHolder)clickListener.holder).strokeView.setVisibility(View.GONE);
        }
    }
}
