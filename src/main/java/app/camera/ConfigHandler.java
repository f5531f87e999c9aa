/*
 * Twelve shared instances cover modes 0–3, 10–12 and 15–19. Mode is final and no method writes a
 * field, so one instance can be registered in many places at once. Neither callback rethrows a
 * Volley error or changes the tab.
 */
package app.camera;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorMainActivity;
import com.jalrarix.platforms.Parents.Views.MainActivityParents;

import app.home2.MessagesFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One stateless handler for two app callbacks: a Volley error listener that ignores the error,
 * and the messages pager's tab strategy, which leaves each tab as the pager built it. Only
 * onErrorResponse switches on mode.
 */
public final class ConfigHandler implements Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy {
    public static final ConfigHandler VARIANT_0 = new ConfigHandler(0);
    public static final ConfigHandler VARIANT_1 = new ConfigHandler(1);
    public static final ConfigHandler VARIANT_2 = new ConfigHandler(2);
    public static final ConfigHandler VARIANT_3 = new ConfigHandler(3);
    public static final ConfigHandler VARIANT_10 = new ConfigHandler(10);
    public static final ConfigHandler VARIANT_11 = new ConfigHandler(11);
    public static final ConfigHandler VARIANT_12 = new ConfigHandler(12);
    public static final ConfigHandler VARIANT_15 = new ConfigHandler(15);
    public static final ConfigHandler VARIANT_16 = new ConfigHandler(16);
    public static final ConfigHandler VARIANT_17 = new ConfigHandler(17);
    public static final ConfigHandler VARIANT_18 = new ConfigHandler(18);
    public static final ConfigHandler VARIANT_19 = new ConfigHandler(19);

    /**
     * Set once. Only onErrorResponse reads it: 16 and 17 have their own cases, and every other
     * mode takes the default branch.
     */
    public final int mode;

    public ConfigHandler(int mode) {
        this.mode = mode;
    }

    @Override public final void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 16:
                int value = InstructorMainActivity.DEFAULT_ZERO;
                break;
            case 17:
                break;
            default:
                int codeToCheck = MainActivityParents.DEFAULT_INDEX;
                break;
        }
    }

    @Override public final void onConfigureTab(TabLayout.Tab tab, int i) {
        int fragmentType = MessagesFragment.initialTabIndex;
        // Throws if tab is null. The position i is never read, so every tab keeps the text and
        // icon it already had.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
