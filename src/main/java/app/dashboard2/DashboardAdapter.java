/*
 * Feeds a RecyclerView of dashboard cards from items, in which a null entry stands for a loading
 * row with a spinner instead of a card. getItemViewType maps each position to 1 (card) or 0
 * (spinner), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a card
 * and gives it a new CardClickListener. The adapter also holds state that other classes read and
 * write: the click timestamp used by CardClickListener, and the scroll counters and loading flag
 * updated by ScrollListener.
 */
package app.dashboard2;

import androidx.appcompat.app.AppCompatDelegate;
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

import androidx.cardview.widget.CardView;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.chat.model.CardItem;
import app.util.MessageHelper;
import app.util.UserSession;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View anchorView;
    public Activity activity;
    public LinearLayoutManager layoutManager;
    /**
     * A null element is allowed and shows as the progress row; for example [card, card, null]
     * gives view types 1, 1, 0. onBindViewHolder reads unseen, unseenCount, icon, title and
     * background from non-null entries.
     */
    public ArrayList<CardItem>items;
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public Context context;
    public ViewGroup parentView;
    public UserSession permissionChecker;
    public OnLoadMoreListener loadMoreListener;
    public MessageHelper snackbarHelper;
    /**
     * ScrollListener sets this to true once it requests more items and checks it to avoid repeated
     * requests; nothing in this class sets it back to false.
     */
    public boolean loading = false;
    public int visibleThreshold = 1;
    public TextStyler textHelper;
    /**
     * Elapsed-realtime milliseconds of the last accepted card tap. CardClickListener ignores taps
     * within 1000 ms of it across all cards of this adapter, and starting at 0 lets the first tap
     * through once the device has been up a second.
     */
    public long lastClickTime = 0;
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public View strokeView;
        public CardView cardView;
        public TextView titleView;
        public TextView unseenDot;
        public ImageView imageView;
        public RelativeLayout rootLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.relative_root);
            titleView = itemView.findViewById(R.id.card_title);
            imageView = itemView.findViewById(R.id.card_image);
            rootLayout = itemView.findViewById(R.id.relative_root_card);
            unseenDot = itemView.findViewById(R.id.unseen_dot);
            strokeView = itemView.findViewById(R.id.stroke);
        }
    }

    /**
     * Unlike CardViewHolder this is static and needs no adapter; it only tints the bar's
     * indeterminate drawable with a fixed color using SRC_IN, which keeps the drawable's shape and
     * replaces its color.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            ((ProgressBar) view.findViewById(R.id.pBar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int viewType) {
        // viewType here holds the adapter position; a null item there yields 0 and any other item
        // 1.
        return this.items.get(viewType) != null ? 1 : 0;
    }

    public DashboardAdapter(OnLoadMoreListener onLoadMore, Context context2, Activity activity2, View anchorView2) {
        this.loadMoreListener = onLoadMore;
        this.items = new ArrayList < >();
        this.context = context2;
        this.activity = activity2;
        this.parentView = this.parentView;
        this.textHelper = new TextStyler(context2, activity2);
        this.permissionChecker = new UserSession(context2);
        this.anchorView = anchorView2;
        this.snackbarHelper = new MessageHelper(context2, this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int par) {
        // Type 1 inflates cards_main_parent into a CardViewHolder; any other value, which can only
        // be 0 from getItemViewType, inflates item_progress.
        return par == 1 ? new CardViewHolder(RowInflater.inflate(group,R.layout.cards_main_parent,group,false)): new ProgressViewHolder(RowInflater.inflate(group,R.layout.item_progress,group,false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof CardViewHolder) {

            if (this.items.get(position).unseen) {
                ((CardViewHolder) holder).unseenDot.setVisibility(View.VISIBLE);
                ((CardViewHolder) holder).strokeView.setVisibility(View.VISIBLE);
                // A positive count is shown as a number in the dot; zero or less leaves the dot
                // visible but empty.
                if (this.items.get(position).unseenCount > 0)
                    ((CardViewHolder) holder).unseenDot.setText(Integer.toString(this.items.get(position).unseenCount));
                else
                    ((CardViewHolder) holder).unseenDot.setText("");
            } else {
                ((CardViewHolder) holder).unseenDot.setVisibility(View.GONE);
                ((CardViewHolder) holder).strokeView.setVisibility(View.GONE);
            }
            // A process-wide static switch on AppCompatDelegate, turned on here before the icon
            // drawable is set; each bind repeats the same setting.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            ((CardViewHolder) holder).imageView.setImageDrawable(this.items.get(position).icon);
            ((CardViewHolder) holder).titleView.setText(this.items.get(position).title);
            ((CardViewHolder) holder).rootLayout.setBackground(this.items.get(position).background);
            this.textHelper.r(((CardViewHolder) holder).titleView);
            ((CardViewHolder) holder).cardView.setOnClickListener(new CardClickListener(this, position,holder));

        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
