/*
 * Handles the options popup for one assignment row. Edit opens SendNotfAssign with the item and
 * several of its fields as extras. Delete forwards to the adapter's fileActionListener. Both read
 * the adapter's public fields at click time.
 */
package app.assignments;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;

public class OptionsMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final AssignmentAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public OptionsMenuListener(AssignmentAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.edit_option) {
            Intent intent;
            intent = new Intent(adapter.activity.getApplicationContext(), SendNotfAssign.class);
            // The extras use the position captured when the popup was built. The whole item goes
            // in along with separate upload, due-date, course and section values, plus an empty
            // "assignment" extra.
            intent.putExtra("itemlist_assignment", adapter.items.get(position));
            intent.putExtra("can_std_upload", adapter.items.get(position).canStudentUpload);
            intent.putExtra("assignment", "");
            intent.putExtra("due_date", adapter.items.get(position).dueDate);
            intent.putExtra("due_date_timestamp", adapter.items.get(position).dueDateTimestamp);
            intent.putExtra("course_title", adapter.items.get(position).courseTitle);
            intent.putExtra("section_title", adapter.sectionTitle);
            adapter.activity.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.delete_option) {
            // Delete goes through fileActionListener with the holder's adapter position and true,
            // not with the stored position.
            adapter.fileActionListener.onDeleteRequested(holder.getAdapterPosition(), true);

        }
        // Returns true for every menu id, so any click counts as handled, even one that matches
        // neither option.
        return true;
    }
}
