/*
 * Supplies the pages of a ViewPager2 for three tab sets, chosen by mode. Modes 0 and 1 map each
 * TabInfo code to a fragment by comparing it, ignoring case, with code string resources read
 * through the Context held in host. Mode 2, set only by the second constructor, builds an
 * OwnerTransactionsFragment for each month tab, configured through both arguments and direct
 * fields. The untyped fields host, flag and extra hold different types in each mode, so every cast
 * in createFragment depends on which constructor ran.
 */
package app.owner.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.R;

import app.owner.OwnerMainFragment;
import app.owner.OwnerStatsFragment;
import app.owner.OwnerTransactionsFragment;
import app.owner.SchoolStatsFragment;
import app.student.NewsFeedFragment;
import app.student.StudentSettingsFragment;
import app.fragments.InstituteFragment;
import app.fragments.NotificationFragment;
import app.owner.model.DateItem;
import app.model.TabInfo;
import app.exams.ExamFragmentHost;

import java.util.ArrayList;
import java.util.Objects;

public class TabPagerAdapter2 extends FragmentStateAdapter {
    /**
     * Each element's position is also its page index. In mode 2, the elements must actually be
     * DateItem objects, or the cast in createFragment throws ClassCastException.
     */
    public ArrayList<TabInfo> items;
    /**
     * In modes 0 and 1: host is a Context, flag an Activity, and extra an ExamFragmentHost. In
     * mode 2: host is a String id, flag the notification Boolean, and extra the income Boolean.
     */
    public Object host, flag, extra;
    // 0: owner tabs, 1: instructor tabs, otherwise: transaction month tabs
    public final int mode;

    /**
     * Every branch stores the same fields. The type only chooses the createFragment branch later.
     * The field types that the month branch casts to are the ones the second constructor stores.
     */
    public TabPagerAdapter2(FragmentManager fragmentManager, TabLayout tabLayout, boolean verticalTabs, Context context, Activity activity,
            ArrayList<TabInfo> mItems, ExamFragmentHost callback, Lifecycle lifecycle, int type) {
        super(fragmentManager, lifecycle);
        this.mode = type;
        switch (type) {
            case 0:
                this.items = mItems;
                this.host = context;
                this.flag = activity;
                this.extra = callback;
                return;
            case 1:
                this.items = mItems;
                this.host = context;
                this.flag = activity;
                this.extra = callback;
                return;
            default:
                this.items = mItems;
                this.host = context;
                this.flag = activity;
                this.extra = callback;
                return;
        }
    }

    /**
     * Always mode 2. host and flag are first set to placeholders and then overwritten, so they end
     * up holding id and isNotication. A null isIncome or isNotication makes createFragment throw
     * NullPointerException when it unboxes them.
     */
    public TabPagerAdapter2(FragmentManager fragmentManager, TabLayout tabLayout, boolean verticalTabs, ArrayList<TabInfo> mItems, Boolean isIncome,
            String id, Boolean isNotication, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.mode = 2;
        this.host = null;
        this.flag = Boolean.FALSE;
        this.items = mItems;
        this.extra = isIncome;
        this.flag = isNotication;
        this.host = id;
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public Fragment createFragment(int position) {
        switch (mode) {
            case 0:
                Bundle args = new Bundle();
                // Each branch reads its resource code again and compares it ignoring case; the
                // first code that matches decides the fragment. Every page gets its index as
                // "tab_position".
                if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_owner_activity))) {
                    args.putInt("tab_position", position);
                    Fragment fragment = new NewsFeedFragment();
                    fragment.setArguments(args);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_owner_maincard))) {
                    args.putInt("tab_position", position);
                    Fragment fragment = new OwnerMainFragment();
                    ((OwnerMainFragment) fragment).itemListener = (ExamFragmentHost) this.extra;
                    fragment.setArguments(args);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_ownerschoolstat))) {
                    args.putInt("tab_position", position);
                    Fragment fragment = new SchoolStatsFragment();
                    fragment.setArguments(args);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_owneraccountingstat))) {
                    args.putInt("tab_position", position);
                    Fragment fragment = new OwnerStatsFragment();
                    fragment.setArguments(args);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_ownersettings))) {
                    args.putInt("tab_position", position);
                    Fragment fragment = new StudentSettingsFragment();
                    fragment.setArguments(args);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_ownerincome))) {
                    args.putInt("tab_position", position);
                    args.putBoolean("is_income", true);
                    Fragment fragment = new OwnerTransactionsFragment();
                    fragment.setArguments(args);
                    return fragment;
                } else {
                    // A tab code matching none of the seven owner codes makes this method return
                    // null.
                    if (!this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_ownerexport))) {
                        return null;
                    }
                    args.putInt("tab_position", position);
                    args.putBoolean("is_income", false);
                    Fragment fragment = new OwnerTransactionsFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
            case 1:
                Bundle instructorArgs = new Bundle();
                // The instructor set has four codes. Only the main tab gets the ExamFragmentHost
                // callback, again set as a field.
                if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_instructor_main))) {
                    instructorArgs.putInt("tab_position", position);
                    Fragment fragment = new InstituteFragment();
                    ((InstituteFragment) fragment).listener = (ExamFragmentHost) this.extra;
                    fragment.setArguments(instructorArgs);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_instructor_notif))) {
                    instructorArgs.putInt("tab_position", position);
                    Fragment fragment = new NotificationFragment();
                    fragment.setArguments(instructorArgs);
                    return fragment;
                } else if (this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_instructor_settings))) {
                    instructorArgs.putInt("tab_position", position);
                    Fragment fragment = new StudentSettingsFragment();
                    fragment.setArguments(instructorArgs);
                    return fragment;
                } else if (!this.items.get(position).code.equalsIgnoreCase(((Context) this.host).getResources().getString(R.string.code_instructor_activity))) {
                    return null;
                } else {
                    instructorArgs.putInt("tab_position", position);
                    Fragment fragment = new NewsFeedFragment();
                    fragment.setArguments(instructorArgs);
                    return fragment;
                }
            default:
                Bundle monthArgs = new Bundle();
                monthArgs.putInt("tab_position", position);
                // This only checks that the element is non-null and a DateItem. Its contents are
                // not read, and tab_date is always 0.
                Objects.requireNonNull((DateItem) ((ArrayList) this.items).get(position));
                monthArgs.putInt("tab_date", 0);
                // These unboxings throw NullPointerException if the second constructor received
                // null Booleans.
                monthArgs.putBoolean("is_income", ((Boolean) this.extra).booleanValue());
                monthArgs.putString("id", (String) this.host);
                monthArgs.putBoolean("is_from_notification", ((Boolean) this.flag).booleanValue());
                Fragment transactionsFragment = new OwnerTransactionsFragment();
                transactionsFragment.setArguments(monthArgs);
                ArrayList<TabInfo> tabs = this.items;
                Boolean income = (Boolean) this.extra;
                OwnerTransactionsFragment ownerTransactionsFragment = (OwnerTransactionsFragment) transactionsFragment;
                // Besides the arguments, the fragment is handed its index, the whole month list
                // and the income flag as fields, so each page can see every month.
                ownerTransactionsFragment.selectedIndex = position;
                // The double cast through a raw ArrayList reinterprets the same list as DateItem
                // elements; it is one shared list, not a copy.
                ownerTransactionsFragment.monthItems = (ArrayList<DateItem>) (ArrayList) tabs;
                ownerTransactionsFragment.isIncome = income;
                return transactionsFragment;
        }
    }
}
