/*
 * Shows course schedule rows with a title, instructor, and start and end dates, and draws a
 * spinner row for each null entry. ScheduleScrollListener reads layoutManager and writes the
 * paging counters and loading flag kept here. The list starts empty and is filled through the
 * public items field.
 */
package app.adapters;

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

import app.chat.model.ScheduleItem;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An empty interface; the adapter only stores the instance.
     */
    public interface ScheduleCallback {
    }

    public ScheduleCallback callback;
    public ArrayList<ScheduleItem> items;
    /**
     * Read by ScheduleScrollListener, so it must be set before scrolling starts.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set to true by ScheduleScrollListener when the list nears its end.
     */
    public boolean loading = false;
    /**
     * Slack added to the first visible position in the scroll listener's near-end test.
     */
    public int visibleThreshold = 1;
    public int totalItemCount, visibleItemCount, firstVisibleItem;
    public ViewGroup parent;
    public TextStyler helper;

    public ScheduleAdapter(ScheduleCallback callback, Context context, Activity activity) {
        this.callback = callback;
        this.items = new ArrayList<>();
        this.parent = parent;
        this.helper = new TextStyler(context, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ScheduleItemViewHolder(RowInflater
                    .inflate(parent, R.layout.item_stdschedule, parent, false));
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
        if (holder instanceof ScheduleItemViewHolder) {
            final ScheduleItemViewHolder itemsHolder = (ScheduleItemViewHolder) holder;

            itemsHolder.titleView.setText(items.get(position).title);
            itemsHolder.instructorView.setText(items.get(position).instructor);
            itemsHolder.startDateView.setText(items.get(position).startDate);
            itemsHolder.endDateView.setText(items.get(position).endDate);

            // Only the title and instructor go through TextStyler; the two date views are left as
            // set.
            helper.t(itemsHolder.titleView);
            helper.t(itemsHolder.instructorView);

            // The instructor view is hidden when the instructor is empty and shown otherwise, so a
            // recycled row does not keep the previous visibility. instructor must be non-null.
            if (items.get(position).instructor.isEmpty())
                itemsHolder.instructorView.setVisibility(View.GONE);
            else
                itemsHolder.instructorView.setVisibility(View.VISIBLE);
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


    public class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView instructorView;
        public TextView startDateView;
        public TextView endDateView;

        public ScheduleItemViewHolder(View itemView) {
            super(itemView);
            RelativeLayout layoutRoot = itemView.findViewById(R.id.root);
            titleView = itemView.findViewById(R.id.course_title);
            instructorView = itemView.findViewById(R.id.course_instructor);
            startDateView = itemView.findViewById(R.id.start_date);
            endDateView = itemView.findViewById(R.id.end_date);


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
