package app.attachment.callback;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.platforms.school.OnlineExams;

/**
 * Tab callback that leaves every tab unchanged. The exams argument is ignored.
 */
public class OnlineExamsTabConfigurator implements com.google.android.material.tabs.c_2.b_2 {
    public OnlineExamsTabConfigurator(OnlineExams onlineExams) {
    }

    @Override
    public void f(TabLayout.g_2 tab, int position) {
    }
}
