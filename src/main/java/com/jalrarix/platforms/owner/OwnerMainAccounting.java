/*
 * Builds a tabbed accounting screen from a JSON array stored in the session preferences under
 * "owner_tab_stat", one tab per entry (title plus from and to dates) and a trailing calendar tab.
 * onCreate parses the array into DateItems and creates a TabPagerAdapter with that list. It then
 * reverses the list, appends a calendar item and links the TabLayout to the ViewPager2 with a
 * mediator. Finally it rebuilds every tab with a custom view and selects the second-to-last page.
 */
package com.jalrarix.platforms.owner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;

import app.owner.adapters.TabPagerAdapter;
import app.owner.model.DateItem;
import app.owner.tabs.AccountingTabConfigurator;
import app.owner.tabs.AccountingTabTask;

import app.util.LocaleHelper;
import app.util.UserSession;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class OwnerMainAccounting extends AppCompatActivity implements View.OnClickListener{

    public UserSession session;
    public TextStyler textHelper;

    public ViewPager2 viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    public ImageView backButton;
    public TextView titleView;
    public ArrayList<DateItem> tabs;

    public String language = "en";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate reassigns language, so the initial "en" is what is passed here.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_main_accounting);

        session = new UserSession(getApplicationContext());

        tabs = new ArrayList<>();

        textHelper = new TextStyler(getApplicationContext(), this);
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.activity_name);

        titleView.setText(getResources().getString(R.string.title_ownerstataccounting));
        textHelper.r(titleView);

        backButton.setOnClickListener(this);

        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager_main);
        try {
            String jsonString = session.preferences.getString("owner_tab_stat", "").trim();
            JSONArray items = new JSONArray(jsonString);
            tabs = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                String title = items.getJSONObject(i).getString("title");
                String from_date = items.getJSONObject(i).getString("from_date");
                String to_date = items.getJSONObject(i).getString("to_date");
                DateItem item = new DateItem(title, from_date, to_date);
                tabs.add(item);
            }
        } catch (JSONException e) {}

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter is created before the list is reversed and the calendar item appended below.
        pagerAdapter = new TabPagerAdapter(fragmentManager, tabLayout, true, tabs, false, getLifecycle());

        // Stored entries [A, B, C] become [C, B, A, calendar].
        Collections.reverse(tabs);
        DateItem calendar = new DateItem();
        tabs.add(calendar);

        viewPager.setAdapter(pagerAdapter);

        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new AccountingTabConfigurator(this));
        mediator.attach();

        // Clears whatever tabs exist so the loop adds exactly one tab per entry, at index i, which
        // getTabAt(i) relies on.
        tabLayout.removeAllTabs();
        viewPager.setOffscreenPageLimit(1);

        int size = tabs.size();

        for (int i = 0; i < tabs.size(); i++) {
            // Overwrites the limit of 1 set above with the full tab count on every pass.
            viewPager.setOffscreenPageLimit(tabs.size());
            View view;
            // A calendar item gets an icon-only tab with the title text hidden; dated items get a
            // text tab with their title.
            if(tabs.get(i).isCalendar) {
                view = getLayoutInflater().inflate(R.layout.main_tab, null);
                TextView tabs_text = view.findViewById(R.id.tab_title);
                ImageView imv = view.findViewById(R.id.imageView);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_date);
                imv.setImageDrawable(drawable);
                tabs_text.setVisibility(View.GONE);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                tabAt.setCustomView(view);
            }
            else {
                view = getLayoutInflater().inflate(R.layout.main_tab_text, null);
                TextView tabs_text = view.findViewById(R.id.txt_tab);
                tabs_text.setText(tabs.get(i).title);
                textHelper.t(tabs_text);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                tabAt.setCustomView(view);
            }

            final Handler handler = new Handler();
            // A new delayed task is posted on every pass, so n tabs schedule n AccountingTabTask
            // runs, each 400 ms after it was posted.
            handler.postDelayed(new AccountingTabTask(this), 400);

            // Selects the last dated tab before the calendar. With [C, B, A, calendar], this is
            // index 2, entry A, which was first in the stored order.
            viewPager.setCurrentItem(tabs.size() - 2);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            // Three or fewer tabs share the width equally; more tabs scroll. The check repeats on
            // each pass, so the final mode depends on the total tab count.
            if (tabLayout.getTabCount() <= 3) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }
}
