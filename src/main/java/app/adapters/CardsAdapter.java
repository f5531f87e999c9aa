/*
 * Shows dashboard cards in a RecyclerView and owns the state their click listeners share. setItems
 * replaces the list and rebinds every row. A null entry shows as a progress row; any other entry
 * shows as a card whose background, description, separator and unseen dot come from its position
 * and fields. Each bind attaches a new CardClickListener, which reads items, session, alerter,
 * views and lastClickTime from this adapter's public fields. attachScrollListener asks the
 * LoadMoreListener for more items near the list end and reads manager, which must be assigned
 * before scrolling starts.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.CardItem;
import app.util.MessageHelper;
import app.util.UserSession;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<CardItem> items ;
    public Context context ;
    public Activity activity ;
    public LoadMoreListener loadMoreListener ;
    public int firstVisibleItem ;
    public int visibleItemCount ;
    public int totalItemCount ;
    /**
     * Set true when a load is requested. Nothing in this class sets it back, so further requests
     * stop until other code clears it.
     */
    public boolean loading = false ;
    /**
     * How far from the end the first visible position may be before a load is requested; see
     * attachScrollListener.
     */
    public int visibleThreshold = 1 ;
    /**
     * Not set by the constructor; the scroll listener dereferences it on every scroll event.
     */
    public LinearLayoutManager manager ;
    public TextStyler textStyler;
    public UserSession session ;
    public ViewGroup containerView;
    public  View rootView ;
    /**
     * elapsedRealtime of the last accepted card tap, shared by all cards. Starting at zero lets
     * the first tap through once the device has been up for more than a second.
     */
    public  long lastClickTime = 0;
    public MessageHelper alerter ;

    public CardsAdapter(LoadMoreListener loadMoreListener,Context context,Activity activity,View root) {
        this.loadMoreListener = loadMoreListener ;
        this.items = new ArrayList<>() ;
        this.context = context ;
        this.activity = activity ;
        this.containerView  = containerView ;
        this.textStyler = new TextStyler(context,activity) ;
        this.session = new UserSession(context) ;
        this.rootView = root ;
        this.alerter = new MessageHelper(context,this.activity) ;
    }

    @Override
    public int getItemCount() {
        return this.items.size() ;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item marks the loading row. Type 0 inflates the progress layout and type 1
        // inflates a card; onCreateViewHolder relies on exactly these two values.
        return items.get(position) != null ? 1 : 0 ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Progress rows need no binding, and skipping them keeps their null item from being read
        // below.
        if(viewHolder instanceof CardViewHolder){
            Drawable background = null ;

            // Chosen by position, not by item: 0 purple, 1 olive, 2 gold, and 3 onward blue.
            if(position == 0){
                background =  activity.getResources().getDrawable(R.drawable.std_modern_bg_purple);
            }else if(position == 1){
                background =  activity.getResources().getDrawable(R.drawable.std_modern_bg_olive) ;
            }else if(position == 2){
                background = activity.getResources().getDrawable(R.drawable.std_modern_bg_gold) ;
            }else{
                background = activity.getResources().getDrawable(R.drawable.std_modern_bg_blue) ;
            }

            CardViewHolder holder = (CardViewHolder)viewHolder ;
            holder.imageContainer.setBackground(background);

            // An empty description collapses its view with GONE; any other value shows it.
            if(items.get(position).description.equalsIgnoreCase("")){
                holder.descriptionView.setVisibility(View.GONE);
            }else{
                holder.descriptionView.setVisibility(View.VISIBLE);
            }

            // Only the last row hides its separator, which depends on list size. setItems calls
            // notifyDataSetChanged, so the former last row is rebound and shows its separator
            // again.
            if(position == items.size() - 1){
                holder.separator.setVisibility(View.GONE);
            }else{
                holder.separator.setVisibility(View.VISIBLE);
            }

            if(items.get(position).unseen){
                holder.unseenDot.setVisibility(View.VISIBLE);
            }else{
                holder.unseenDot.setVisibility(View.GONE);
            }

            // Lets AppCompat load vector drawables from resources on older platforms; the setting
            // is process-wide, so repeating it on each bind has no further effect.
            androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            holder.imageView.setImageDrawable(items.get(position).icon);
            holder.titleView.setText(items.get(position).title);
            holder.descriptionView.setText(items.get(position).description);

            textStyler.r(holder.titleView);
            // The new listener captures this bind's position; rebinding after setItems replaces
            // it, so positions follow the new list.
            holder.root.setOnClickListener(new CardClickListener(this,position,viewHolder));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1){
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cards_main,parent,false) ;
            return new CardViewHolder(rootView) ;
        }else{
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress,parent,false) ;
            return new ProgressViewHolder(rootView) ;
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
            ProgressBar pBar = (ProgressBar)itemView.findViewById(R.id.pBar);
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView ;
        public TextView descriptionView ;
        public ImageView imageView ;
        public RelativeLayout root ;
        public RelativeLayout imageContainer ;
        public TextView unseenDot ;
        public View separator ;
        public CardViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.relative_root) ;
            imageContainer = itemView.findViewById(R.id.relative_img) ;
            titleView = itemView.findViewById(R.id.card_title) ;
            descriptionView = itemView.findViewById(R.id.card_desc) ;
            imageView = itemView.findViewById(R.id.card_image);
            RelativeLayout relativeLayout = itemView.findViewById(R.id.relative_root_card) ;
            unseenDot = itemView.findViewById(R.id.unseen_dot) ;
            separator = itemView.findViewById(R.id.line_sep);

        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    public void setItems(ArrayList<CardItem> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void attachScrollListener(RecyclerView recyclerView){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = recyclerView.getChildCount() ;
                totalItemCount = manager.getItemCount() ;
                firstVisibleItem = manager.findFirstVisibleItemPosition() ;
                // Example: 10 items, 4 attached children, first visible 5, threshold 1: 10 - 4 = 6
                // <= 5 + 1, so one load is requested and loading blocks repeats.
                if ( !loading && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold )) {
                    if(loadMoreListener != null)
                        loadMoreListener.onLoadMore();
                    // Set even when no listener is attached, so scrolling then never requests
                    // again.
                    loading = true ;
                }
            }
        });
    }

    public interface LoadMoreListener {
        void onLoadMore() ;
    }

    /**
     * Returning false tells RecyclerView not to reuse a holder that still has transient state, so
     * such a view is dropped instead of recycled.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }


}
