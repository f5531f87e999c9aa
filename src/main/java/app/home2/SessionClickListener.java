/*
 * Handles three click actions for the home fragment, chosen by mode. Mode 0 retries loading the
 * home page by swapping the retry button for a spinner. Mode 1 opens the live video session when
 * the stored session URL is not blank. Every other mode opens online exams: one exam directly when
 * the fragment marks a single exam, otherwise the exam list. Each action reads its data from
 * fields on HomeFragment at click time, so those fields must already hold current values.
 */
package app.home2;

import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.OnlineExamsWebView;

import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SessionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its state fields (session URL and title, exam flag, URL and ID) are read on each click, not
     * copied at construction.
     */
    public final HomeFragment host;

    public SessionClickListener(HomeFragment homeFragment, int i) {
        this.mode = i;
        this.host = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                HomeFragment fragment = this.host;
                int defaultCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // 0 is View.VISIBLE and 8 is View.GONE, so the spinner replaces the retry button
                // while the reload runs.
                fragment.getBinding().connectionFailure.progressBar.setVisibility(0);
                fragment.getBinding().connectionFailure.retryButton.setVisibility(8);
                try {
                    // Only a JSONException thrown during this call puts the retry button back;
                    // other exceptions propagate out of onClick.
                    fragment.fetchHomePage();
                    return;
                } catch (JSONException e) {
                    fragment.getBinding().connectionFailure.progressBar.setVisibility(8);
                    fragment.getBinding().connectionFailure.retryButton.setVisibility(0);
                    return;
                }
            case 1:
                HomeFragment home = this.host;
                int sessionCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The URL must be non-null, because length() is called on it directly.
                String str = home.liveSessionUrl;
                // Trim leading and trailing whitespace before checking for an empty session
                int length = str.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= length) {
                    // A character whose code is 32 or less (space and control characters) counts
                    // as blank, as in String.trim. The loop first moves start right past leading
                    // blanks, then moves length left past trailing blanks. For "  ab ", start ends
                    // at 2 and length at 3, so subSequence(2, 4) is "ab". For an all-blank string,
                    // start passes length and the result is empty.
                    boolean blank = Intrinsics.compare(str.charAt(!startFound ? start : length), 32) <= 0;
                    if (!startFound) {
                        if (!blank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!blank) {
                        break;
                    } else {
                        length--;
                    }
                }
                // A URL that is empty or only whitespace makes the click do nothing. Any other URL
                // is passed on untrimmed.
                if (!StringsKt.equals(str.subSequence(start, length + 1).toString(), "", true)) {
                    Intent intent = new Intent(home.getActivity() != null ? home.getActivity().getApplicationContext() : null, EdubaVideoCallMeetings.class);
                    intent.putExtra("join_session", home.liveSessionUrl);
                    // A course ID of "0" and is_open true are fixed for sessions launched from the
                    // home screen; the title goes along for display.
                    intent.putExtra("course_id", "0");
                    intent.putExtra("is_open", true);
                    intent.putExtra("txt_session", home.liveSessionTitle);
                    home.startActivity(intent);
                    return;
                }
                return;
            default:
                HomeFragment homeFragment = this.host;
                int examCode = HomeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // With a single exam, the stored exam URL and ID go straight to the web view with
                // isCorrection false. Otherwise the exam list opens and the user picks an exam
                // there.
                if (homeFragment.isSingleExam) {
                    Intent intent = new Intent(homeFragment.getActivity() != null ? homeFragment.getActivity().getApplicationContext() : null, OnlineExamsWebView.class);
                    intent.putExtra("exam_url", homeFragment.currentExamUrl);
                    intent.putExtra("exam_id", homeFragment.currentExamId);
                    intent.putExtra("isCorrection", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    homeFragment.startActivity(intent);
                    return;
                }
                Intent examsIntent = new Intent(homeFragment.getActivity() != null ? homeFragment.getActivity().getApplicationContext() : null, OnlineExams.class);
                examsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                homeFragment.startActivity(examsIntent);
                return;
        }
    }
}
