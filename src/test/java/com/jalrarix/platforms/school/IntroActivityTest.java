/*
 * Steps through the three-page intro: the next button advances the ViewPager2, relabels itself
 * with the login title on the last page, and only the tap after that starts LoginActivity.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.jalrarix.platforms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void nextWalksTheThreeSlidesThenOpensLogin() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        ViewPager2 pager = intro.findViewById(R.id.viewpager);
        TextView next = intro.findViewById(R.id.next_slide);
        assertEquals(3, pager.getAdapter().getItemCount());

        next.performClick();
        // Page changes are posted to the main looper, so it is idled after each tap before the
        // current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(intro.getString(R.string.title_login_login), next.getText().toString());
        // Reaching the last page must not leave the intro yet; only the third tap starts login.
        assertNull(shadowOf(intro).getNextStartedActivity());

        next.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }
}
