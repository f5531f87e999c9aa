/*
 * Supplies a TabLayoutMediator strategy for MainInstructor; onConfigureTab sets nothing, so each
 * tab keeps whatever text and icon it already has.
 */
package app.assignment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;

public class MainTabListener implements TabLayoutMediator.TabConfigurationStrategy {

    public MainTabListener(MainInstructor activity) {}

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {}

}
