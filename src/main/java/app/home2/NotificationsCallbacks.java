/*
 * Drives the paged notification log screen of NotificationLogsFragment: pull-to-refresh, filter
 * chip selection, end-of-list scrolling and the responses to page requests. Scroll paging runs
 * only while the fragment's autoRefresh flag is true. The flag is cleared before each
 * scroll-triggered request and set again only after a page parses, when pageNumber also advances.
 * The fragment's selectedType is shared state: chip selection writes it, and refresh, paging and
 * filter requests read it. Failures stop paging; in mode 0 they also show the connection failure
 * page with a retry button.
 */
package app.home2;

import android.os.SystemClock;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NotificationAdapter3;
import app.assignment.ChildHeights;
import app.http.ActionClickListener;
import app.util.FilterItem;
import app.util.NotificationItem;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One instance can fill several callback roles; the mode passed in changes only onErrorResponse.
 */
public final class NotificationsCallbacks implements Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, NestedScrollView.OnScrollChangeListener, Response.Listener<String> {

    public final int mode;
    public final NotificationLogsFragment host;

    public NotificationsCallbacks(NotificationLogsFragment notificationLogsFragment, int i) {
        this.mode = i;
        this.host = notificationLogsFragment;
    }

    @Override
    public void onRefresh() {
        NotificationLogsFragment notificationLogsFragment = this.host;
        try {
            // If fetchNotificationLogs throws JSONException, the exception skips the loading views
            // below, so they are not switched on.
            notificationLogsFragment.fetchNotificationLogs(notificationLogsFragment.selectedType);
            notificationLogsFragment.getBinding().nestedScrollView.setVisibility(View.GONE);
            notificationLogsFragment.getBinding().flipperMain.setVisibility(View.GONE);
            notificationLogsFragment.getBinding().loadingConnection11.startShimmer();
            notificationLogsFragment.getBinding().flipperSecondary.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        NotificationLogsFragment notificationLogsFragment = this.host;
        // Ignore changes that follow each other within 200 ms
        if (SystemClock.elapsedRealtime() - notificationLogsFragment.lastUpdateTime < 200) {
            return;
        }
        // The timestamp is refreshed only for accepted changes, so a burst is measured from its
        // last accepted change: changes at 1000, 1150 and 1250 ms handle the first and third.
        notificationLogsFragment.lastUpdateTime = SystemClock.elapsedRealtime();
        // Every filter chip is restyled, the checked one as selected and the rest as unselected.
        // When no chip is checked, none matches, so all are unselected and nothing is fetched.
        int size = notificationLogsFragment.filterTypes.size();
        for (int i3 = 0; i3 < size; i3++) {
            if (chipGroup.getCheckedChipId() == notificationLogsFragment.filterTypes.get(i3).chip.getId()) {
                NotificationLogsFragment notificationLogsFragment2 = this.host;
                String str = notificationLogsFragment2.filterTypes.get(i3).image;
                FilterItem filterItem = notificationLogsFragment2.filterTypes.get(i3);
                notificationLogsFragment2.styleFilterChip(true, str, filterItem);
                try {
                    NotificationLogsFragment notificationLogsFragment3 = this.host;
                    // selectedType is stored before fetching, so later refreshes and page loads
                    // use the same filter.
                    notificationLogsFragment3.selectedType = notificationLogsFragment3.filterTypes.get(i3).id;
                    this.host.fetchNotificationLogs(notificationLogsFragment3.selectedType);
                    this.host.getBinding().nestedScrollView.setVisibility(View.GONE);
                    this.host.getBinding().flipperMain.setVisibility(View.GONE);
                    this.host.getBinding().flipperSecondary.setVisibility(View.VISIBLE);
                    this.host.getBinding().flipperSecondary.setDisplayedChild(0);
                    this.host.getBinding().loadingConnection11.startShimmer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                NotificationLogsFragment notificationLogsFragment4 = this.host;
                String str2 = notificationLogsFragment4.filterTypes.get(i3).image;
                FilterItem filterItem2 = notificationLogsFragment4.filterTypes.get(i3);
                notificationLogsFragment4.styleFilterChip(false, str2, filterItem2);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int i = this.mode;
        NotificationLogsFragment notificationLogsFragment = this.host;
        switch (i) {
            case 0:
                // Clearing autoRefresh stops scroll-triggered paging until a later parsed page
                // sets it again.
                notificationLogsFragment.autoRefresh = false;
                notificationLogsFragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                notificationLogsFragment.getBinding().flipperSecondary.setVisibility(View.GONE);
                // Child 1 of flipperMain is the page holding the connectionFailure views
                // configured next.
                notificationLogsFragment.getBinding().flipperMain.setDisplayedChild(1);
                notificationLogsFragment.getBinding().flipperMain.setVisibility(View.VISIBLE);
                // A new ActionClickListener is attached on each failure, and the retry button is
                // shown with its progress bar hidden.
                notificationLogsFragment.getBinding().connectionFailure.retryButton.setOnClickListener(new ActionClickListener(notificationLogsFragment));
                notificationLogsFragment.getBinding().connectionFailure.progressBar.setVisibility(View.GONE);
                notificationLogsFragment.getBinding().connectionFailure.retryButton.setVisibility(View.VISIBLE);
                return;
            default:
                notificationLogsFragment.autoRefresh = false;
                return;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the list is scrolled down to its end
        if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null && scrollY >= ChildHeights.childHeight(nestedScrollView, 1) - nestedScrollView.getMeasuredHeight() && scrollY > oldScrollY) {
            // pageIndex gets the number of item views the layout manager holds, and pageCount gets
            // the adapter's item count. With 5 views, first visible position 15 and 20 items, 5 +
            // 15 >= 20 starts a load.
            this.host.pageIndex = this.host.getMLayoutManager().getChildCount();
            this.host.pageCount = this.host.getMLayoutManager().getItemCount();
            int visibleOffset = this.host.getMLayoutManager().findFirstVisibleItemPosition();
            if (this.host.autoRefresh) {
                NotificationLogsFragment notificationLogsFragment2 = this.host;
                if (notificationLogsFragment2.pageIndex + visibleOffset >= notificationLogsFragment2.pageCount) {
                    // autoRefresh is cleared before requesting, so further scroll events start no
                    // second page request. setLoading(true) marks the adapter as loading until
                    // onResponse clears it.
                    this.host.autoRefresh = false;
                    try {
                        this.host.getAdapter().setLoading(true);
                        this.host.fetchNotifications(this.host.selectedType);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onResponse(String str) {
        NotificationLogsFragment notificationLogsFragment = this.host;
        System.out.println("Page " + notificationLogsFragment.pageNumber);
        System.out.println("Response " + str);
        // The loading mark set before the request is cleared first, even when the response carries
        // an error.
        notificationLogsFragment.getAdapter().setLoading(false);
        // notificationItems buffers only this page's items; the adapter keeps the accumulated
        // list.
        notificationLogsFragment.notificationItems.clear();
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.getBoolean("error")) {
                // An error response stops paging. If "message" or its "error_message" is missing,
                // the catch stops paging as well.
                jSONObject.getJSONObject("message").getString("error_message");
                notificationLogsFragment.autoRefresh = false;
                return;
            } else if (jSONObject.has("message")) {
                JSONObject jSONObject3 = jSONObject.getJSONObject("message");
                // "items" is read in its string form and parsed into a JSONArray.
                JSONArray jSONArray = new JSONArray(jSONObject3.getString("items"));
                int length = jSONArray.length();
                for (int i2 = 0; i2 < length; i2 = i2 + 1) {
                    // Every field is required: a missing key or wrong type throws, nothing from
                    // this page reaches the adapter, and paging stops.
                    JSONObject jSONObject4 = jSONArray.getJSONObject(i2);
                    String string2 = jSONObject4.getString("type");
                    String string3 = jSONObject4.getString("title");
                    String string4 = jSONObject4.getString("text");
                    String string5 = jSONObject4.getString("date");
                    String string6 = jSONObject4.getString("image");
                    boolean z = jSONObject4.getBoolean("unseen");
                    String string7 = jSONObject4.getJSONObject("icon").getString("image");
                    String string8 = jSONObject4.getJSONObject("icon").getString("color");
                    JSONObject jSONObject5 = jSONObject4.getJSONObject("data");
                    String string9 = jSONObject4.getString("badge_icon");
                    int i3 = jSONObject4.getInt("max_lines");
                    NotificationItem notificationItem = new NotificationItem(string2, string3, string4, string5, string6, z, string7, string8, jSONObject5, string9, i3);
                    notificationLogsFragment.notificationItems.add(notificationItem);
                }
                NotificationAdapter3 adapter = notificationLogsFragment.getAdapter();
                ArrayList<NotificationItem> arrayList = notificationLogsFragment.notificationItems;
                // Items are appended and only the new range is announced. With 10 items already
                // shown and 5 parsed, the size becomes 15 and positions 10 to 14 are inserted.
                adapter.items.addAll(arrayList);
                int size = adapter.items.size();
                adapter.notifyItemRangeInserted(size - arrayList.size(), arrayList.size());
                // Only a parsed page re-enables scroll paging and advances pageNumber; a response
                // with neither error nor message leaves both unchanged.
                notificationLogsFragment.autoRefresh = true;
                notificationLogsFragment.pageNumber++;
            }
        } catch (Exception e) {
            System.out.println("ErrorNotfMore " + e.getMessage() + " " + e.getCause());
            notificationLogsFragment.autoRefresh = false;
        }
    }
}
