/*
 * Serves stored OnlineExamsFragment instances to a ViewPager2, one page per added fragment, in
 * order.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.student.OnlineExamsFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/** The online exams' pages: the added fragments in order, each told its tab position and the tab strip. */
public class TabsPagerAdapter extends FragmentStateAdapter {
    /**
     * The page count is this list's size, and pages are looked up by their index in it.
     */
    public final ArrayList<OnlineExamsFragment> fragments = new ArrayList<>();
    public final TabLayout tabLayout;

    public TabsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, TabLayout tabLayout) {
        super(fragmentManager, lifecycle);
        this.tabLayout = tabLayout;
    }

    public void addFragment(OnlineExamsFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Rather than using arguments, the position and the tab strip are written straight into
        // the stored fragment's fields each time the pager asks for the page, so position 2 gets
        // tabPosition 2.
        OnlineExamsFragment fragment = fragments.get(position);
        fragment.tabPosition = position;
        fragment.tabLayout = tabLayout;
        return fragment;
    }
}
