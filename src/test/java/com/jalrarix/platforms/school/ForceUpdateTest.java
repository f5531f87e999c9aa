/*
 * Covers the forced-update screen: it shows the title and message extras, and on a button tap
 * opens the link extra with ACTION_VIEW and finishes itself. A link made only of spaces hides the
 * button.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.platforms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    /**
     * Builds the activity with the given extras and runs it through create, start and resume.
     */
    private ForceUpdate start(Intent intent) {
        ActivityController<ForceUpdate> controller = Robolectric.buildActivity(ForceUpdate.class, intent);
        return controller.setup().get();
    }

    @Test
    public void showsTitleAndMessageAndOpensLink() {
        Intent intent = new Intent()
                .putExtra("title", "New version")
                .putExtra("msg", "Please update")
                .putExtra("link", "http://127.0.0.1/app");
        ForceUpdate activity = start(intent);
        assertEquals("New version", ((TextView) activity.findViewById(R.id.tv_msg_forceupdate)).getText().toString());
        assertEquals("Please update", ((TextView) activity.findViewById(R.id.msg_forceupdate)).getText().toString());

        activity.findViewById(R.id.btn_forceupdate).performClick();
        // Robolectric records the started intent instead of opening a viewer, so the test reads
        // back its action and data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app", opened.getDataString());
        // The screen closes itself after handing off the link.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankLinkHidesTheButton() {
        // Whitespace counts as blank: the two-space link must hide the button, not show it with an
        // empty target.
        ForceUpdate activity = start(new Intent().putExtra("link", "  "));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_forceupdate).getVisibility());
    }
}
