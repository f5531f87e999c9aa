/*
 * Shows a list of employees in a RecyclerView. Each non-null entry in items becomes a row with a
 * title and a job, and each null entry becomes a progress spinner row. getItemViewType picks type
 * 1 or 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only
 * employee rows. EmployeeListScrollListener writes the public counters and loading flag, and reads
 * layoutManager.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

import app.owner.model.EmployeeItem;

public class EmployeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // definitions
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * EmployeeListScrollListener sets this to true near the end of the list; this adapter never
     * clears it.
     */
    public boolean loading = false;
    public int threshold = 1;

    public ArrayList<EmployeeItem> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public ViewGroup parentView;
    public TextStyler textStyler;


    public EmployeeListAdapter(Context context, Activity activity){
        this.parentView = parentView;
        textStyler = new TextStyler(context, activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are placeholders that become spinner rows (type 0); all other entries are
        // employee rows (type 1).
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spinner rows have nothing to bind.
        if (holder instanceof EmployeeViewHolder) {
            EmployeeViewHolder shopListViewHolder = (EmployeeViewHolder) holder;

            shopListViewHolder.titleView.setText(items.get(position).title);
            shopListViewHolder.jobView.setText(items.get(position).job);
            // Styling is applied on every bind, so a recycled row is styled again.
            textStyler.t(shopListViewHolder.jobView);
            textStyler.t(shopListViewHolder.titleView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            return new EmployeeViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_employee_list, parent, false));

        } else {

            return new ProgressViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_progress, parent, false));

        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return false;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);

            ProgressBar v = itemView.findViewById(R.id.pBar);
            // Tints the indeterminate spinner a single colour while keeping its shape.
            v.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, jobView;

        public EmployeeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.emp_title);
            jobView = itemView.findViewById(R.id.emp_job);
        }

    }

}
