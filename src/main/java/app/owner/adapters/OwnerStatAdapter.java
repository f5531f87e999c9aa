/*
 * Feeds a RecyclerView with StatItem rows from the public items list, showing each non-null entry
 * as a title and body row and each null entry as a progress row. getItemViewType picks the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills text only for
 * stat rows. The paging fields are public state for an outside scroll listener; this class never
 * reads them.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.owner.model.StatItem;

public class OwnerStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LinearLayoutManager layoutManager;
    public boolean loading = false;
    public int visibleCount, totalCount, firstVisible;
    public int threshold = 1;
    public ViewGroup parent;
    /**
     * Callers fill this list directly and must notify the adapter themselves; a null entry stands
     * for a progress row.
     */
    public ArrayList<StatItem> items = new ArrayList<>();
    public TextStyler fontHelper;

    public OwnerStatAdapter(Context context, Activity activity) {
        this.parent = parent;
        fontHelper = new TextStyler(context, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is a stat row and 0 a progress row; for example items [a, null] yield types
        // 1 then 0, so a trailing null shows a spinner.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind, so only StatHolder rows are filled.
        if (holder instanceof StatHolder) {
            StatHolder stateholder = (StatHolder) holder;

            stateholder.titleView.setText(items.get(position).title);
            stateholder.bodyView.setText(items.get(position).body);

            fontHelper.t(stateholder.titleView);
            fontHelper.t(stateholder.bodyView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the progress layout, which matches the 0 returned for null
        // entries.
        if (viewType == 1) {
            return new StatHolder(RowInflater.inflate(parent, R.layout.item_owner_stat, parent, false));
        } else {
            return new ProgressHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false lets RecyclerView drop a holder it could not recycle, such as one with
        // transient state, instead of reusing it.
        return false;
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
            // Tinting in the constructor runs once per holder rather than on every bind.
            ProgressBar progressBar = itemView.findViewById(R.id.pBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    public class StatHolder extends RecyclerView.ViewHolder {

        public TextView titleView, bodyView;

        public StatHolder(View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.relative_root);
            titleView = itemView.findViewById(R.id.item_title);
            bodyView = itemView.findViewById(R.id.item_body);
        }
    }
}
