/*
 * Shows payment entries as rows with a title, amount, description and a done-or-not icon, and
 * turns a null entry into a spinner row. The caller supplies the item list and the adapter stores
 * it by reference. Changes the caller makes later appear only after a notify call on this adapter.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.PaymentItem;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class PaymentDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<PaymentItem> items;
    public Activity activity;
    public LinearLayoutManager layoutManager;
    public boolean loading = false;
    public int visibleThreshold = 1;
    public int totalItemCount, visibleItemCount, firstVisibleItem;
    public ViewGroup parent;
    public TextStyler helper;


    public PaymentDetailsAdapter(Context context, Activity activity, ArrayList<PaymentItem> items) {
        // The reference is kept, not copied, so the caller and the adapter share one list.
        this.items = items;
        // Used at bind time to load the status drawables.
        this.activity = activity;
        this.parent = parent;
        this.helper = new TextStyler(context, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PaymentViewHolder(RowInflater
                    .inflate(parent, R.layout.item_payment_details, parent, false));
        } else {
            return new ProgressViewHolder(RowInflater
                    .inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A null entry marks the spinner row, type 0.
        return items.get(i) != null ? 1 : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentViewHolder) {
            final PaymentViewHolder itemsHolder = (PaymentViewHolder) holder;
            itemsHolder.titleView.setText(items.get(position).title);
            itemsHolder.amountView.setText(items.get(position).amount);
            itemsHolder.descriptionView.setText(items.get(position).description);

            // Both branches set the icon because a recycled row keeps the previous one. done
            // selects ic_done; otherwise ic_absent is used.
            if (items.get(position).done) {
                itemsHolder.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_done));
            } else {
                itemsHolder.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_absent));
            }

            // All three text views get the same TextStyler call.
            helper.t(itemsHolder.titleView);
            helper.t(itemsHolder.amountView);
            helper.t(itemsHolder.descriptionView);
        }
    }


    /**
     * Returning false lets RecyclerView discard, rather than reuse, a view still holding transient
     * state.
     */
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }


    /**
     * Holds the title, amount, description and status-icon views of one payment row.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView amountView;
        public TextView descriptionView;
        public ImageView statusIcon;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layoutRoot = itemView.findViewById(R.id.relative_root);
            titleView = itemView.findViewById(R.id.total_title);
            descriptionView = itemView.findViewById(R.id.total_desc);
            amountView = itemView.findViewById(R.id.payment_ammount);
            statusIcon = itemView.findViewById(R.id.image_status);
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.pBar);
            // Tints the spinner with a fixed color through SRC_IN.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

}
