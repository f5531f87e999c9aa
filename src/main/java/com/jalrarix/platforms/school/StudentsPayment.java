/*
 * Shows a tabbed payments screen built from the children list stored in UserSession. onCreate
 * parses that JSON, drops entries whose type is "P" and hands the remaining array to a
 * TabPagerAdapter on a ViewPager2. If more than one entry remains, an extra all-tab entry is
 * appended and selected after a short delay; with one entry or none, the tab strip is hidden. The
 * header has a back button that closes the screen and an info button that opens SimpleHelper,
 * limited to one launch per two seconds.
 */
package com.jalrarix.platforms.school;

import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import app.attachment.callback.StudentsPaymentTabSelectedListener;
import app.attachment.callback.TabSelectRunnable;
import app.owner.adapters.TabPagerAdapter;
import app.util.LocaleHelper;
import app.util.UserSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;


import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentsPayment extends AppCompatActivity implements View.OnClickListener {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TextStyler tabTextStyler;
    public TabPagerAdapter tabsAdapter;
    public ImageView backButton;
    public TextView titleView;
    public ImageView infoButton;
    public UserSession session;
    /**
     * Uptime in milliseconds of the last accepted info-button tap; it stays 0 until the first tap
     * is accepted.
     */
    public long lastHelpClickTime =0;
    public String language="";

    // appcompat static setup
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The framework calls attachBaseContext before onCreate, so this reads the language field
        // before onCreate assigns it.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick(View view) {
         if(view.getId()== R.id.back_btn){
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students_payment);

        tabLayout = findViewById(R.id.tab_studentpayment);
        session = new UserSession(getApplicationContext());
        viewPager = findViewById(R.id.viewpager_main);
        tabTextStyler= new TextStyler(getApplicationContext(), this);
        FragmentManager manager = getSupportFragmentManager();
        try {
            // A missing or malformed children JSON, or any entry without an id or title, throws
            // JSONException and skips all tab setup; the header setup after the catch block still
            // runs.
            String m=session.getChildrenJson();
            JSONArray tabsJson=new JSONArray(m);
            JSONArray tabsJson2=new JSONArray();
            for(int i=0;i<tabsJson.length();i++){
                JSONObject tab=tabsJson.getJSONObject(i);
                String tabID = tab.getString("id");
                String tabTitle = tab.getString("title");
                String tabType="";
                if (tab.has("type")) {
                    tabType = tab.getString("type");
                }
//   only adding the appropriate tabs
                if(!tabType.equalsIgnoreCase("P")){
                   // Entries whose type is P in any letter case are dropped; entries with no type
                   // key keep the empty type and are kept.
                   tabsJson2.put(tab); 
                   System.out.println("KKKKK "+tabsJson2.toString());
                }
            }

            tabLayout.newTab();
            tabsAdapter = new TabPagerAdapter(manager, tabLayout, true, getLifecycle(), 3);
            // The adapter holds this same JSONArray object, so the all-tab entry appended below
            // also becomes an adapter item.
            tabsAdapter.data = tabsJson2;
            
            // No need for All Tab
            if(tabsJson2.length()<=1){
                // With zero or one remaining entry, no all-tab is added and the strip is hidden.
                tabLayout.setVisibility(View.GONE); // hide the tabs
            }else{
                // For example, two children give three items, with the all-tab last at index 2.
                JSONObject model = new JSONObject();
                model.put("id", getResources().getString(R.string.ID_ALL_TAB));
                model.put("title", getResources().getString(R.string.all_tab));
                model.put("type", "all");
                tabsJson2.put(model);
               
            }

            viewPager.setAdapter(tabsAdapter);

            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new StudentsPaymentTabSelectedListener(this));
            tabLayoutMediator.attach();
            // The mediator has just created tabs for the adapter; removing them lets the loop
            // below add one tab per entry in array order, each with a custom text view, so tab
            // index i stays aligned with entry i.
            tabLayout.removeAllTabs();

            for (int i = 0; i < tabsJson2.length(); i++) {

                JSONObject tabObj = tabsJson2.getJSONObject(i);
                String tabID = tabObj.getString("id");
                String tabTitle = tabObj.getString("title");
                String tabType="";
                
                if (tabObj.has("type")) {
                    tabType = tabObj.getString("type");
                }
                System.out.println("TYPEEEEEEEEEEEE "+tabID);
                viewPager.setOffscreenPageLimit(1);

                View v = getLayoutInflater().inflate(R.layout.main_tab_text, null);
                TextView text = v.findViewById(R.id.txt_tab);

                text.setText(tabTitle);
                tabTextStyler.t(text);
                tabLayout.addTab(tabLayout.newTab());
                TabLayout.Tab tab1 = tabLayout.getTabAt(i);
                tab1.setCustomView(v);

                // Only an entry whose trimmed id matches ID_ALL_TAB, ignoring case, starts the
                // delayed selection; TabSelectRunnable receives this activity and that tab.
                if(tabID.trim().equalsIgnoreCase(getResources().getString(R.string.ID_ALL_TAB))){

                    Handler h = new Handler();
                    h.postDelayed(new TabSelectRunnable(this,tab1) , 400);
                }
            }
            // The count is taken after the loop: one tab or none gives fixed mode, and more tabs
            // give scrollable mode.
            if (tabLayout.getTabCount() <= 1) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                // otherwise can use it as scrollable
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

        }catch (JSONException e){
            // The exception is only printed; tabs built before the failure stay on screen.
            System.out.println("CatchhError "+e.getMessage());
        }
        backButton =  findViewById(R.id.back_btn);
        titleView = findViewById(R.id.activity_name);
        tabTextStyler.r(titleView);
        titleView.setText(getResources().getString(R.string.act_stdpayments));
        Intent intent = getIntent();
        // A title extra replaces the default title set just above.
        if (intent.hasExtra("title")){titleView .setText(intent.getStringExtra("title")); }
        language =LocaleHelper.getPersistedLanguage(getApplicationContext());
        backButton.setOnClickListener(this);
        infoButton =  findViewById(R.id.info_icon);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long now = SystemClock.elapsedRealtime();
                long difference = ((now -lastHelpClickTime));
                // For example, an accepted tap at 10000 ms stores that time; a tap at 11500 gives
                // 1500 and is ignored without updating the time, so a tap at 12100 gives 2100 and
                // opens help.
                if (difference < 2000) { return;}
                lastHelpClickTime = SystemClock.elapsedRealtime();

                Intent mainIntent = new Intent(getApplicationContext(), SimpleHelper.class);
                // SimpleHelper is told which help page to show through the FLAG_GENERAL_HELP_PAGE
                // extra, set to the student-payment flag.
                mainIntent.putExtra(getResources().getString(R.string.FLAG_GENERAL_HELP_PAGE), getResources().getString(R.string.FLAG_STUDENT_PAYMENT));
                startActivity(mainIntent);

            }
        });

    }


}
