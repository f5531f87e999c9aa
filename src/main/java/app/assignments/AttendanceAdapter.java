/*
 * Shows one row per AttendanceRecord, with a name and two buttons, and colours the button that
 * matches the record's type. A tap writes the type straight into the record and rebinds that row,
 * so the list itself holds the marks to submit. AttendanceTouchCallback reads layoutManager and
 * visibleThreshold and sets loading.
 */
package app.assignments;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.util.TextStyler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.RowInflater;
import com.jalrarix.platforms.R;

import app.attendance.AttendanceRecord;

import java.util.ArrayList;

/** The students of a section while taking attendance: tapping present or absent sets the row's type. */
public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.StudentHolder> {
    /**
     * Callers fill or replace this list. Taps then change its records in place.
     */
    public ArrayList<AttendanceRecord> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public boolean loading = false;
    /**
     * How many rows from the end count as near the end. The scroll listener reads it.
     */
    public int visibleThreshold = 1;
    public Context context;
    public TextStyler textHelper;

    public AttendanceAdapter(Context context, Activity activity) {
        this.context = context;
        textHelper = new TextStyler(context, activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentHolder(RowInflater.inflate(parent, R.layout.item_make_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentHolder holder, int position) {
        AttendanceRecord record = items.get(position);
        holder.title.setText(record.title);
        textHelper.t(holder.title);
        // Trimming makes " 1" and "1 " count as present. Any type other than "1" or "2" leaves
        // both buttons in the unmarked colour.
        mark(holder.present, "1".equals(record.type.trim()), R.color.attendance_present);
        mark(holder.absent, "2".equals(record.type.trim()), R.color.attendance_absent);
        // The position is read when the button is tapped, not when the row is bound, so a row that
        // moved since binding still updates the right record.
        holder.present.setOnClickListener(v -> setType(holder.getAdapterPosition(), "1"));
        holder.absent.setOnClickListener(v -> setType(holder.getAdapterPosition(), "2"));
    }

    /**
     * Each bind sets both buttons, either to their own colour or to the shared unmarked colour, so
     * a recycled row never keeps an old mark.
     */
    private void mark(TextView button, boolean selected, int color) {
        button.setBackgroundColor(ContextCompat.getColor(context, selected ? color : R.color.attendance_unmarked));
    }

    private void setType(int position, String type) {
        // NO_POSITION arrives while the row is being removed or the data changed before layout,
        // and the tap is dropped then.
        if (position != RecyclerView.NO_POSITION) {
            items.get(position).type = type;
            // Rebinding this one row repaints both buttons from the new type.
            notifyItemChanged(position);
        }
    }

    public static class StudentHolder extends RecyclerView.ViewHolder {
        public TextView title, present, absent;

        public StudentHolder(View view) {
            super(view);
            title = view.findViewById(R.id.student_title);
            present = view.findViewById(R.id.btn_present);
            absent = view.findViewById(R.id.btn_absent);
        }
    }
}
