/*
 * Runnable that selects the tab it was built with. Posting it lets the selection run later on the
 * owning thread. The payment screen argument is not stored.
 */
package app.attachment.callback;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.school.StudentsPayment;

/**
 * Runnable that selects the given tab.
 */
public class TabSelectRunnable implements Runnable {

    public final TabLayout.Tab tab;

    public TabSelectRunnable(StudentsPayment payment, TabLayout.Tab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.select();
    }
}
