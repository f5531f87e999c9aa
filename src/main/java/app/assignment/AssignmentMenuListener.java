/*
 * Shows a popup of assignment actions, anchored to the host's settings button, each time the view
 * is clicked. The edit choice starts SendNotfAssign with the host's assignment item, upload flag,
 * due date, timestamp and course and section titles as extras. The delete choice asks for
 * confirmation in an AlertDialog, and its positive button passes the parsed assignment id to
 * host.updateItemStatus. Every value is read from the NoteBookResultList host when a menu item is
 * picked, so those fields must already be set by then.
 */
package app.assignment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookResultList;
import com.jalrarix.platforms.Instructor.Java.instactivities.SendNotfAssign;
import com.jalrarix.platforms.R;

import org.json.JSONException;

public class AssignmentMenuListener implements View.OnClickListener {
    /**
     * Activity that anchors the popup, supplies the strings and owns every assignment field read
     * by the two actions.
     */
    public final NoteBookResultList host;

    public AssignmentMenuListener(NoteBookResultList host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(host, host.settingsButton);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.instructor_assignment_options, popup.getMenu());
        //set up a listener for the menu item click
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.edit_option) {
                    //edit
                    Intent sendNotIntent2 = new Intent(host.getApplicationContext(), SendNotfAssign.class);
                    // The values travel under these exact keys, so renaming a key changes what the
                    // started activity can look up; "assignment" is sent as an empty string.
                    sendNotIntent2.putExtra("itemlist_assignment", host.assignmentItem);
                    sendNotIntent2.putExtra("can_std_upload", host.canStudentUpload);
                    sendNotIntent2.putExtra("assignment", "");
                    sendNotIntent2.putExtra("due_date", host.assignmentDate);
                    sendNotIntent2.putExtra("due_date_timestamp", host.assignmentTimestamp);
                    sendNotIntent2.putExtra("course_title", host.courseTitle);
                    sendNotIntent2.putExtra("section_title", host.sectionTitle);
                    host.startActivity(sendNotIntent2);
                } else if (item.getItemId() == R.id.delete_option) {
                    String msg = host.getResources().getString(R.string.confirm_delete_asssingment);
                    AlertDialog.Builder builder = new AlertDialog.Builder(host);
                    builder.setMessage(msg);
                    String positiveText = host.getResources().getString(R.string.confirmation_yes);
                    builder.setPositiveButton(positiveText,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The id string is parsed to an int, so "42" becomes 42.
                                        // Only a JSONException from updateItemStatus is caught,
                                        // and it is just printed.
                                        host.updateItemStatus(Integer.parseInt(host.assignmentItem.id));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });

                    String negativeText = host.getResources().getString(R.string.confirmation_no);
                    // A null listener still dismisses the dialog, so choosing no closes it without
                    // deleting.
                    builder.setNegativeButton(negativeText, null);
                    builder.show();


                }
                // Returning true marks the click as handled for every item, including ids that
                // match neither branch.
                return true;
            }
        });
        popup.show();//showing popup m_menu
    }

}
