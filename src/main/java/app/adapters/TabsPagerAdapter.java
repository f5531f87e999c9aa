package app.adapters;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.j0_2;

import com.google.android.material.tabs.TabLayout;

/**
 * Pager with a fixed page count.
 */
public class TabsPagerAdapter extends j0_2 {

    public Boolean scrollable;

    @Override
    public int c() {
        // Always four pages, whatever value scrollable holds.
        return 4;
    }

    public TabsPagerAdapter(c0_2 fm, TabLayout tabLayout,
                            boolean scrollable) {
        super(fm);

        this.scrollable = scrollable;
    }

}
