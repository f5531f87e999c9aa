/*
 * Hides a card's unseen dot and stroke when run, but only if the item at the listener's stored
 * position is still flagged unseen.
 */
package app.dashboard2;

import android.view.View;

public class HideDotRunnable implements Runnable {
    public final CardClickListener cardClickListener;

    public HideDotRunnable(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Override
    public void run() {
        // The position is the one captured at bind time; the unseen flag itself stays unchanged.
        if (cardClickListener.adapter2.items.get(cardClickListener.position).unseen) {
            DashboardAdapter2.CardViewHolder viewHolder = (DashboardAdapter2.CardViewHolder) cardClickListener.holder;
            viewHolder.unseenDot.setVisibility(View.GONE);
            viewHolder.strokeView.setVisibility(View.GONE);
        }
    }
}
