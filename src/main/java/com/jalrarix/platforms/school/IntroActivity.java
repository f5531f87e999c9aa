/*
 * Runs a three-dot intro slider: a ViewPager2 fed by IntroSliderAdapter, a row of dot views
 * rebuilt on each page change, and Back and Next buttons that move the pager and, past the last
 * step, open LoginActivity and close this screen. The button handlers and the page-change callback
 * share currentPage and isUserNavigating. A button sets the flag before moving the pager, so the
 * callback leaves the count to the button. A swipe leaves the flag false, so the callback copies
 * the selected page into currentPage.
 */
package com.jalrarix.platforms.school;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.IntroSliderAdapter;
import app.util.LocaleHelper;

import com.jalrarix.platforms.R;

public class IntroActivity extends AppCompatActivity {
    public ViewPager2 viewPager;
    public LinearLayout dotsLayout;
    public TextView[] dotViews;
    public IntroSliderAdapter pagerAdapter;
    public TextView backButton;
    public TextView nextButton;
    public TextStyler textStyler;
    /**
     * Page index kept by the buttons and by onPageSelected; a Next tap while it equals 2 opens the
     * login screen instead of only advancing.
     */
    public int currentPage = 2;
    /**
     * True only between a button tap and the next onPageSelected, which resets it.
     */
    public Boolean isUserNavigating = false;

    public String language = "";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so language still holds its initial value here; the context
        // LocaleHelper returns becomes this activity's base.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        viewPager = findViewById(R.id.viewpager);
        dotsLayout = findViewById(R.id.linear);
        pagerAdapter = new IntroSliderAdapter(getApplicationContext(), this);
        dotsLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one attached, so slides are not
        // rebuilt while swiping back and forth.
        viewPager.setOffscreenPageLimit(3);
        backButton = findViewById(R.id.back_slide);
        nextButton = findViewById(R.id.next_slide);
        backButton.setVisibility(View.GONE);
        textStyler = new TextStyler(getApplicationContext(), this);
        textStyler.r(nextButton);
        textStyler.t(backButton);
        getApplicationContext().getSharedPreferences("login.conf", MODE_PRIVATE).edit();
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        nextButton.setText(getResources().getString(R.string.next_intro_text));

        viewPager.setCurrentItem(0);
        // Draws the dots once with the first dot selected, before any page-change callback is
        // registered.
        updateDots(0);

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before the pager moves, so onPageSelected for this move keeps currentPage
                // for the increment below.
                isUserNavigating = true;
                viewPager.setCurrentItem(currentPage + 1, true);
                // Example: from currentPage 1 a tap scrolls to page 2 and stores 2; the next tap
                // finds 2, disables Next so a further tap cannot start LoginActivity again, and
                // finishes this activity.
                if (currentPage == 2) {
                    nextButton.setEnabled(false);
                    Intent startLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(startLogin);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                currentPage = currentPage + 1;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int current = currentPage;
                // Back does nothing on the first page, so this handler never takes currentPage
                // below 0.
                if (current > 0) {
                    isUserNavigating = true;
                    viewPager.setCurrentItem(current - 1);
                    currentPage = currentPage - 1;
                }
            }
        });


        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Let the window draw the system bar backgrounds on Lollipop and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window w = getWindow();
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }

            @Override
            public void onPageSelected(int i) {
                updateDots(i);
                // Only swipes update currentPage here; button moves set it in their own handlers.
                if (!isUserNavigating)
                    currentPage = i;
                if (i == 0) {
                    backButton.setVisibility(View.GONE);
                    nextButton.setText(getResources().getString(R.string.next_intro_text));
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    nextButton.setText(getResources().getString(R.string.next_intro_text));
                }
                // On the last slide the Next button shows the login label in place of the next
                // label.
                if (i == pagerAdapter.titles.length - 1) {
                    nextButton.setText(getResources().getString(R.string.title_login_login));
                }
                isUserNavigating = false;
            }
        };
        // Register the callback in the pager's list of page change callbacks
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }


    /**
     * Rebuilds all three dot views from scratch on every call and colours the one at currentPage
     * as selected; currentPage must be 0, 1 or 2, or the array index throws.
     */
    public void updateDots(int currentPage) {
        dotViews = new TextView[3];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(getApplicationContext());
            // Html.fromHtml turns the character reference into its glyph.
            dotViews[i].setText(Html.fromHtml("&#8226"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(getResources().getColor(R.color.not_selected_point_intro));
            dotsLayout.addView(dotViews[i]);
        }

        if (dotViews.length > 0) {
            dotViews[currentPage].setTextColor(getResources().getColor(R.color.selected_point_intro));
        }
    }
}
