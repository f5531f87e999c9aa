/*
 * Handles clicks on the instructor main screen by the kind given at construction: 0 retries the
 * home page request from the connection-failure view, 1 toggles the navigation drawer on the start
 * edge, and any other kind only checks that the activity is not null.
 */
package app.http;

import android.view.View;

import androidx.core.view.GravityCompat;

import kotlin.jvm.internal.Intrinsics;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;

import org.json.JSONException;

public final class InstructorClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final InstructorMainActivity activity;

    public InstructorClickListener(InstructorMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                // The spinner replaces the retry button before the request is built; when
                // requestHomePage returns normally this listener leaves them that way.
                instructorMainActivity.getBinding().connectionFailure.progressBar.setVisibility(View.VISIBLE);
                instructorMainActivity.getBinding().connectionFailure.retryButton.setVisibility(View.GONE);
                try {
                    instructorMainActivity.requestHomePage();
                    return;
                } catch (JSONException e) {
                    // If building the request throws a JSONException, the retry button comes back
                    // at once so another attempt can be made.
                    instructorMainActivity.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                    instructorMainActivity.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
            case 1: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                // GravityCompat.START follows the layout direction, so in a right-to-left layout
                // the right-hand drawer is the one toggled.
                if (instructorMainActivity.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    instructorMainActivity.getBinding().drawerLayout.closeDrawer(GravityCompat.START);
                    return;
                } else {
                    instructorMainActivity.getBinding().drawerLayout.openDrawer(GravityCompat.START);
                    return;
                }
            }
            default: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                Intrinsics.checkNotNullParameter(instructorMainActivity, "this$0");
                return;
            }
        }
    }
}
