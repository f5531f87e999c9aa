/*
 * Shows payment groups as cards, where each non-null ParcelList gets a title and a nested list of
 * its items and a null entry becomes a loading spinner row. Binding a card builds a new
 * PaymentDetailsAdapter and LinearLayoutManager for that card's inner RecyclerView and attaches a
 * NewsScrollListener around the inner adapter. Row types come from getItemViewType, which
 * onCreateViewHolder uses to pick the card or spinner layout.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.chat.model.ParcelList;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int viewType = 1;
    public ArrayList<ParcelList> items;
    public Context context;
    public PaymentAdapter.Callback callback;
    public LinearLayoutManager layoutManager;
    /**
     * Overwritten on every card bind, so it only holds the manager of the most recently bound
     * card.
     */
    public LinearLayoutManager innerLayoutManager;
    public  Activity activity;
    public TextStyler helper;
    public boolean loading = false;
    public int visibleThreshold;
    public int totalItemCount, lastVisibleItem;
    public  ViewGroup container;

    public PaymentAdapter(PaymentAdapter.Callback callback, Context context, Activity activity){
        this.callback=callback;
        items = new ArrayList<>();
        this.context=context;
        this.activity=activity;
        this.container=container;
        helper=new TextStyler(context,activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is a card and type 0 the loading row, matching onCreateViewHolder.
        return (items.get(position)!=null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  CardViewHolder){
            CardViewHolder cardViewHolder = (CardViewHolder)holder;
            cardViewHolder.titleText.setText(items.get(position).subtitle);
            // A fresh manager is needed per bind because a LayoutManager can be attached to only
            // one RecyclerView at a time and cards are bound into different holders.
            innerLayoutManager = new LinearLayoutManager(context);
            PaymentDetailsAdapter adapter=new PaymentDetailsAdapter(context,activity,items.get(position).items);
            cardViewHolder.detailsList.setAdapter(adapter);
            adapter.layoutManager=innerLayoutManager;
            cardViewHolder.detailsList.setLayoutManager(adapter.layoutManager);
            // With nested scrolling off, the inner list does not take scroll gestures and the
            // outer list scrolls as a whole.
            cardViewHolder.detailsList.setNestedScrollingEnabled(false);
            // Cleared first so a recycled card does not keep the scroll listener of the group it
            // showed before.
            cardViewHolder.detailsList.clearOnScrollListeners();
            cardViewHolder.detailsList.addOnScrollListener(new NewsScrollListener(adapter));
            // Signals the new inner adapter to lay out its rows now that the layout manager is
            // attached.
            adapter.notifyDataSetChanged();
            helper.t(cardViewHolder.titleText);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            return  new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment,parent,false));
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_progress, parent, false));
    }

    public class CardViewHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public RecyclerView detailsList;
        public CardViewHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.card_title);
            detailsList=view.findViewById(R.id.rv_payment_details);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false means a holder whose view still has transient state is not recycled.
        return false;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pBar);
            // SRC_IN keeps the spinner drawable's shape and replaces its colour with the fixed
            // tint.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Supplied by the owner through the constructor and kept in callback.
     */
    public interface Callback{
        public void onAction();
    }
}
