/*
 * Supplies a TabLayoutMediator strategy for InstructorPayment; the activity argument is not kept,
 * and onConfigureTab sets nothing on the tab.
 */
package app.assignment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.Instructor.Java.instactivities.InstructorPayment;

public class PaymentTabListener implements TabLayoutMediator.TabConfigurationStrategy {

    public PaymentTabListener(InstructorPayment activity) {
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
    }
}
