package app.attachment.callback;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.platforms.school.MainActivity;

/**
 * All three page callbacks are empty, so page changes trigger nothing here.
 */
public class MainPageChangeListener implements ViewPager.j_2 {
    public MainPageChangeListener(MainActivity mainActivity) { }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {

    }

    @Override
    public void c(int state) {

    }
}
