/*
 * Shows exam entries as rows of course name, date and title, and draws a null entry as a spinner
 * row. ExamScrollListener reads layoutManager and writes the paging counters and loading flag kept
 * on this adapter. The list starts empty and is filled through the public items field.
 */
package app.adapters;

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

import app.chat.model.ExamItem2;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class ExamScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An empty interface; the adapter only stores the instance.
     */
    public interface ExamCallback {
    }

    public ExamCallback callback;
    public ArrayList<ExamItem2> items;
    /**
     * Read by ExamScrollListener for the item count and first visible position, so it must be set
     * before scrolling starts.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set to true by ExamScrollListener when the list nears its end.
     */
    public boolean loading = false;
    /**
     * Slack added to the first visible position in the scroll listener's near-end test.
     */
    public int visibleThreshold = 1;
    /**
     * Overwritten by ExamScrollListener on every scroll.
     */
    public int totalItemCount, visibleItemCount, firstVisibleItem;
    public ViewGroup parent;
    public TextStyler helper;

    public ExamScheduleAdapter(ExamCallback callback, Context context, Activity activity) {
        this.callback = callback;
        this.items = new ArrayList<>();
        this.parent = parent;
        this.helper = new TextStyler(context, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ExamItemViewHolder(RowInflater
                    .inflate(parent, R.layout.item_examschedule, parent, false));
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
        // A null item marks the spinner row, type 0.
        return items.get(i) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExamItemViewHolder) {
            final ExamItemViewHolder itemsHolder = (ExamItemViewHolder) holder;

            itemsHolder.courseNameView.setText(items.get(position).courseName);
            itemsHolder.dateView.setText(items.get(position).date);
            itemsHolder.titleView.setText(items.get(position).title);

            // The course name goes through a different TextStyler call than the title and date.
            helper.r(itemsHolder.courseNameView);
            helper.t(itemsHolder.titleView);
            helper.t(itemsHolder.dateView);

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


    public class ExamItemViewHolder extends RecyclerView.ViewHolder {
        public TextView courseNameView;
        public TextView dateView;
        public TextView titleView;

        public ExamItemViewHolder(View itemView) {
            super(itemView);
            courseNameView = itemView.findViewById(R.id.exam_coursename);
            dateView = itemView.findViewById(R.id.exam_date);
            titleView = itemView.findViewById(R.id.exam_title);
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
