/*
 * Robolectric test that opens the full-screen image activity on a link the server cannot serve,
 * and checks that the activity swaps the progress bar for the placeholder.
 */
package com.jalrarix.platforms.Chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.jalrarix.platforms.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ImageViewFullTest {

    @Before
    public void setUp() throws Exception {
        Server.start();
        // Picasso needs its provider registered to obtain a context under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private ImageViewFull open(String link) {
        // The activity reads the address of its image from the link extra.
        return Robolectric.buildActivity(ImageViewFull.class, new Intent().putExtra("link", link)).setup().get();
    }

    /** Picasso hands results on after a delay: the clock moves on while waiting. */
    private static void await(BooleanSupplier shown) {
        Server.await(() -> {
            SystemClock.sleep(100);
            return shown.getAsBoolean();
        });
    }

    @Test
    public void missingImageShowsThePlaceholder() {
        ImageViewFull activity = open("http://127.0.0.1:8765/chat-files/gone.png");
        // Waits for the placeholder, then asserts the progress bar is gone, so both halves of the
        // failure path are checked.
        await(() -> activity.imageHolder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
