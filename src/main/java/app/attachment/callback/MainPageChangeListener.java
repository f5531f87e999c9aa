/*
 * Page change listener for the main screen's ViewPager. All three of its callbacks are empty, so
 * attaching it changes nothing, and the constructor ignores its activity argument.
 */
package app.attachment.callback;

import androidx.viewpager.widget.ViewPager;

import com.jalrarix.platforms.school.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public MainPageChangeListener(MainActivity mainActivity) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
