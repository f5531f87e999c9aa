/*
 * Finds a visible TextView by its exact text, climbs from it to the view that should get the
 * click, and clicks it after a second on the looper clock. tap with an expected class then waits
 * through Server.await for a started intent, checks where it goes and builds that activity with
 * it. row gives the item view of the RecyclerView that holds the text, for tests that look inside
 * one list item.
 */
package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Taps a shown text as the user does (its row or card, whichever listens), and builds the screen that opens. */
public final class Walks {

    private Walks() {
    }

    /** Taps the text and builds the activity it started, which must be expected. */
    public static <T extends Activity> T tap(Activity from, String text, Class<T> expected) {
        tap(from, text);
        Server.await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // Compared by class name, so a subclass or any other screen fails, naming the intent that
        // was started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("opened " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Clicks the first listening view of the list row (or the nearest listening view) around the shown text. */
    public static void tap(Activity from, String text) {
        View view = find(from.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // Stops at the first view with a click listener or at a direct child of a RecyclerView; a
        // row that doesn't listen itself is then searched by listening.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        // a user's tap comes a while after the screen shows (screens drop taps closer than 500 ms)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // listening gives the row itself or its first listening descendant in child order.
        listening(view).performClick();
    }

    /** The list row that holds the shown text. */
    public static View row(Activity from, String text) {
        View view = find(from.getWindow().getDecorView(), text);
        // Climbs to the direct child of the RecyclerView, the item view its adapter bound.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View listening(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // Depth-first in child order, so a listening card comes back before any button placed
        // after it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = listening(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        // INVISIBLE and GONE views are skipped with everything under them, but views scrolled out
        // of sight are still found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
