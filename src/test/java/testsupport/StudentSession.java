/*
 * Helpers for the signed-in state. store writes the login.conf preferences directly, so a screen
 * can open as signed in without going through the login screen. login instead types into
 * LoginActivity and clicks, waits on the running Server, and builds the activity the login
 * started. shows searches a window's views depth-first for a visible TextView whose text equals
 * the string.
 */
package testsupport;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** The session that login stores for the seeded student (user 1, student 101), and a look-up of shown texts. */
public final class StudentSession {

    private StudentSession() {
    }

    public static void store() {
        // commit, unlike apply, writes before store returns, so an activity built right after
        // reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-student").putString("user_type", "S")
                .putString("student_id", "101").putString("student_name", "Sara Ahmad").putString("img_std", "")
                .putString("children_json", "[{\"id\":\"101\",\"title\":\"Sara Ahmad\",\"img\":\"\"}]")
                .putString("institution_id", "1").putBoolean("parent_chat", true)
                .putBoolean("course_conversation_allowed", true).commit();
    }

    /**
     * Signs in on the app's login screen as the app's users do and returns the home screen that
     * login opens, built and shown (the server stand-in must be running).
     */
    public static Activity login(String username, String password) {
        com.jalrarix.platforms.school.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(com.jalrarix.platforms.school.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.jalrarix.platforms.R.id.edittext_stdid)).setText(username);
        ((TextView) login.findViewById(com.jalrarix.platforms.R.id.edittext_stdpassword)).setText(password);
        login.findViewById(com.jalrarix.platforms.R.id.login_btn_root).performClick();
        // peek leaves the intent queued for getNextStartedActivity on the next line; await fails
        // after thirty seconds if login starts nothing.
        Server.await(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        android.content.Intent home = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        try {
            // Built from the class named in the intent, so the home screen is whichever one login
            // chose for this user.
            return (Activity) org.robolectric.Robolectric.buildActivity(Class.forName(home.getComponent().getClassName())
                    .asSubclass(Activity.class), home).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown text view under the activity's window reads exactly text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // Only visibility is checked, unlike AppRunner's collect: a view scrolled out of the
        // window still counts, but nothing under a hidden parent does.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters, so styled text matches its plain string, while a
        // partial match doesn't count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
