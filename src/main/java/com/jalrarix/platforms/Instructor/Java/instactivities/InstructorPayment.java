/*
 * Shows the instructor payout screen as a pager with a single "all" tab. onCreate puts that tab's
 * id and title into a one-element JSON array and hands it to a TabPagerAdapter. TabLayoutMediator
 * then links the tab strip to the pager, with PaymentTabListener handling tab events. The tabs are
 * then rebuilt with styled custom headers, the tab whose id matches the all-tab id is selected,
 * and the back button finishes the activity.
 */
package com.jalrarix.platforms.Instructor.Java.instactivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.TabPagerAdapter;
import app.assignment.PaymentTabListener;
import app.util.LocaleHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstructorPayment extends AppCompatActivity implements View.OnClickListener {
    public TextStyler fontManager;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageView backButton;
    public TabPagerAdapter tabAdapter;
    /**
     * attachBaseContext runs before onCreate, so it always sees this "en" default rather than the
     * persisted language read in onCreate.
     */
    public String language = "en";
    public TextView activityName;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(base, language.trim()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_payment);
        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = findViewById(R.id.tab_studentpayment);
        SharedPreferences prefs2 = getApplicationContext().getSharedPreferences("login.conf", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs2.edit();
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());
        FragmentManager fm = getSupportFragmentManager();
        fontManager = new TextStyler(getApplicationContext(), this);
        try {
            JSONArray response2 = new JSONArray();
            JSONObject object = new JSONObject().put("id",getResources().getString(R.string.ID_ALL_TAB)).put("title",
                    getResources().getString(R.string.all_tab));
            response2.put(object);
            tabLayout.newTab();
            tabAdapter = new TabPagerAdapter(fm, tabLayout, true, getLifecycle(), 3);
            // The data is set after construction but before setAdapter below, so the array is in
            // place when the pager first asks the adapter for pages.
            tabAdapter.data = response2;
            // The strip is hidden, but its tabs are still built and selected below.
            tabLayout.setVisibility(View.GONE);
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
            viewPager.setAdapter(tabAdapter);
            new TabLayoutMediator(tabLayout, viewPager, new PaymentTabListener(this)).attach();
            // attach populates tabs from the adapter; they are removed so the loop can add tabs
            // carrying custom header views in the same positions.
            tabLayout.removeAllTabs();
            for (int i = 0; i < response2.length(); i++) {
                JSONObject jsonObjectItem = response2.getJSONObject(i);
                String tabId = jsonObjectItem.getString("id");
                String tabTitle = jsonObjectItem.getString("title");
                viewPager.setOffscreenPageLimit(10);
                View headerView = getLayoutInflater().inflate(R.layout.main_tab_text, null);
                TextView name = headerView.findViewById(R.id.txt_tab);
                name.setText(tabTitle);
                // The header text is styled before the tab is added, so the custom view is already
                // formatted when shown.
                fontManager.t(name);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tMainTab = tabLayout.getTabAt(i);
                tMainTab.setCustomView(headerView);
                // The comparison is trimmed and case-insensitive; the single entry carries this
                // same resource id, so its tab is selected.
                if (tabId.trim().equalsIgnoreCase(getResources().getString(R.string.ID_ALL_TAB))) {
                    tMainTab.select();
                }
                // Fewer than four tabs gives fixed mode; the single tab here is always in fixed
                // mode.
                if (tabLayout.getTabCount() < 4) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        } catch (JSONException e) {

        }

        backButton = findViewById(R.id.back_btn);
        activityName = findViewById(R.id.activity_name);
        // Styling is applied first, then the localized title is set.
        fontManager.r(activityName);
        activityName.setText(getResources().getString(R.string.act_instpayout));
        backButton.setOnClickListener(this);

    }
}
