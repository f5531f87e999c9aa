/*
 * Lists school statistics as tappable cards: each non-null StatItem shows a title, a body and an
 * icon that Picasso loads from iconUrl, while null entries show a progress row. When a body parses
 * as a JSON array, the card shows an arrow and the array's length instead of the raw text. Tapping
 * a card of type 2 or 3 opens OwnerDetailSchoolStat with the item's body, type and title. clear()
 * empties the list, and SchoolStatScrollListener writes the paging fields.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.platforms.owner.OwnerDetailSchoolStat;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.owner.model.StatItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SchoolStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept so the card click listener can build the detail Intent and start it.
     */
    public Context context;
    public Activity activity;
    public LinearLayoutManager layoutManager;
    public boolean loading = false;
    public int visibleCount, totalCount, firstVisible;
    public int threshold = 1;
    public ViewGroup parent;
    /**
     * Filled by the caller; null entries become progress rows through getItemViewType.
     */
    public ArrayList<StatItem> items = new ArrayList<>();
    public TextStyler fontHelper;

    public SchoolStatAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.parent = parent;
        fontHelper = new TextStyler(context, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a stat card and 0 a progress row, decided only by whether the entry is null.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SchoolStatHolder) {
            SchoolStatHolder stateholder = (SchoolStatHolder) holder;
            stateholder.titleView.setText(items.get(position).title);
            stateholder.bodyView.setText(items.get(position).body);
            // Rows are recycled, so the arrow is hidden first and shown again below only for list
            // bodies; without this reset a reused card would keep a stale arrow.
            stateholder.arrowView.setVisibility(View.GONE);
            // The empty callback ignores both the success and the error outcome of the icon load.
            Picasso.get().load(items.get(position).iconUrl).into(stateholder.iconView, new Callback() {
                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onSuccess() {
                }
            });
            // The body is parsed first only to test whether it is a JSON array; any JSONException
            // leaves arr false and the raw body text in place.
            boolean arr = false;
            String arrString = items.get(position).body;
            try {
                JSONArray test = new JSONArray(arrString);
                arr = true;
            } catch (JSONException e) {
            }
            if (arr) {
                stateholder.arrowView.setVisibility(View.VISIBLE);
                // For a list body the text becomes the element count, e.g. a body of [1,2,3]
                // displays 3.
                try {
                    JSONArray jsonArray = new JSONArray(items.get(position).body);
                    ((SchoolStatHolder) holder).bodyView.setText(jsonArray.length() + "");
                } catch (JSONException e) {
                }
            }
            stateholder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type must be non-null; it is trimmed and compared ignoring case, so " 2"
                    // opens the detail screen while "1" and any value other than 2 or 3 do
                    // nothing.
                    if (!items.get(position).type.trim().equalsIgnoreCase("1")) {
                        if (items.get(position).type.trim().equalsIgnoreCase("2")) {
                            // Types 2 and 3 launch the same detail screen with identical extras,
                            // passing type along with body and title.
                            Intent i = new Intent(context, OwnerDetailSchoolStat.class);
                            i.putExtra("body", items.get(position).body);
                            i.putExtra("type", items.get(position).type);
                            i.putExtra("title", items.get(position).title);
                            activity.startActivity(i);
                        } else if (items.get(position).type.trim().equalsIgnoreCase("3")) {
                            Intent i = new Intent(context, OwnerDetailSchoolStat.class);
                            i.putExtra("body", items.get(position).body);
                            i.putExtra("type", items.get(position).type);
                            i.putExtra("title", items.get(position).title);
                            activity.startActivity(i);
                        }
                    }
                }
            });
            fontHelper.t(stateholder.titleView);
            fontHelper.t(stateholder.bodyView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SchoolStatHolder(RowInflater.inflate(parent, R.layout.item_owner_schoolstat, parent, false));
        } else {
            return new ProgressHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    /**
     * Every position disappears at once, so the whole data set is reported as changed.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = itemView.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Caches the card's views once per inflation so that binding does not repeat the findViewById
     * lookups.
     */
    public class SchoolStatHolder extends RecyclerView.ViewHolder {

        public TextView titleView, bodyView;
        public ImageView arrowView, iconView;
        public CardView cardView;

        public SchoolStatHolder(View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.relative_root);
            titleView = itemView.findViewById(R.id.item_title);
            bodyView = itemView.findViewById(R.id.item_body);
            arrowView = itemView.findViewById(R.id.arrow);
            iconView = itemView.findViewById(R.id.icon);
            // The CardView found under root_relative receives the click listener that is set while
            // binding.
            cardView = itemView.findViewById(R.id.root_relative);
        }
    }
}
