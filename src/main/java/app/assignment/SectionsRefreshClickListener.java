/*
 * Click handler that reloads a SectionsList through loadSections while its SwipeRefreshLayout
 * shows progress.
 */
package app.assignment;

import android.view.View;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionsList;

import org.json.JSONException;

/** Shows the refresh indicator and reloads sections; stops the indicator on failure. */
public class SectionsRefreshClickListener implements View.OnClickListener {
  public final SectionsList host;

  public SectionsRefreshClickListener(SectionsList host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    try {
      // Set before loading so that a JSONException thrown during the call can switch it off; on
      // success this listener does not stop it.
      host.swipeRefresh.setRefreshing(true);
      host.loadSections();
    } catch (JSONException e) {
      e.printStackTrace();
      host.swipeRefresh.setRefreshing(false);
    }
  }

}
