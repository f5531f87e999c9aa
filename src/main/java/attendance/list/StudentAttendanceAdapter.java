/*
 * Shows attendance records as rows with a course title and an attend toggle, and shows a progress
 * row for each null entry. A record's type string drives the toggle: "0" draws the unselected
 * style and any other value the selected one. A tap flips the type between "0" and "1" in the
 * record itself, but taps do nothing while ServiceLocation is running. PaginationScrollListener
 * reads layoutManager and writes the scroll counters and isLoading kept here, so layoutManager
 * must be assigned before the list scrolls.
 */
package attendance.list;

import android.app.Activity;
import android.app.ActivityManager;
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

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.functions.ServiceLocation;

import java.util.ArrayList;

import app.assignments.ViewStyler;
import app.owner.adapters.ColorHelper;
import app.util.UserSession;
import app.attendance.AttendanceRecord;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    public UserSession prefs;
    public TextStyler textFontHelper;
    /**
     * Set by PaginationScrollListener; nothing in this class reads or clears it.
     */
    public boolean isLoading = false;
    /**
     * Number of rows left before the end at which PaginationScrollListener sets isLoading.
     */
    public int visibleThreshold = 1;
    /**
     * Refreshed by PaginationScrollListener on every scroll.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public LinearLayoutManager layoutManager;
    /**
     * setItems and clearItems change this list in place, so the same list object is kept for the
     * adapter's lifetime.
     */
    public ArrayList<AttendanceRecord> items = new ArrayList<>();

    public StudentAttendanceAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        textFontHelper = new TextStyler(context, activity);
        prefs = new UserSession(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // A null item stands for the progress row
    @Override
    public int getItemViewType(int i) {
        // Type 1 maps to StudentViewHolder and 0 to ProgressViewHolder in onCreateViewHolder.
        return items.get(i) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows need no binding.
        if (holder instanceof StudentViewHolder) {
            if (items.get(position).type.equalsIgnoreCase("0")) {
                ViewStyler.setBackground(activity, R.drawable.drawable_unselected_attend, ((StudentViewHolder) holder).attendButton);
                ColorHelper.setTextColorRes(activity, R.color.color_success, ((StudentViewHolder) holder).attendButton);
            } else {
                // Any type other than "0" gets the selected look; the later background and text
                // colour calls win, leaving drawable_selected_attend with white text.
                ViewStyler.setBackground(activity, R.drawable.drawable_selected_not_attend, ((StudentViewHolder) holder).attendButton);
                ColorHelper.setTextColorRes(activity, R.color.white_color, ((StudentViewHolder) holder).attendButton);
                ViewStyler.setBackground(activity, R.drawable.drawable_selected_attend, ((StudentViewHolder) holder).attendButton);
                ColorHelper.setTextColorRes(activity, R.color.white_color, ((StudentViewHolder) holder).attendButton);
            }
            ((StudentViewHolder) holder).courseTitle.setText(items.get(position).title);
            textFontHelper.t(((StudentViewHolder) holder).courseTitle);
            textFontHelper.t(((StudentViewHolder) holder).attendButton);
            textFontHelper.t(((StudentViewHolder) holder).notAttendButton);

            // When getSetting returns "1" the attend toggle is hidden; notAttendButton is styled
            // but its visibility is never changed here.
            if ("1".equals(prefs.getSetting())) {
                ((StudentViewHolder) holder).attendButton.setVisibility(View.GONE);
            } else {
                ((StudentViewHolder) holder).attendButton.setVisibility(View.VISIBLE);
            }
            ((StudentViewHolder) holder).attendButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Attendance only toggles while the location service is not running
                    boolean isYourServiceRunning = false;
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Checks each running service for the ServiceLocation class name; on Android 8
                    // and later getRunningServices lists only the app's own services.
                    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                        if (ServiceLocation.class.getName().equals(service.service.getClassName())) {
                            isYourServiceRunning = true;
                            break;
                        }
                    }
                    if (!isYourServiceRunning) {
                        // The flip changes the record in place and restyles this row directly,
                        // without notifying the adapter.
                        if (items.get(position).type.equalsIgnoreCase("0")) {
                            ViewStyler.setBackground(activity, R.drawable.drawable_selected_not_attend, ((StudentViewHolder) holder).attendButton);
                            ColorHelper.setTextColorRes(activity, R.color.white_color, ((StudentViewHolder) holder).attendButton);
                            ViewStyler.setBackground(activity, R.drawable.drawable_selected_attend, ((StudentViewHolder) holder).attendButton);
                            ColorHelper.setTextColorRes(activity, R.color.white_color, ((StudentViewHolder) holder).attendButton);
                            items.get(position).type = "1";
                        } else {
                            ViewStyler.setBackground(activity, R.drawable.drawable_unselected_attend, ((StudentViewHolder) holder).attendButton);
                            ColorHelper.setTextColorRes(activity, R.color.color_success, ((StudentViewHolder) holder).attendButton);
                            items.get(position).type = "0";
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new StudentViewHolder(RowInflater.inflate(parent, R.layout.item_student_bus_list, parent, false));
                break;
            default:
                viewHolder = new ProgressViewHolder(RowInflater.inflate(parent, R.layout.item_progress, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Clears the list and then copies from the argument, so passing this adapter's own items list
     * would leave it empty.
     */
    public void setItems(ArrayList<AttendanceRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning false means a holder that RecyclerView could not recycle, for example one with
        // a running animation, is dropped rather than reused.
        return false;
    }

    public class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView courseTitle, attendButton, notAttendButton;

        /**
         * Looks up the title and both attendance buttons once for each inflated row.
         */
        public StudentViewHolder(View view) {
            super(view);
            courseTitle = (TextView) view.findViewById(R.id.course_title);
            attendButton = (TextView) view.findViewById(R.id.image_attend);
            notAttendButton = (TextView) view.findViewById(R.id.image_not_attend);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pBar);
            // Tints the spinner with a fixed colour; SRC_IN keeps the drawable's shape and
            // replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#497cf2"), PorterDuff.Mode.SRC_IN);
        }
    }
}
