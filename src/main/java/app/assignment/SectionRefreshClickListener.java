package app.assignment;

import android.view.View;

import com.jalrarix.platforms.Instructor.Java.instactivities.SectionListInstructor;

import org.json.JSONException;

/** Shows the refresh indicator and reloads the courses; stops the indicator on failure. */
public class SectionRefreshClickListener implements View.OnClickListener {
  public final SectionListInstructor host;

  public SectionRefreshClickListener(SectionListInstructor host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    try {
      // The indicator turns on before loading; only a JSONException turns it off here, otherwise
      // it stays on after this returns.
      host.swipeRefresh.setRefreshing(true);
      host.loadCourses();
    } catch (JSONException e) {
      e.printStackTrace();
      host.swipeRefresh.setRefreshing(false);
    }
  }

}
