package app.http;

import android.view.View;

import androidx.core.view.GravityCompat;

import app.camera.MapsSupport;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;

import org.json.JSONException;

/**
 * Click handler for InstructorMainActivity. kind 0 retries the home page, kind 1 acts on the
 * drawer, and any other kind does nothing after the null check.
 */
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
                MapsSupport.requireNonNullParam(instructorMainActivity, "this$0");
                // Loading is shown and the error view hidden before the request, so the retry is
                // visible at once.
                instructorMainActivity.getBinding().stateLayout.loadingView.setVisibility(View.VISIBLE);
                instructorMainActivity.getBinding().stateLayout.errorView.setVisibility(View.GONE);
                try {
                    instructorMainActivity.requestHomePage();
                    return;
                } catch (JSONException e) {
                    instructorMainActivity.getBinding().stateLayout.loadingView.setVisibility(View.GONE);
                    instructorMainActivity.getBinding().stateLayout.errorView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            case 1: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                MapsSupport.requireNonNullParam(instructorMainActivity, "this$0");
                // Which drawer call runs depends on drawerLayout.o(GravityCompat.START).
                if (instructorMainActivity.getBinding().drawerLayout.o(GravityCompat.START)) {
                    instructorMainActivity.getBinding().drawerLayout.c(GravityCompat.END);
                    return;
                } else {
                    instructorMainActivity.getBinding().drawerLayout.t(GravityCompat.START);
                    return;
                }
            }
            default: {
                InstructorMainActivity instructorMainActivity = this.activity;
                int defaultZero = InstructorMainActivity.DEFAULT_ZERO;
                MapsSupport.requireNonNullParam(instructorMainActivity, "this$0");
                return;
            }
        }
    }
}
