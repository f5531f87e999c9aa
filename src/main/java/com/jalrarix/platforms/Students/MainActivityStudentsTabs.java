/*
 * Shows the student's pages in a ViewPager2 joined to a TabLayout, and picks the starting page
 * from the launching intent. The adapter builds each page fresh from its position constant.
 * Swiping is turned off and tab clicks jump without animation, so the page changes only through a
 * tab. Each onStart asks Firebase Messaging for the push token. Once the token arrives, it is
 * posted with the selected student's id to the main API through a queue of its own, and the
 * outcome is ignored.
 */
package com.jalrarix.platforms.Students;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalrarix.platforms.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.RetryPolicyFactory;
import app.databinding.StudentsTabsBinding;
import app.request.RequestQuery;
import app.student.NewsFeedFragment;
import app.student.NotificationFragment;
import app.student.StudentMainFragment;
import app.student.StudentSettingsFragment;
import app.util.LocaleHelper;
import app.util.UserSession;

/**
 * The student's home: a tab strip over four pages (the main cards, the school's news, the
 * notifications and the settings). A "tab" extra of "Notifications" or "Feed" opens that page.
 * The installation's push token is registered for the selected student on every start.
 */
public class MainActivityStudentsTabs extends AppCompatActivity {
    /**
     * Page positions used by both createFragment and setCurrentItem. They also index the titles
     * array, so the order here must match R.array.student_tabs.
     */
    public static final int HOME = 0, FEED = 1, NOTIFICATIONS = 2, SETTINGS = 3;

    public StudentsTabsBinding binding;
    public UserSession sharedInfo;
    public String language = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper with the trimmed language field before any
        // resources of this activity are read.
        super.attachBaseContext(LocaleHelper.applyStoredLanguage(newBase, language.trim()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_students_tabs);
        sharedInfo = new UserSession(getApplicationContext());
        language = LocaleHelper.getPersistedLanguage(getApplicationContext());

        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // Four pages, one for each position constant from HOME to SETTINGS.
                return 4;
            }

            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case HOME:
                        return new StudentMainFragment();
                    case FEED:
                        return new NewsFeedFragment();
                    case NOTIFICATIONS:
                        return new NotificationFragment();
                    default:
                        // Any position other than 0 to 2 falls here, which in practice is
                        // SETTINGS.
                        return new StudentSettingsFragment();
                }
            }
        });
        // Pages change through the tabs only.
        binding.viewPager.setUserInputEnabled(false);
        // The tab for a position takes titles[position], so the array needs at least four entries,
        // in page order.
        final String[] titles = getResources().getStringArray(R.array.student_tabs);
        // A tab jumps to its page: while a smooth scroll passes it, a page whose reply lands off screen
        // is detached mid-layout and its list (inside a NestedScrollView) never lays out the rows.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false, (tab, position) -> tab.setText(titles[position])).attach();

        // The extra is trimmed and compared without case, so " feed " opens FEED. A missing or
        // unknown value leaves the pager on HOME.
        String tab = getIntent().getStringExtra("tab");
        if (tab != null && tab.trim().equalsIgnoreCase("Notifications")) {
            binding.viewPager.setCurrentItem(NOTIFICATIONS, false);
        } else if (tab != null && tab.trim().equalsIgnoreCase("Feed")) {
            binding.viewPager.setCurrentItem(FEED, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only success is handled. If the token cannot be fetched, nothing is sent. The call runs
        // on every start, so returning to the screen registers the token again.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this::registerMobileToken);
    }

    /** Posts the push token with the selected student as "uid"; the reply needs no handling. */
    public void registerMobileToken(String token) {
        // The body has the shape {"param": {"mobile_token": …, "uid": …}, "name": function}. If
        // building it throws, the method returns without sending anything.
        JSONObject body = new JSONObject();
        try {
            JSONObject param = new JSONObject();
            param.put("mobile_token", token);
            param.put("uid", sharedInfo.getStudentId());
            body.put("param", param);
            body.put("name", getResources().getString(R.string.function_add_mobile_token));
        } catch (JSONException e) {
            return;
        }
        // The URL is the main_api string followed by whatever RequestQuery builds for this
        // context.
        String url = getResources().getString(R.string.main_api) + RequestQuery.buildQuery(getApplicationContext());
        // A new queue is created for each registration.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        AuthorizedRequest request = new AuthorizedRequest(url, body.toString(), this, response -> { }, error -> { });
        // Uses the same 10000, 1 and 1.0F values that the scan and library screens pass for their
        // requests.
        request.setRetryPolicy(RetryPolicyFactory.create(queue, 10000, 1, 1.0F));
        queue.add(request);
    }
}
