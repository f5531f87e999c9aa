/*
 * Feeds a RecyclerView from a list of CardItem entries: each non-null entry becomes a shortcut
 * card and each null entry becomes a spinning progress row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills card rows with icon,
 * styled title and unseen markers. Each bound card gets a CardClickListener holding this adapter,
 * the bind-time position and the holder, so click handling works on the same items list and views.
 */
package app.dashboard2;

import androidx.appcompat.app.AppCompatDelegate;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.util.TextStyler;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CardItem;
import app.util.MessageHelper;
import app.util.UserSession;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class DashboardAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public AdapterListener listener;

    /**
     * Starts empty; null entries are allowed and stand for loading rows, which also count toward
     * getItemCount.
     */
    public ArrayList<CardItem> items;

    public Context context;
    public Activity activity;
    public ViewGroup container;
    public TextStyler textStyler;
    public MessageHelper messenger;
    public UserSession permissions;
    public long lastClickTime = 0;
    public View anchorView;


    /**
     * The activity is dereferenced for its window manager below, so a null activity throws here.
     */
    public DashboardAdapter2(AdapterListener adapterListener, Context context, Activity activity, View anchorView) {
        listener = adapterListener;
        items = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.container = container;
        textStyler = new TextStyler(this.context, this.activity);
        permissions = new UserSession(this.context);
        this.anchorView = anchorView;
        messenger = new MessageHelper(this.context, this.activity);

        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: items [card, card, null] give types 1, 1, 0, so the last row shows the spinner.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: card, 0: loading indicator
        return items.get(position) != null ? 1 : 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows fall through with nothing to bind.
        if (holder instanceof CardViewHolder) {
            // Both branches set visibility because a recycled holder keeps whatever state its
            // previous item left.
            if(items.get(position).unseen){
                ((CardViewHolder)holder).unseenDot.setVisibility(View.VISIBLE);
                ((CardViewHolder)holder).strokeView.setVisibility(View.VISIBLE);
            }else{
                ((CardViewHolder)holder).unseenDot.setVisibility(View.GONE);
                ((CardViewHolder)holder).strokeView.setVisibility(View.GONE);
            }
            // This is a process-wide static flag, so each bind repeats the same setting.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            //Bind view to cardView
            ((CardViewHolder) holder).imageView.setImageDrawable(items.get(position).icon);
            ((CardViewHolder) holder).titleView.setText(items.get(position).title);

            //A class to change styling of titleView
            textStyler.t(((CardViewHolder) holder).titleView);
            //creating a click listener for each card
            ((CardViewHolder) holder).rootLayout.setOnClickListener(
                    new CardClickListener(DashboardAdapter2.this, position, holder)
            );

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only non-null items report type 1; any other value, including 0, gets the progress
        // layout.
        if (viewType == 1) {
            return new CardViewHolder(RowInflater.inflate(parent, R.layout.layout_other_shortcut, parent, false));
        } else {
            return new ProgressViewHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }

    }

    /**
     * Returning false lets RecyclerView discard a holder stuck in transient state instead of
     * reusing it.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }

    /**
     * It has no methods, so this adapter only stores the listener and never calls it.
     */
    public interface AdapterListener {
    }

    /**
     * Looks up its views once per holder. The unseen_dot view must be a TextView and relative_root
     * a LinearLayout, or the casts throw ClassCastException.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rootLayout;
        public ImageView imageView;
        public TextView titleView, unseenDot;
        public View strokeView;

        public CardViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.relative_root);

            titleView = (TextView) view.findViewById(R.id.card_title);
            imageView = (ImageView) view.findViewById(R.id.card_image);
            unseenDot = (TextView) view.findViewById(R.id.unseen_dot);
            strokeView = (View) view.findViewById(R.id.stroke);
        }
    }


    /**
     * SRC_IN keeps the spinner's shape but paints it in the given colour.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);

        }
    }
}
