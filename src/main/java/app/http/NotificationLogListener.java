/*
 * Gathers the instructor notification log's callbacks in one class, with mode choosing only the
 * error behavior. A Volley response parses a page of items, passes it to the activity's adapter
 * and advances page. Scrolling to the bottom calls fetchPage while hasNextPage is set, and
 * choosing a chip or pulling to refresh calls fetchLog with a shimmer placeholder showing.
 * hasNextPage is shared with the activity as a guard: scrolling clears it before a load-more
 * request and onResponse sets it again only after a parsed page. Because of this, scrolling does
 * not start another page request until a response arrives.
 */
package app.http;

import android.os.SystemClock;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.assignment.ChildHeights;

import com.google.android.material.chip.ChipGroup;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;

import notifications.InstructorNotificationItem;
import notifications.InstructorNotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callbacks of the instructor notification log: type filter chips, paging on scroll,
 * load-more responses and errors, and pull to refresh.
 */
public final class NotificationLogListener implements
        ChipGroup.OnCheckedChangeListener, Response.ErrorListener, NestedScrollView.OnScrollChangeListener,
        SwipeRefreshLayout.OnRefreshListener, Response.Listener<String> {

    /**
     * Read only by onErrorResponse: 1 shows the full error state with a retry button, and any
     * other value just stops paging. The other callbacks behave the same for every mode.
     */
    public final int mode;
    public final InstructorNotificationLog activity;

    public NotificationLogListener(InstructorNotificationLog activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 1 stops the swipe-refresh spinner and swaps the content for the state flipper's child
     * 1. It also wires the toolbar retry button to a NotificationLogClickListener with mode 1 and
     * shows that button in place of the progress bar.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.mode) {
            case 1: {
                InstructorNotificationLog activity = this.activity;
                activity.hasNextPage = false;
                activity.binding.swipeRefresh.setRefreshing(false);
                activity.binding.contentFlipper.setVisibility(View.GONE);
                activity.binding.stateFlipper.setDisplayedChild(1);
                activity.binding.stateFlipper.setVisibility(View.VISIBLE);
                activity.binding.toolbarInclude.retryButton.setOnClickListener(new NotificationLogClickListener(activity, 1));
                activity.binding.toolbarInclude.progressBar.setVisibility(View.GONE);
                activity.binding.toolbarInclude.retryButton.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                InstructorNotificationLog activity = this.activity;
                activity.hasNextPage = false;
                return;
            }
        }
    }

    /**
     * Parses one page. The response needs a boolean error field; when it is false, it may carry a
     * message object whose items field holds the array. Each element needs every field read below,
     * or the getters throw and the catch stops paging.
     */
    @Override
    public void onResponse(String data) {
        InstructorNotificationLog activity = this.activity;
        System.out.println("Page "+activity.page);
        System.out.println("ResponseLoadMore "+data);
        // Hides the load-more footer first, whatever the outcome of parsing.
        activity.getAdapter().toggleLoadMore(false);
        // The notifications list serves as a per-page buffer: it is cleared here and then holds
        // only this page's items, which are then passed to appendItems.
        activity.getNotifications().clear();

        try {
            JSONObject request = new JSONObject(data);
            // An error response stops further paging; page is left unchanged.
            if (request.getBoolean("error")) {
                request.getJSONObject("message").getString("error_message");
                activity.hasNextPage = false;
            } else {
                // Without a message key nothing else changes: hasNextPage and page keep their
                // current values.
                if (request.has("message")) {
                    // items is read with getString and parsed again into a JSONArray.
                    String ex = request.getJSONObject("message").getString("items");
                    JSONArray jsonArrNot = new JSONArray(ex);

                    int i = 0;
                    int t = jsonArrNot.length();

                    while(i < t) {
                        int notIndex = i++;
                        JSONObject jsonObj3 = jsonArrNot.getJSONObject(notIndex);
                        String type = jsonObj3.getString("type");
                        String title = jsonObj3.getString("title");
                        String text = jsonObj3.getString("text");
                        String date = jsonObj3.getString("date");
                        String image = jsonObj3.getString("image");
                        boolean unseen = jsonObj3.getBoolean("unseen");
                        // icon must be an object that holds both image and color.
                        String icon_image = jsonObj3.getJSONObject("icon").getString("image");
                        String icon_color = jsonObj3.getJSONObject("icon").getString("color");
                        JSONObject data_json = jsonObj3.getJSONObject("data");
                        String badge_icon = jsonObj3.getString("badge_icon");
                        // max_lines must be numeric, or getInt throws and the whole page is
                        // dropped.
                        int max_lines = jsonObj3.getInt("max_lines");
                        InstructorNotificationItem n = new InstructorNotificationItem(type, title, text, date, image, unseen, icon_image, icon_color, data_json, badge_icon, max_lines);
                        activity.getNotifications().add(n);
                    }

                    activity.getAdapter().appendItems(activity.getNotifications());
                    // Only this success path re-enables paging and advances page by one, for
                    // example from 2 to 3.
                    activity.hasNextPage = true;
                    ++activity.page;
                }

            }
        } catch (Exception e) {
            // A parse failure is only written to standard output and stops paging; items already
            // added to the buffer before the failure never reach appendItems.
            StringBuilder sb = new StringBuilder();
            sb.append("ErrorNotfMore ");
            sb.append(e.getMessage());
            sb.append(" ");
            sb.append(e.getCause());
            System.out.println(sb.toString());
            activity.hasNextPage = false;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        InstructorNotificationLog activity = this.activity;

        // The last child of the scroll view; if it has no children the event is ignored.
        View view = v.getChildAt(v.getChildCount() - 1);

        if (view != null) {
            // Bottom threshold: the height ChildHeights.childHeight returns for index 1, minus the
            // view's measured height. For example, 2400 px minus 1600 px gives 800, so a scrollY
            // of 800 or more counts as the bottom.
            int y = ChildHeights.childHeight(v, 1) - v.getMeasuredHeight();

            // bottom reached while scrolling down: load the next page
            if (scrollY >= y) {
                // Only downward movement triggers loading, so scrolling back up at the bottom does
                // nothing.
                if (scrollY > oldScrollY) {
                    // Snapshots from the layout manager go into activity fields: endDate gets the
                    // attached child count, selectedType the item count, and startDate the first
                    // visible position.
                    activity.endDate = activity.getMLayoutManager().getChildCount();
                    activity.selectedType = activity.getMLayoutManager().getItemCount();
                    activity.startDate = activity.getMLayoutManager().findFirstVisibleItemPosition();

                    if (activity.hasNextPage) {
                        // Loads when the child count plus the first visible position reaches the
                        // item count. For example, 5 children starting at position 15 with 20
                        // items gives 20 ≥ 20.
                        int sum = activity.endDate + activity.startDate;

                        if (sum >= activity.selectedType) {
                            boolean bool = false;
                            // Cleared before the request, so further scroll events cannot start a
                            // second one until onResponse sets it again.
                            activity.hasNextPage = bool;

                            try {
                                // Shows the load-more footer, which onResponse hides; fetchPage
                                // receives selectedIndex, the id of the selected filter type.
                                activity.getAdapter().toggleLoadMore(true);
                                activity.fetchPage(activity.selectedIndex);
                            } catch (Exception e) {
                                // a failed load-more request is ignored
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        InstructorNotificationLog activity = this.activity;
        // ignore selections made within 200 ms of the previous one
        if (SystemClock.elapsedRealtime() - activity.lastRequestTime >= 200) {
            // The time is recorded only when a change is accepted, so the 200 ms window counts
            // from the last handled change.
            activity.lastRequestTime = SystemClock.elapsedRealtime();
            int i = 0;
            int t = activity.getFilterTypes().size();

            // Walks every filter type, passing true to updateChipIcon for the one whose chip id is
            // checked and false for the rest. If no chip id matches, no fetch starts.
            while(i < t) {
                int itemIndex = i++;
                if (group.getCheckedChipId() == activity.getFilterTypes().get(itemIndex).getChip().getId()) {
                    String image = activity.getFilterTypes().get(itemIndex).image;
                    InstructorNotificationType type = activity.getFilterTypes().get(itemIndex);
                    activity.updateChipIcon(true, image, type);

                    try {
                        // keeps the JSONException handler below legal for the Java compiler
                        if (false) {
                            throw (JSONException) null;
                        }
                        // selectedIndex stores the type's id, not its list position; onRefresh and
                        // paging reuse it.
                        activity.selectedIndex = activity.getFilterTypes().get(itemIndex).id;
                        // The request starts first, and then the content flipper's child 0 and the
                        // header shimmer are shown as the loading state.
                        activity.fetchLog(activity.selectedIndex);
                        activity.binding.recyclerView.setVisibility(View.GONE);
                        activity.binding.stateFlipper.setVisibility(View.GONE);
                        activity.binding.contentFlipper.setVisibility(View.VISIBLE);
                        activity.binding.contentFlipper.setDisplayedChild(0);
                        activity.binding.shimmerHeader.startShimmer();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String image = activity.getFilterTypes().get(itemIndex).image;
                    InstructorNotificationType type = activity.getFilterTypes().get(itemIndex);
                    activity.updateChipIcon(false, image, type);
                }
            }
        }

    }

    /**
     * Shows the same loading state as a chip change, but keeps the current selectedIndex and sets
     * the views before calling fetchLog.
     */
    @Override
    public void onRefresh() {
        InstructorNotificationLog activity = this.activity;

        try {
            // keeps the JSONException handler below legal for the Java compiler
            if (false) {
                throw (JSONException) null;
            }
            activity.binding.recyclerView.setVisibility(View.GONE);
            activity.binding.stateFlipper.setVisibility(View.GONE);
            activity.binding.contentFlipper.setVisibility(View.VISIBLE);
            activity.binding.contentFlipper.setDisplayedChild(0);
            activity.binding.shimmerHeader.startShimmer();
            activity.fetchLog(activity.selectedIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
