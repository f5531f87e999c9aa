/*
 * Starts from an Arabic setup, as stored after a first run, and opens the language screen with the
 * "from" extra set to "login". It picks the second entry and confirms the dialog, then checks that
 * "en" was stored and that the next screen started is the login screen, rendered in English. The
 * server is started inside the test and stopped after it.
 */
package com.jalrarix.platforms.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.platforms.R;

import app.util.LocaleHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    @After
    public void stopServer() {
        Server.stop();
    }

    @Test
    public void choiceIsStoredAndTheNextScreenShowsIt() throws IOException {
        Server.start();
        // after the first run: Arabic, as SplashScreen sets it
        Context app = RuntimeEnvironment.getApplication();
        // Both the locale helper's stored language and the "lang_parameter_selected" preference
        // are set to Arabic; the Arabic title asserted below shows that the screen started in that
        // locale.
        LocaleHelper.persistLanguage(app, "ar", "ar");
        app.getSharedPreferences("login.conf", Context.MODE_PRIVATE).edit().putString("lang_parameter_selected", "ar").commit();

        ChangeLanguage screen = Robolectric.buildActivity(ChangeLanguage.class, new Intent().putExtra("from", "login")).setup().get();
        assertEquals("تغيير اللغة", ((TextView) screen.findViewById(R.id.activity_name)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rv);
        // Idling the main looper lets the RecyclerView lay out, so adapter position 1 has a view
        // holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the entry that leads to "en" being stored, as the assertion below checks.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_lang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle runs the work posted after confirming, which stores the choice and starts
        // the next screen before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("en", app.getSharedPreferences("login.conf", Context.MODE_PRIVATE).getString("lang_parameter_selected", ""));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building the login activity from the captured intent shows whether the new locale
        // applies to a newly started screen: its button must read "Login".
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("Login", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }
}
