package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.fragments.NotificationFragment;
import app.home2.HomeFragment;
import app.student.NewsFeedFragment;
import app.student.StudentSettingsFragment;

/**
 * Pager with a fixed page count: home, notifications, activities and settings, in the reverse
 * order when scrollable is set (an Arabic locale), as the main screen orders its tabs then.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    public Boolean scrollable;

    @Override
    public int getCount() {
        // Always four pages, whatever value scrollable holds.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (scrollable ? 3 - position : position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new NotificationFragment();
            case 2:
                return new NewsFeedFragment();
            default:
                return new StudentSettingsFragment();
        }
    }

    public TabsPagerAdapter(FragmentManager fm, TabLayout tabLayout,
                            boolean scrollable) {
        super(fm);
        this.scrollable = scrollable;
    }
}
