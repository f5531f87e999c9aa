/*
 * Starts loading the assignments of one notebook in a NoteBookList and switches its progress bar
 * and try-again button around that call.
 */
package app.assignment;

import android.view.View;

import com.jalrarix.platforms.Instructor.Java.instactivities.NoteBookList;

import org.json.JSONException;

/** Shows the progress bar and loads the given notebook; restores the error view on failure. */
public class NoteBookClickListener implements View.OnClickListener {
  public final NoteBookList host;
  public final String itemId;

  public NoteBookClickListener(NoteBookList host, String itemId) {
    this.host = host;
    this.itemId = itemId;
  }

  @Override
  public void onClick(View v) {
    // The views are swapped before the call, so a JSONException thrown during it can swap them
    // back; this listener handles no other outcome.
    host.progressBar.setVisibility(View.VISIBLE);
    host.tryAgainButton.setVisibility(View.GONE);
    try {
      host.loadAssignments(itemId);
    } catch (JSONException e) {
      host.progressBar.setVisibility(View.GONE);
      host.tryAgainButton.setVisibility(View.VISIBLE);
    }
  }

}
