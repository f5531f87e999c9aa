/*
 * Sets up a transactions screen whose title shows income or outcome, chosen by the launching
 * intent, and whose tabs are date ranges read from a JSON array saved in the user session.
 * onCreate does the work in order: it reads the intent extras, parses the saved ranges into
 * DateItem objects and hands that list to TabPagerAdapter2. It then reverses the list, appends one
 * default DateItem and attaches the adapter to the ViewPager2. Finally it rebuilds every tab with
 * a custom view and selects a page near the end of the list. The back arrow and the system back
 * action both close the screen with a fade-out.
 */
package com.jalrarix.platforms.owner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import app.owner.adapters.TabPagerAdapter2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import app.owner.model.DateItem;

import app.util.LocaleHelper;
import app.util.UserSession;

import transactions.TabConfigurator;
import transactions.ScrollToTabRunnable;

public class OwnerTransactions extends AppCompatActivity implements View.OnClickListener {

    public String language = "";
    public UserSession prefs;
    /**
     * Starts true, so a launch without the "is_income" extra is treated as income, with itemId
     * left null and isFromNotification false.
     */
    public Boolean isIncome = true;
    public String itemId = null;

    public ImageView backButton;
    public TextView titleView;
    public TextStyler fontHelper;

    public TabLayout tabLayout;
    public TabPagerAdapter2 transactionsAdapter;

    public boolean isFromNotification = false;
    public ViewPager2 viewPager;
    public ArrayList<DateItem> tabs = new ArrayList<>();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The framework calls this before onCreate, so the language field still holds its initial
        // value here and not the persisted one that onCreate reads later.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With 0 as the enter animation, the screen underneath appears at once while this one
        // fades out; onClick uses the same pair.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_transaction);
        fontHelper = new TextStyler(this.getApplicationContext(), OwnerTransactions.this);
        new ArrayList<>();
        prefs = new UserSession(this.getApplicationContext());

        prefs = new UserSession(this.getApplicationContext());
        backButton = findViewById(R.id.back_btn);

        titleView = findViewById(R.id.activity_name);

        language = LocaleHelper.getPersistedLanguage(this.getApplicationContext());

        //hasincome
        Intent intent = getIntent();
        // The title, notification flag and item id are only taken when "is_income" is present; a
        // missing "id" extra leaves itemId null.
        if (intent.hasExtra("is_income")) {
            isIncome = intent.getBooleanExtra("is_income", false);
            isFromNotification = intent.getBooleanExtra("is_from_notification", false);
            itemId = intent.getStringExtra("id");

            if (isIncome) {
                titleView.setText(getResources().getString(R.string.title_owner_schoolincome));
            } else {
                titleView.setText(getResources().getString(R.string.title_owner_schooloutcome));
            }
        }
        fontHelper.r(titleView);

        backButton.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.viewpager_main);
        try {
            // An empty or malformed stored value throws JSONException, which is swallowed, so tabs
            // keeps its initial empty list.
            String tabsStat = prefs.preferences.getString("owner_tab_stat", "").trim();
            JSONArray jsarr = new JSONArray(tabsStat);
            // The list is replaced before the loop, so if an entry lacks one of the three keys the
            // items parsed before it are kept and the rest are dropped.
            tabs = new ArrayList<>();
            for (int i = 0; i < jsarr.length(); i++) {
                DateItem date = new DateItem(jsarr.getJSONObject(i).getString("title"),
                        jsarr.getJSONObject(i).getString("from_date"),
                        jsarr.getJSONObject(i).getString("to_date"));
                tabs.add(date);
            }
        } catch (JSONException ignored) {
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The adapter gets this list before the reversal and the appended item below, so it only
        // sees those changes if it keeps the same list object.
        transactionsAdapter = new TabPagerAdapter2(fragmentManager, tabLayout, true, (ArrayList) tabs, isIncome, itemId, isFromNotification, getLifecycle());
        // Reversal puts the last stored range first; the DateItem appended after it always ends up
        // as the final tab.
        Collections.reverse(tabs);

        DateItem DateItem = new DateItem();
        tabs.add(DateItem);
        viewPager.setAdapter(transactionsAdapter);

        new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this)).attach();
        // The mediator creates tabs as soon as it is attached; clearing them here lets the loop
        // below add one tab per list item, each with its own custom view.
        tabLayout.removeAllTabs();
        /*
         * set a custom view on each tab
         * */

        int mutlisize = tabs.size();
        // The tab at index i is always the one just added, because the tab layout was emptied
        // before the loop, so getTabAt(i) returns it.
        for (int i = 0; i < tabs.size(); i++) {
            viewPager.setOffscreenPageLimit(1);
            // Items flagged as calendar get an icon-only tab with the date drawable and the text
            // hidden; all other items show their title in a styled text view.
            if (tabs.get(i).isCalendar == true) {
                LayoutInflater li;
                li = getLayoutInflater();
                View v = li.inflate(R.layout.main_tab, null, false);
                TextView txt = v.findViewById(R.id.tab_title);
                ImageView imageView = v.findViewById(R.id.imageView);
                Drawable image;
                image = getResources().getDrawable(R.drawable.ic_date);

                imageView.setImageDrawable(image);
                txt.setVisibility(View.GONE);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tabd = tabLayout.getTabAt(i);
                tabd.setCustomView(v);

            } else {
                LayoutInflater li;
                li = getLayoutInflater();
                View v = li.inflate(R.layout.main_tab_text, null, false);
                TextView txt = v.findViewById(R.id.txt_tab);
                txt.setText(tabs.get(i).title);
                fontHelper.t(txt);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tabd = tabLayout.getTabAt(i);
                tabd.setCustomView(v);
            }
            // This runs on every pass, so a delayed scroll is posted once per tab and the selected
            // page is set again each time.
            new Handler().postDelayed(new ScrollToTabRunnable(this), 400);
            // Example: stored JSON [A, B, C] becomes [C, B, A] plus the appended item, a size of
            // 4, so page 2 is selected, which is A, the first stored range.
            viewPager.setCurrentItem(tabs.size() - 2);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
            // More than three tabs switch to scrollable mode so the labels are not squeezed; three
            // or fewer share the width evenly.
            if (tabLayout.getTabCount() > 3){
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }

    }

}
