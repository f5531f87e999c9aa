/*
 * Shows a list of courses in a RecyclerView. Each non-null entry in items becomes a course row,
 * and each null entry becomes a progress spinner row. getItemViewType chooses type 1 or 0 from
 * that null check, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * only course rows. The public counters, loading flag, threshold and layoutManager are shared with
 * CourseListScrollListener, which writes them as the list scrolls.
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

import app.owner.model.CourseItem;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // definitions
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * CourseListScrollListener sets this to true once the end of the list is near, and nothing in
     * this adapter sets it back to false.
     */
    public boolean loading = false;
    /**
     * Number of extra rows of slack given to CourseListScrollListener's end-of-list test.
     */
    public int threshold = 1;


    public ArrayList<CourseItem> items = new ArrayList<>();
    /**
     * CourseListScrollListener reads item counts and positions from this, so it must be assigned
     * before the first scroll callback.
     */
    public LinearLayoutManager layoutManager;
    public ViewGroup parentView;
    public TextStyler textStyler;


    public CourseListAdapter(Context context,Activity activity){
        this.parentView = parentView;
        textStyler = new TextStyler(context, activity);
    }


        @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a loading placeholder and maps to type 0, the progress row; any other
        // entry maps to type 1, a course row.
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Progress rows carry no data, so only course holders are filled.
        if (holder instanceof CourseViewHolder) {
            CourseViewHolder shopListViewHolder = (CourseViewHolder) holder;

            // The title joins code and name with a hyphen; for example, code CS101 and name
            // Algebra give CS101-Algebra.
            shopListViewHolder.titleView.setText(items.get(position).code+"-"+items.get(position).name);
            shopListViewHolder.instructorView.setText(items.get(position).instructor);
            shopListViewHolder.startDateView.setText(items.get(position).startDate);
            shopListViewHolder.endDateView.setText(items.get(position).endDate);
            // Styling runs on every bind, after the text is set, so recycled rows are styled
            // again.
            textStyler.t(shopListViewHolder.titleView);
            textStyler.t(shopListViewHolder.instructorView);
            textStyler.t(shopListViewHolder.startDateView);
            textStyler.t(shopListViewHolder.endDateView);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            return new CourseViewHolder(app.util.RowInflater.inflate(parent, R.layout.item_inst_list, parent, false));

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
            // SRC_IN keeps the spinner's shape and alpha but paints it in a single fixed colour.
            v.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, instructorView;
        public TextView startDateView, endDateView;

        public CourseViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.course_title);
            instructorView = itemView.findViewById(R.id.course_instructor);
            startDateView = itemView.findViewById(R.id.start_date);
            endDateView = itemView.findViewById(R.id.end_date);
        }

    }

}
