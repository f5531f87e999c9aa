/*
 * Selects the tab at index 2, the third one, of MainInstructor's tabLayout when run; that tab must
 * exist by the time run executes.
 */
package app.assignment;

import com.jalrarix.platforms.Instructor.Java.instactivities.MainInstructor;

public class TabSelectRunnable implements Runnable {
    public final MainInstructor host;

    public TabSelectRunnable(MainInstructor host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.tabLayout.getTabAt(2).select();
    }

}
