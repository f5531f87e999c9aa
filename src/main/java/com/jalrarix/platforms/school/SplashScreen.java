/*
 * Shows a launch screen whose logo fades in, then picks the next screen from keys stored in the
 * user session. onCreate loads the layout, the UserSession and the persisted language. onStart
 * builds and starts the animation, and the animation's end listener posts a short delayed task
 * that does the routing. That task writes flags back to the session, starts one target activity,
 * records the first visit and finishes the splash through the static currentActivity.
 */
package com.jalrarix.platforms.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.util.TextStyler;

import app.util.LocaleHelper;
import app.util.UserSession;

import com.jalrarix.platforms.Instructor.Kotlin.Activities.MainActivityInstructorTabs;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;
import com.jalrarix.platforms.R;
import com.jalrarix.platforms.Students.MainActivityStudentsTabs;
import com.jalrarix.platforms.bus.MainBus;
import com.jalrarix.platforms.owner.OwnerMainActivity;
import com.jalrarix.platforms.owner.ScanQrCode;

public class SplashScreen extends AppCompatActivity {

    public ImageView logoView;
    public TextStyler textStyler;
    public UserSession prefs;
    public String languageCode="";

    /**
     * Static handle to the splash instance that last ran onStart. The routing task finishes the
     * screen through this reference, not through the enclosing instance.
     */
    public static Activity currentActivity;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Persists Arabic through LocaleHelper and stores the same code under lang_parameter_selected.
     * apply and commit are both called on the shared editor, and commit writes synchronously
     * before the method returns.
     */
    public final void setArabicLanguage(){
        LocaleHelper.persistLanguage(getApplicationContext(),"ar","ar");
        prefs.editor.putString("lang_parameter_selected", "ar");
        prefs.editor.apply();
        prefs.editor.commit();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Android calls this before onCreate, so languageCode still holds its field initializer
        // here. The context returned by LocaleHelper becomes the base this activity wraps.
        base = LocaleHelper.applyStoredLanguage(base,languageCode.trim());
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        prefs = new UserSession(getApplicationContext());
        languageCode =LocaleHelper.getPersistedLanguage(getApplicationContext());

    }


    @Override
    public void onResume() {
        // Refreshes the session each time the screen resumes. The routing task reads prefs only
        // after the 1500 ms animation, so it sees the refreshed values.
        prefs.refresh();
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
        logoView = findViewById(R.id.image_logo);
        textStyler = new TextStyler(getApplicationContext(),this);
        // Alpha runs from 0 (invisible) to 1 (opaque) over 1500 ms and slows toward the end.
        // Routing waits for this to finish, so the splash shows for about 1500 + 100 = 1600 ms.
        Animation fadeOut = new AlphaAnimation(0f, 1f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(1500);
        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.item_animation_fall_down);
        final TextView txtdesc = (TextView) findViewById(R.id.title_desc);
        textStyler.t(txtdesc);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Start activity

                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        // force_set_update is a one-time guard: while it is missing or false,
                        // Arabic is applied, and it is then stored as true. On a fresh install,
                        // Arabic is applied here and again in the first-launch branch below.
                        Boolean forceSetArabic = prefs.preferences.getBoolean("force_set_update",false);
                        if (!forceSetArabic){
                            setArabicLanguage();
                        }
                        prefs.editor.putBoolean("force_set_update", true);
                        prefs.editor.apply();
                        prefs.editor.commit();

                        System.out.println("INFOOOOOOOOO"+" "+prefs.hasKey("token_parent")+"  "+prefs.getRole());
                        // The order of checks sets priority. A session holding both ownerAtoken
                        // and token_parent opens OwnerMainActivity. Every branch in this chain
                        // except the QR-code one adds FLAG_ACTIVITY_CLEAR_TOP.
                        if (prefs.hasKey("first_visit")){
                            if (prefs.hasKey("ownerAtoken"))
                            {
                                Intent intent = new Intent(getApplicationContext(),OwnerMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }

                            else if (prefs.hasKey("employee_qrcode")){
                                Intent intent = new Intent(getApplicationContext(),ScanQrCode.class);
                                startActivity(intent);
                                finish();
                            }
                            else if (prefs.hasKey("token_instructor")){
                                Intent intent = new Intent(getApplicationContext(),MainActivityInstructorTabs.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }
                            else if (prefs.hasKey("bus_access_token")){
                                Intent intent = new Intent(getApplicationContext(),MainBus.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }

                            else if (prefs.hasKey("token_parent")){
                                Intent intent = new Intent(getApplicationContext(),MainActivityParents.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }else if (prefs.hasKey("access_token")){
                                // With only access_token present, the stored role decides. The
                                // role is trimmed and compared case-insensitively, so " s " opens
                                // the student tabs, "p" opens the parent screen, and any other
                                // value opens the login screen.
                                if (prefs.getRole().trim().equalsIgnoreCase("S"))
                                {
                                    Intent intent = new Intent(getApplicationContext(),MainActivityStudentsTabs.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                                else if (prefs.getRole().trim().equalsIgnoreCase("P")) {
                                    Intent intent = new Intent(getApplicationContext(),MainActivityParents.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();}
                                else  {
                                    Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();}

                            }
                            else{
                                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();}
                        }else{
                            // No first_visit key means first launch: Arabic is set and the intro
                            // opens. Unlike the other branches, this one calls no finish() and
                            // relies on currentActivity.finish() below.
                            setArabicLanguage();
                            Intent intent = new Intent(getApplicationContext(),IntroActivity.class);
                            startActivity(intent);
                        }

                        // Written on every path, so every later launch goes through the
                        // first_visit routing chain.
                        prefs.editor.putString("first_visit", "done");
                        prefs.editor.apply();
                        prefs.editor.commit();
                        // The branches that already called finish() reach this too; for the intro
                        // branch, it is the only finish.
                        currentActivity.finish();
                    }
                };
                // The routing runs 100 ms after the animation ends rather than inside the callback
                // itself.
                handler.postDelayed(r, 100);
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // The end callback fires on the main thread at least 1500 ms later, so currentActivity,
        // assigned next, is set by the time the task reads it. onStart runs again whenever the
        // activity returns to the foreground, which replays the animation and the routing.
        logoView.startAnimation(fadeOut);
        currentActivity = this;

    }
}
