/*
 * Sixteen shared instances cover modes 0, 3–5, 7–9, 11–15 and 17–20. No method reads mode, so
 * every instance behaves the same and any one can stand for another. None keeps state between
 * calls.
 */
package app.camera;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.home.InstructorMessagesFragment;
import app.home2.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One stateless handler for three app callbacks: a Volley listener that prints the reply of a
 * "seen" report, an error listener that ignores the error, and a tab strategy that leaves each tab
 * as the pager built it.
 */
public final class ResultMapper implements Response.Listener<String>, Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy {
    public static final ResultMapper VARIANT_0 = new ResultMapper(0);
    public static final ResultMapper VARIANT_3 = new ResultMapper(3);
    public static final ResultMapper VARIANT_4 = new ResultMapper(4);
    public static final ResultMapper VARIANT_5 = new ResultMapper(5);
    public static final ResultMapper VARIANT_7 = new ResultMapper(7);
    public static final ResultMapper VARIANT_8 = new ResultMapper(8);
    public static final ResultMapper VARIANT_9 = new ResultMapper(9);
    public static final ResultMapper VARIANT_11 = new ResultMapper(11);
    public static final ResultMapper VARIANT_12 = new ResultMapper(12);
    public static final ResultMapper VARIANT_13 = new ResultMapper(13);
    public static final ResultMapper VARIANT_14 = new ResultMapper(14);
    public static final ResultMapper VARIANT_15 = new ResultMapper(15);
    public static final ResultMapper VARIANT_17 = new ResultMapper(17);
    public static final ResultMapper VARIANT_18 = new ResultMapper(18);
    public static final ResultMapper VARIANT_19 = new ResultMapper(19);
    public static final ResultMapper VARIANT_20 = new ResultMapper(20);

    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override public final void onResponse(String response) {
        // Intrinsics.stringPlus concatenates, so a null response prints "ResponseSeen null" rather
        // than throwing.
        System.out.println(Intrinsics.stringPlus("ResponseSeen ", response));
    }
    @Override public final void onErrorResponse(VolleyError error) { int err = HomeFragment.DEFAULT_CODE; }
    @Override public final void onConfigureTab(TabLayout.Tab tab, int i) {
        int fragmentType = InstructorMessagesFragment.DEFAULT_INDEX;
        // Throws if tab is null. The position i is ignored, so the tab keeps whatever the pager
        // set.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
