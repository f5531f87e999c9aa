/*
 * Passes a list position fixed at construction to NoteBookList.deleteAssignment when a dialog
 * button is pressed, and prints any JSONException.
 */
package app.assignment;

import android.content.DialogInterface;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookList;

import org.json.JSONException;

/** Dialog button that deletes the notebook entry at the given position. */
public class NoteBookDeleteListener implements DialogInterface.OnClickListener {
  public final NoteBookList host;
  /**
   * Captured when the dialog is built and passed unchanged to deleteAssignment, whatever the list
   * holds when the button is pressed.
   */
  public final int position;

  public NoteBookDeleteListener(NoteBookList host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      host.deleteAssignment(position);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

}
