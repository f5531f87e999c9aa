/*
 * Feeds a RecyclerView with shortcut cards from a list of CardItem2, where a null entry stands for
 * a loading row shown as a tinted spinner. getItemViewType picks the row kind from whether the
 * entry is null, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * card rows: their image, title, description, unseen dot, stroke and a click listener tied to the
 * bound position. Count, type and bind calls all read the public items list, so changes to it
 * appear only after the usual RecyclerView notify calls.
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

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.models.CardItem2;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DashboardAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType: every non-null item is TYPE_ITEM (1) and a null entry
     * is TYPE_PROGRESS (0).
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_PROGRESS = 0;
    public boolean busy = false;
    public int viewType = TYPE_ITEM;
    /**
     * Backing rows, where a null element marks the loading row and getItemCount counts it like any
     * card.
     */
    public ArrayList<CardItem2> items;
    public CardActionListener activityRef;

    public int pendingFlags;

    public int pendingIndex;

    public int pendingOffset;

    public MessageHelper snackbarMessages;
    public TextStyler textDecorator;
    public LinearLayoutManager layoutManager;
    public long lastClickTime = 0L;
    public Context context;
    public Activity activity;
    public ViewGroup mContainer;
    public UserSession permissions;
    public View anchorView;

    /** Creates the adapter for the given owner activity and the view used to anchor messages. */
    public DashboardAdapter3(CardActionListener listener, Context ctx,
                             Activity a, View cont) {
        activityRef = listener;
        items = new ArrayList<>();
        this.context = ctx;
        this.activity = a;
        // No container is passed in, so mContainer keeps its current value
        this.mContainer = mContainer;
        textDecorator = new TextStyler(ctx, a);
        permissions = new UserSession(ctx);
        anchorView = cont;
        // MessageHelper receives the activity field assigned above, so that assignment has to come
        // first.
        snackbarMessages = new MessageHelper(ctx, activity);
    }

    /** ViewHolder for the loading row; tints its progress bar. */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {

            super(v);

            // The progress layout must contain a view with id pBar, otherwise this lookup yields
            // null and the tint call below throws.
            ProgressBar pBar = (ProgressBar) v.findViewById(R.id.pBar);

            // SRC_IN repaints the spinner's drawable in the given colour while keeping its shape,
            // and this happens once per holder, at creation.
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    /** A simple ViewHolder that keeps a reference to each of the layout's views for efficient recycling. */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public TextView descView;
        public TextView unseenDot;
        public View strokeView;
        public RelativeLayout root;

        public CardViewHolder(View v) {

            super(v);

            // Views are looked up once per holder so that binding never searches the layout, and
            // the card layout must provide all six ids.
            root = (RelativeLayout) v.findViewById(R.id.relative_root);

            titleView = (TextView) v.findViewById(R.id.card_title);

            descView = (TextView) v.findViewById(R.id.card_desc);

            imageView = (ImageView) v.findViewById(R.id.card_image);

            unseenDot = (TextView) v.findViewById(R.id.unseen_dot);

            strokeView = (View) v.findViewById(R.id.stroke);
        }
    }

    /** Callback supplied by the owner of the adapter. */
    public interface CardActionListener {

        void onLoadMore();
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with items [card, card, null], position 2 yields TYPE_PROGRESS, so
        // onCreateViewHolder builds a ProgressViewHolder and onBindViewHolder leaves it untouched.
        return (items.get(position) != null ? TYPE_ITEM : TYPE_PROGRESS);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder erholder, int p) {

        if (erholder instanceof DashboardAdapter3.CardViewHolder) {

            // Both branches set visibility because holders are reused, and without the GONE branch
            // a recycled view would keep the dot from an earlier unseen card.
            if (items.get(p).unseen) {

                ((CardViewHolder) erholder).unseenDot.setVisibility(View.VISIBLE);
                ((CardViewHolder) erholder).strokeView.setVisibility(View.VISIBLE);
            } else {
                ((CardViewHolder) erholder).unseenDot.setVisibility(View.GONE);
                ((CardViewHolder) erholder).strokeView.setVisibility(View.GONE);
            }

            // An empty description collapses its TextView, and a reused holder gets it back
            // through the VISIBLE branch.
            if (items.get(p).description.equalsIgnoreCase("")) {

                ((CardViewHolder) erholder).descView.setVisibility(View.GONE);
            } else {

                ((CardViewHolder) erholder).descView.setVisibility(View.VISIBLE);
            }

            // Turns on a process-wide AppCompat switch that lets vector drawables load from
            // resources on older platforms, and it is set again on every bind.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            ((CardViewHolder) erholder).imageView.setImageDrawable(items.get(p).image);
            ((CardViewHolder) erholder).titleView.setText(items.get(p).title);
            ((CardViewHolder) erholder).descView.setText(items.get(p).description);
            textDecorator.r(((CardViewHolder) erholder).titleView);
            textDecorator.t(((CardViewHolder) erholder).descView);

            ((CardViewHolder) erholder).root.setOnClickListener(new CardClickListener(this, p, erholder));
        }


    }

    /** Creates the appropriate ViewHolder depending on whether we need a card or a progress spinner. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_ITEM, which in practice is TYPE_PROGRESS, inflates the
        // progress layout instead.
        if (viewType == TYPE_ITEM) {

            return new CardViewHolder(app.util.RowInflater.inflate
                    (parent, R.layout.layout_school_shortcut, parent, false));
        } else {
            return new ProgressViewHolder(app.util.RowInflater.inflate
                    (parent, R.layout.item_progress, parent, false));
        }

    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {

        // Returning false tells RecyclerView not to reuse a holder that still has transient state,
        // so that holder is dropped instead.
        return false;
    }

}
