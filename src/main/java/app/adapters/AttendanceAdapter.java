/*
 * Shows attendance records in a RecyclerView, where a null entry in items stands for a loading row
 * drawn as a spinner. getItemViewType maps each entry to a row type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills only attendance rows by choosing between a
 * status icon, a permission label or neither. The public paging fields are read and written on
 * each scroll by EndlessScrollListener, which calls loadMoreListener.onLoadMore, so layoutManager
 * must be set before the list scrolls.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.chat.model.AttendanceItem;

import java.util.ArrayList;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are read by position in every bind and click; a null entry marks the loading row,
     * and callers that change this list must notify the adapter themselves.
     */
    public ArrayList<AttendanceItem> items;
    public Context context;
    public LoadMoreListener loadMoreListener;
    public LinearLayoutManager layoutManager;
    public  Activity activity;
    public TextStyler helper;
    /**
     * Set to true by EndlessScrollListener after it requests more rows; nothing in this class sets
     * it back, so the owner must reset it to false or no further loads are requested.
     */
    public boolean loading = false;
    /**
     * Number of rows of slack in the load-more test; with 1, a load starts when the first visible
     * position plus 1 reaches the count of rows not on screen.
     */
    public int visibleThreshold = 1;
    /**
     * Scratch values overwritten on every scroll event by EndlessScrollListener.
     */
    public int totalItemCount, lastVisibleItem,visibleItemCount;
    public  ViewGroup container;

    public AttendanceAdapter(LoadMoreListener loadMoreListener, Context context, Activity activity){
        this.loadMoreListener=loadMoreListener;
        items = new ArrayList<>();
        this.context=context;
        this.activity=activity;
        this.container=container;
        helper=new TextStyler(context,activity);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 is an attendance row and type 0 the loading row; onCreateViewHolder relies on
        // these two values.
        return (items.get(position)!=null) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows have nothing to bind and fall through.
        if (holder instanceof AttendanceViewHolder){
            AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder)holder;
            // Listeners are attached again on every bind, replacing those of the row this holder
            // showed before, and they read the item at the position captured here.
            attendanceViewHolder.statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only an absent row ("2") with a remark that is not blank after trimming
                    // shows the toast; the toast text is the untrimmed remark.
                    if(items.get(position).status.trim().equalsIgnoreCase("2")) {
                        String status =  items.get(position).remark.trim();
                        if(!status.isEmpty() && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, items.get(position).remark, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Same behaviour as the icon tap, for the label that replaces the icon when the absent
            // row has permission.
            attendanceViewHolder.permissionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(items.get(position).status.trim().equalsIgnoreCase("2")){
                        String status =  items.get(position).remark.trim();
                        if(!status.isEmpty() && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, items.get(position).remark, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            ((AttendanceViewHolder) holder).courseTitle.setText(items.get(position).title);
            helper.t(((AttendanceViewHolder) holder).courseTitle);
            // "1" is shown as present, "2" as absent
            if(items.get(position).status.trim().equalsIgnoreCase("1")){
                // Every branch sets both views' visibility because a recycled holder keeps
                // whatever the previous row left visible.
                attendanceViewHolder.permissionText.setVisibility(View.GONE);
                attendanceViewHolder.statusImage.setVisibility(View.VISIBLE);
                attendanceViewHolder.statusImage.setBackground(ContextCompat.getDrawable(context, R.drawable.roundattendance_present));
                attendanceViewHolder.statusImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_present));
            }else if(items.get(position).status.trim().equalsIgnoreCase("2")){
                // An absent row with permission shows the text label and hides the icon entirely.
                if(items.get(position).hasPermission) {
                    attendanceViewHolder.permissionText.setVisibility(View.VISIBLE);
                    attendanceViewHolder.statusImage.setVisibility(View.GONE);
                }else {
                    attendanceViewHolder.permissionText.setVisibility(View.GONE);
                    attendanceViewHolder.statusImage.setBackground(ContextCompat.getDrawable(context, R.drawable.roundattendance));
                    attendanceViewHolder.statusImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_absent));
                    attendanceViewHolder.statusImage.setVisibility(View.VISIBLE);
                }
            }else {
                // Any status other than "1" or "2" hides both indicators, leaving only the title.
                attendanceViewHolder.permissionText.setVisibility(View.GONE);
                attendanceViewHolder.statusImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 1 means a non-null item and anything else gets
        // the spinner layout.
        if(viewType==1){
            return  new AttendanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stdattendance,parent,false));
        }
        return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_progress, parent, false));
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder{
        public TextView courseTitle, permissionText;
        public ImageView statusImage;
        public AttendanceViewHolder(View view) {
            super(view);
            courseTitle=view.findViewById(R.id.course_title);
            permissionText=view.findViewById(R.id.txt_permission);
            statusImage=view.findViewById(R.id.image_status);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false tells RecyclerView not to reuse a holder whose view still has transient
        // state.
        return false;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pBar);
            // SRC_IN keeps the spinner drawable's shape and replaces its colour with the fixed
            // tint.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }


    /**
     * Implemented by the owner to fetch the next page; invoked by EndlessScrollListener when the
     * end of the list comes near.
     */
    public interface LoadMoreListener{
        public void onLoadMore();
    }

}
