/*
 * Checks a home link screen: the parent home's link card opens the app's WebView activity, and the
 * test checks its title, loaded URL and loader. The activity class shares its simple name with the
 * Android widget, which this file does not import, so WebView here always means the app's screen.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Server;
import testsupport.StudentSession;
import testsupport.Walks;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void homeLinkOpensWithItsTitleAndAFinishedPageHidesTheLoader() {
        Activity home = StudentSession.login("parent", "parent123");
        // Waits for both the link title and its subtitle, so the card is bound before it is
        // tapped.
        Server.await(() -> StudentSession.shows(home, "Ramadan timetable") && StudentSession.shows(home, "School hours this month"));
        WebView screen = Walks.tap(home, "Ramadan timetable", WebView.class);
        assertEquals("http://127.0.0.1:8765/page", shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("Timetable", ((TextView) screen.findViewById(R.id.activity_name)).getText().toString());
        // Robolectric loads no page, so onPageFinished is called on the screen's own client by
        // hand; that call is what hides the loader.
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "http://127.0.0.1:8765/page");
        assertEquals(View.GONE, screen.viewFlipper.getVisibility());
        screen.findViewById(R.id.back_btn).performClick();
        // The back button finishes the screen rather than starting another one.
        assertTrue(screen.isFinishing());
    }
}
