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

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void homeLinkOpensWithItsTitleAndAFinishedPageHidesTheLoader() {
        Intent intent = new Intent().putExtra("ramadan_url", "http://127.0.0.1:8765/page").putExtra("toolbar_title", "Timetable");
        WebView screen = Robolectric.buildActivity(WebView.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8765/page", shadowOf(screen.webView).getLastLoadedUrl());
        assertEquals("Timetable", ((TextView) screen.findViewById(R.id.activity_name)).getText().toString());
        shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "http://127.0.0.1:8765/page");
        assertEquals(View.GONE, screen.viewFlipper.getVisibility());
        screen.findViewById(R.id.back_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
