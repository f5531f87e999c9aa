/*
 * Walks the app from a launcher intent under Robolectric, with Server's SchoolServer running for
 * the whole walk and stopped in the finally. Each of at most twelve rounds moves the main looper
 * clock two seconds, prints the current screen once through print and collect, and then reads the
 * activity that screen started. With a two-part login it taps IntroActivity's next button and
 * fills in LoginActivity once; otherwise it builds each started activity from its intent and
 * carries on there. The walk ends when nothing was started, the intent names no component, or the
 * next screen fails to build. save then draws whichever screen is current.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.platforms.R;
import com.jalrarix.platforms.school.IntroActivity;
import com.jalrarix.platforms.school.LoginActivity;
import com.jalrarix.platforms.school.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app as its launcher does, under Robolectric against the server stand-in: starts
 * SplashScreen and follows the screens it opens, printing each screen's name and visible texts,
 * and saves a PNG of the last screen. Not a test: it runs only when asked for (see README.md),
 * with -Dtest=AppRunner; -Dapp.login=USER:PASSWORD also walks the intro and signs in; -Dapp.png=FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {

    @Test
    public void run() throws Exception {
        // The split limit of 2 keeps colons in the password, so "ann:a:b" gives ["ann", "a:b"]; an
        // empty or colon-less property gives one element, and that turns the intro and login steps
        // off.
        String[] login = System.getProperty("app.login", "").split(":", 2);
        Server.start();
        // Picasso.get() takes its context from PicassoProvider, so the provider is set up before
        // any screen loads images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        try {
            // Same action, category and component as a home-screen launch, so SplashScreen gets
            // the intent of a real start.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashScreen.class);
            Activity screen = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            boolean printed = false;
            // Intro taps and the login use up rounds too, so a long intro leaves fewer rounds for
            // the screens after it.
            for (int step = 0; step < 12; step++) {
                // Two seconds of looper clock let splash delays and posted work run before the
                // started activity is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
                // printed is reset only when a new screen is built, so a screen kept across intro
                // taps or a login round prints once.
                if (!printed) {
                    print(screen);
                    printed = true;
                }
                // getNextStartedActivity takes the intent off the queue, so each started activity
                // is followed only once.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null && login.length == 2 && screen instanceof IntroActivity) {
                    screen.findViewById(R.id.next_slide).performClick();
                    continue;
                }
                if (next == null && login.length == 2 && screen instanceof LoginActivity) {
                    ((TextView) screen.findViewById(R.id.edittext_stdid)).setText(login[0]);
                    ((TextView) screen.findViewById(R.id.edittext_stdpassword)).setText(login[1]);
                    screen.findViewById(R.id.login_btn_root).performClick();
                    // Emptied so the login is tried once; if the screen stays, the next round
                    // finds nothing started and the walk ends.
                    login = new String[0];
                    // The condition holds at once, so this idles the main looper a single time
                    // before the next round.
                    Server.await(() -> true);
                    continue;
                }
                // An intent without a component can't be built by class name, so the walk stops on
                // the current screen.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                try {
                    // Built from the class named in the intent and handed that intent, as the
                    // system would start it.
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    printed = false;
                } catch (Throwable failure) {
                    System.out.println("== " + next.getComponent().getShortClassName() + " failed to open: " + failure);
                    break;
                }
            }
            save(screen, new File(System.getProperty("app.png", "target/app-screen.png")));
        } finally {
            Server.stop();
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Skips hidden views with their children and views clipped out of the window, so only what
        // a user would see is printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint; an empty field shows its hint in brackets, e.g. a hint of
            // Password prints as [Password].
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Sized to the decor view's laid-out size, which the w360dp-h640dp qualifier sets; a width
        // or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile first, so a bare file name still has a parent folder to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
