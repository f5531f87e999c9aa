/*
 * After the click delay, hides the tapped card's unseen dot if its item is still marked unseen,
 * leaving that flag unchanged.
 */
package app.adapters;

import android.view.View;

public class UnseenDotHider implements Runnable {

    public final CardClickListener clickListener ;

    public UnseenDotHider(CardClickListener clickListener){
        this.clickListener = clickListener ;
    }

    @Override
    public void run() {
        if(clickListener.adapter.items.get(clickListener.position).unseen){
            ((CardsAdapter.CardViewHolder)clickListener.viewHolder).unseenDot.setVisibility(View.GONE);
        }
    }
}
