/*
 * Shows GradeItem rows in a RecyclerView, where a null entry in grades stands for a loading
 * spinner row. getItemViewType maps each position to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills grade rows and colours the status text by
 * statusCode. GradeLoadMoreListener reads and sets the paging fields while the list scrolls.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.GradeItem;
import app.owner.adapters.ColorHelper;

import com.jalrarix.platforms.R;

import java.util.ArrayList;

public class GradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next notify call; null entries mark loading rows.
     */
    public ArrayList<GradeItem> grades;
    public boolean isLoading = false;
    private static final int EVENT = 1;
    private static final int LOADING = 0;
    public Activity activity;
    public LinearLayoutManager layoutManager;
    /**
     * How close to the end, in items, the scroll position must come before GradeLoadMoreListener
     * sets isLoading.
     */
    public int visibleThreshold = 1;
    public int visibleItemCount, totalItemCount, firstVisibleItem;
    public TextStyler textStyler;

    public GradeAdapter(Context context, Activity activity,ArrayList<GradeItem> data) {
        this.grades = data;
        this.activity = activity;
        this.textStyler = new TextStyler(context, activity);

    }

    @Override
    public int getItemCount() {
        return grades.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item selects the progress layout, so the list may hold placeholders that are not
        // GradeItems.
        return (this.grades.get(position) != null) ? EVENT : LOADING;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GradeHolder) {
            ((GradeHolder) holder).title.setText(this.grades.get(position).title);
            ((GradeHolder) holder).grade.setText(this.grades.get(position).grade);
            ((GradeHolder) holder).status.setText(this.grades.get(position).status);

            // A statusCode of "1" gets appColortwo, while "0" and any other value get
            // color_grey_text; surrounding spaces and case are ignored, so " 1 " also matches.
            if (this.grades.get(position).statusCode.trim().equalsIgnoreCase("0"))
                ColorHelper.setTextColorRes(this.activity, R.color.color_grey_text, ((GradeHolder) holder).status);
            else if (this.grades.get(position).statusCode.trim().equalsIgnoreCase("1"))
                ColorHelper.setTextColorRes(this.activity, R.color.appColortwo, ((GradeHolder) holder).status);
            else
                ColorHelper.setTextColorRes(this.activity, R.color.color_grey_text, ((GradeHolder) holder).status);

            this.textStyler.t(((GradeHolder) holder).title);
            this.textStyler.t(((GradeHolder) holder).grade);
            this.textStyler.t(((GradeHolder) holder).status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than EVENT gets the progress layout.
        return (viewType == EVENT) ? new GradeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_part_grades, parent, false))
                : new ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to recycle a holder whose view is in a transient
        // state.
        return false;
    }

    public class GradeHolder extends RecyclerView.ViewHolder {
        public TextView title, grade, status;

        public GradeHolder(View itemView) {
            super(itemView);

            this.title = (TextView) itemView.findViewById(R.id.part_title);
            this.grade = (TextView) itemView.findViewById(R.id.part_grade);
            this.status = (TextView) itemView.findViewById(R.id.part_status);
        }
    }

    /**
     * Spinner row; its indeterminate drawable is tinted with a fixed colour using SRC_IN.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressHolder(View itemView) {
            super(itemView);
            ((ProgressBar) itemView.findViewById(R.id.pBar)).getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

}
