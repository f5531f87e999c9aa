/*
 * Serves stored conversation fragments to a ViewPager2. Each fragment receives its tab's id and
 * type as arguments when the pager asks for that page.
 */
package app.pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import app.conversation.model.ConversationTab;

/**
 * Pages of the messages tabs, one fragment per conversation tab, in the order added. Each page is
 * given its tab's id and type (param1, param2) as it is created.
 */
public class MainInstructorPagerAdapter extends FragmentStateAdapter {
    /**
     * Filled only through addFragment; its size is the page count.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Read at the same index as fragments, so it needs at least as many entries, or createFragment
     * fails for the later pages.
     */
    public final List<ConversationTab> tabs;
    public final int mode;

    public MainInstructorPagerAdapter(FragmentManager manager, Lifecycle lifecycle, List<ConversationTab> tabs, int mode) {
        super(manager, lifecycle);
        this.tabs = tabs;
        this.mode = mode;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one and replaces its arguments with a
        // fresh Bundle. For position 1, param1 is tabs.get(1).id.
        Fragment fragment = fragments.get(position);
        Bundle args = new Bundle();
        args.putString("param1", tabs.get(position).id);
        args.putString("param2", tabs.get(position).type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
