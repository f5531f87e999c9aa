/*
 * One listener class serves several views on the parent home, and the mode fixed at construction
 * chooses the action. It reads state and views from the MainActivityParents it holds and starts
 * every screen from that activity.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.OnlineExamsWebView;

import org.json.JSONException;

/**
 * Clicks on the parent home: 0 retries the home page, 1 opens the drawer from the toolbar menu
 * icon, 2 opens the banner's exam (the single exam directly, else the exam list).
 */
public final class ParentClickListener implements View.OnClickListener {
    public final MainActivityParents activity;
    public final int mode;

    public ParentClickListener(MainActivityParents activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 or 1 takes the exam branch, not only 2.
        switch (mode) {
            case 0:
                try {
                    activity.fetchHomePage();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                activity.binding.drawerLayout.openDrawer(GravityCompat.START);
                break;
            default:
                // getSingleExam chooses between the single exam page and the list. isCorrection is
                // always false on this path.
                if (activity.getSingleExam()) {
                    Intent intent = new Intent(activity, OnlineExamsWebView.class);
                    intent.putExtra("exam_url", activity.getExamUrl());
                    intent.putExtra("exam_id", activity.getExamId());
                    intent.putExtra("isCorrection", false);
                    // REORDER_TO_FRONT brings an existing instance of the screen forward instead
                    // of stacking a new one; the list branch uses the same flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, OnlineExams.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                break;
        }
    }
}
