/*
 * Handles three kinds of tap on HomeInstructorFragment, chosen by mode. Mode 0 retries the
 * home-page request, and mode 1 joins a video session named by owner.cardSubtitle. Any other mode
 * opens exams: a single exam opens directly in OnlineExamsWebView using owner.examUrl and
 * owner.examId, and otherwise the OnlineExams list opens. Each launch builds its intent from the
 * activity's application context, or from null when the fragment has no activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrarix.platforms.school.EdubaVideoCallMeetings;
import com.jalrarix.platforms.school.OnlineExams;
import com.jalrarix.platforms.school.OnlineExamsWebView;

import org.json.JSONException;

import kotlin.text.StringsKt;

public final class NavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeInstructorFragment owner;

    @Override
    public final void onClick(View view) {
        int defaultMode = mode;
        Context context = null;
        switch (defaultMode) {
            default: {
                HomeInstructorFragment owner = this.owner;
                int i = HomeInstructorFragment.DEFAULT_MODE;
                // singleExam selects the direct exam page. isCorrection is false on every launch
                // from here, and the reorder flag brings an existing instance of the screen
                // forward.
                if (owner.singleExam) {
                    Activity activity = owner.getActivity();
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, OnlineExamsWebView.class);
                    intent.putExtra("exam_url", owner.examUrl);
                    intent.putExtra("exam_id", owner.examId);
                    intent.putExtra("isCorrection", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent);

                } else {

                    Activity activity1 = owner.getActivity();
                    Intent intent1 = new Intent(activity1 != null ? activity1.getApplicationContext() : context, OnlineExams.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    owner.startActivity(intent1);


                }
            }
            break;

            case 1: {
                HomeInstructorFragment owner = this.owner;
                int i = HomeInstructorFragment.DEFAULT_MODE;


                // cardSubtitle must be non-null; otherwise str.length() throws
                // NullPointerException.
                String str = owner.cardSubtitle;
                // trim characters up to and including the space from both ends
                int startIndex = 0;
                boolean startFound = false;
                int endIndex = str.length() - 1;

                // Example: "  " moves startIndex to 2, past endIndex 1, and trims to "", so
                // nothing opens. " room1 " trims to "room1", and the session starts.
                while (startIndex <= endIndex) {
                    char c = startFound ? str.charAt(endIndex) : str.charAt(startIndex);
                    boolean isWhitespace = c <= 32;

                    if (!startFound) {
                        if (isWhitespace) {
                            startIndex++;
                        } else {
                            startFound = true;
                        }
                    } else {
                        if (!isWhitespace) {
                            break;
                        }
                        endIndex--;
                    }
                }
                // The trimmed text is used only for this blank check; join_session receives the
                // untrimmed cardSubtitle. Comparing with "" while ignoring case is just an
                // emptiness test.
                if (!StringsKt.equals(str.subSequence(startIndex, endIndex + 1).toString(), "", true)) {


                    Activity activity = owner.getActivity();
                    // Unlike the exam intents, this one has no reorder flag. course_id is the
                    // fixed string "0", and txt_session comes from cardImage.
                    Intent intent = new Intent(activity != null ? activity.getApplicationContext() : context, EdubaVideoCallMeetings.class);
                    intent.putExtra("join_session", owner.cardSubtitle);
                    intent.putExtra("course_id", "0");
                    intent.putExtra("is_open", true);
                    intent.putExtra("txt_session", owner.cardImage);
                    owner.startActivity(intent);
                }
            }
            break;
            case 0: {
                HomeInstructorFragment owner = this.owner;
                int i = HomeInstructorFragment.DEFAULT_MODE;


                // Shows progress and hides retry before requesting; if the request cannot be
                // built, the JSONException path swaps them back.
                owner.getBinding().includedLayout.progressBar.setVisibility(View.VISIBLE);
                owner.getBinding().includedLayout.retryButton.setVisibility(View.GONE);

                try {
                    owner.requestHomePage();
                } catch (JSONException e) {
                    owner.getBinding().includedLayout.progressBar.setVisibility(View.GONE);
                    owner.getBinding().includedLayout.retryButton.setVisibility(View.VISIBLE);

                }
            }
            break;

        }
    }

    public NavigationClickListener(HomeInstructorFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
