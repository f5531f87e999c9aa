/*
 * Builds a three-tab online-exams screen. It posts the tab titles as a sticky EventBus list, fills
 * a ViewPager2 with one OnlineExamsFragment per title, and ties the pager to the TabLayout through
 * a TabLayoutMediator. Intent extras either forward straight to OnlineExamsWebView for a single
 * exam, or post a sticky student-id pair and preselect a tab. Everything posted here stays on the
 * default bus until back is pressed, which clears all sticky events. The activity is registered
 * with EventBus only between onStart and onStop.
 */
package com.jalrarix.platforms.school;

import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import app.attachment.callback.OnlineExamsCloseListener;
import app.attachment.callback.OnlineExamsTabConfigurator;
import app.chat.model.IndexedRecord;
import app.pager.TabsPagerAdapter;
import app.student.OnlineExamsFragment;
import app.util.DownloadDatabase;
import app.util.LocaleHelper;
import app.util.UserSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.TextStyler;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineExams extends AppCompatActivity
{

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TextView activityNameView;
    public UserSession preferences;
    public ImageView backButton;
    public TextStyler typefaceHelper;
    /**
     * Tab titles paired with their position, 0 to 2. The list's size decides how many fragments
     * are created and how many tab labels are set.
     */
    public ArrayList<IndexedRecord> examTabs;
    public String language= "";
    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so this passes the field's initial value. The
        // persisted language read in onCreate is seen only by later reads of the field.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }
    @Override
    public void onBackPressed()
    {
        // Clears every sticky event on the default bus, including the tab list and student-id
        // array posted in onCreate, before normal back handling finishes the activity.
        EventBus.getDefault().removeAllStickyEvents();
        getOnBackPressedDispatcher().onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_onlineexams);

        // Built only for what its constructor does; no reference is kept.
        new DownloadDatabase(getApplicationContext());

        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        preferences = new UserSession(getApplicationContext());

        findViewById(R.id.vf_main).setVisibility(View.GONE);

        backButton = findViewById(R.id.back_btn);
        activityNameView = findViewById(R.id.activity_name);
        activityNameView.setText(getResources().getString(R.string.online_exams));
        tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.view_pager);

        // 0 when the stored language is non-null and not "ar" in any case. So "en" gives 0, while
        // "AR" or a null language gives 1. Both branches below build the same three titles in the
        // same order.
        int reverseFlag = preferences.getLanguage() != null && !preferences.getLanguage().equalsIgnoreCase("ar")? 0: 1;

        if(reverseFlag == 0) {
            examTabs = new ArrayList<IndexedRecord>();
            IndexedRecord tab1 = new IndexedRecord(getResources().getString(R.string.current_exams), 0);
            IndexedRecord tab2 = new IndexedRecord(getResources().getString(R.string.upcoming_exams), 1);
            IndexedRecord tab3 = new IndexedRecord(getResources().getString(R.string.past_exams), 2);
            examTabs.add(tab1);
            examTabs.add(tab2);
            examTabs.add(tab3);
            // Sticky, so a subscriber that registers after this call still receives the latest
            // list.
            EventBus.getDefault().postSticky(examTabs);
        } else {
            examTabs = new ArrayList<IndexedRecord>();
            IndexedRecord tab1 = new IndexedRecord(getResources().getString(R.string.current_exams), 0);
            IndexedRecord tab2 = new IndexedRecord(getResources().getString(R.string.upcoming_exams), 1);
            IndexedRecord tab3 = new IndexedRecord(getResources().getString(R.string.past_exams), 2);
            examTabs.add(tab1);
            examTabs.add(tab2);
            examTabs.add(tab3);
            EventBus.getDefault().postSticky(examTabs);
        }



        // Extras passed in from a notification
        int requestedTab = -1;
        // requestedTab stays -1 unless a valid "tab" extra arrives, and -1 means no tab is
        // preselected.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // A missing or non-numeric "tab" string makes Integer.parseInt throw. The empty catch
            // swallows that and leaves requestedTab at -1, so setup below still runs.
            try {
                if (extras.containsKey("id")) {
                    // The flags arrive as strings. parseBoolean is true only for "true" in any
                    // case, so a null or absent "single_exam" falls to the tab branch.
                    if (Boolean.parseBoolean(extras.getString("single_exam"))) {
                        String courseExamId = extras.getString("id");
                        boolean isCorrection = Boolean.parseBoolean(extras.getString("seeing_correction"));
                        String studentId = extras.getString("student_id");
                        String url = extras.getString("url");
                        Intent intent = new Intent(OnlineExams.this, OnlineExamsWebView.class);
                        intent.putExtra("exam_id", courseExamId);
                        intent.putExtra("isCorrection", isCorrection);
                        intent.putExtra("student_id", studentId);
                        intent.putExtra("exam_url", url);
                        // OnlineExamsWebView only checks that this extra exists, so its value does
                        // not matter there.
                        intent.putExtra("is_notf", "true");
                        // Reorders an existing web view activity to the front instead of stacking
                        // a new one. This activity still finishes its own setup behind it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } else {
                        int tabPosition = Integer.parseInt(extras.getString("tab"));
                        String studentId = extras.getString("student_id");
                        // Two-slot array: the student id, then the literal "true". It is posted
                        // sticky for any later Object[]/String[] subscriber.
                        String[] data = new String[2];
                        data[0] = studentId;
                        data[1] = "true";

                        EventBus.getDefault().postSticky(data);
                        // Only recorded here, because the tabs don't exist until the mediator
                        // attaches below.
                        requestedTab = tabPosition;

                    }
                }
            } catch (Exception e) {

            }
        }


        TabsPagerAdapter viewPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), getLifecycle(), tabLayout);
        // One fragment per title. The counts must match, because the label loop below calls
        // getTabAt(i) for each title.
        for(int x = 0; x < examTabs.size(); x++) {
            OnlineExamsFragment fragment = new OnlineExamsFragment();
            viewPagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(viewPagerAdapter);

        // attach() creates one tab per adapter page and passes each to OnlineExamsTabConfigurator.
        // It must run before any getTabAt call below, which would otherwise return null.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
            tabLayout,
            viewPager, new OnlineExamsTabConfigurator(OnlineExams.this));
        // Attaching the TabLayout with the ViewPager2
        tabLayoutMediator.attach();

        viewPager.setUserInputEnabled(true);
        // A limit of 2 keeps up to two pages on each side alive, so with three pages all of them
        // stay created.
        viewPager.setOffscreenPageLimit(2);

        for(int i = 0; i< examTabs.size(); i++)
        {
            IndexedRecord examTab =  examTabs.get(i);
            // Overwrites whatever text the configurator set with the title from examTabs.
            tabLayout.getTabAt(i).setText(examTab.value);
        }

        // Out-of-range values are ignored. With three tabs, "1" selects the second tab and moves
        // the pager there, while "5" is skipped.
        if (requestedTab >= 0 && requestedTab < tabLayout.getTabCount())
        {
            tabLayout.getTabAt(requestedTab).select();
            viewPager.setCurrentItem(requestedTab);
        }

        typefaceHelper = new TextStyler(getApplicationContext(), this);
        typefaceHelper.r(activityNameView);
        backButton.setOnClickListener(new OnlineExamsCloseListener(OnlineExams.this));
        getApplicationContext();


        // Apply the typeface to every tab's text view
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int childTabCount = vg.getChildCount();
        for (int i = 0; i < childTabCount; i++)
        {
            ViewGroup tabViewChild = (ViewGroup) vg.getChildAt(i);
            int tabViewChildCount = tabViewChild.getChildCount();
            for (int j = 0; j < tabViewChildCount; j++)
            {
                View tabViewChildAt = tabViewChild.getChildAt(j);
                if (tabViewChildAt instanceof TextView)
                {
                    typefaceHelper.t((TextView) tabViewChildAt);

                }
            }
        }


        // Runs last, so it overrides requestedTab when both are given. The value must be a valid
        // index, since getTabAt returns null otherwise.
        if (getIntent().hasExtra("tab_selected"))
        {
            int tabSelected = getIntent().getIntExtra("tab_selected", 0);
            tabLayout.getTabAt(tabSelected).select();
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // EventBus refuses to register a class without a @Subscribe method, so onEvent below is
        // what lets this call succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Sticky strings, such as "shouldRefresh" from OnlineExamsWebView, are delivered on the main
     * thread when registration happens. The empty body accepts them and does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String str)
    {

    }


}
