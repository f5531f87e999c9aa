/*
 * Drives filtering and paging of InstructorNotificationLogFragment. Choosing a filter chip
 * restyles every chip, stores the chosen type id and requests that type while a shimmer is shown.
 * Scrolling to the bottom requests the next page of the selected type, and onResponse appends the
 * page's items to the adapter and advances currentPage. firstLoad acts as a gate: it is cleared
 * when a next-page request starts or fails and set again only after a page is appended. Swipe
 * refresh reloads the selected type, and kind decides how a network error is shown.
 */
package app.home;

import android.os.SystemClock;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.assignment.ChildHeights;
import app.http.ActionClickListener;
import notifications.InstructorNotificationItem;
import notifications.InstructorNotificationType;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NotificationsResponseHandler implements NestedScrollView.OnScrollChangeListener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, Response.Listener<String> {
  public final int kind;

  public final InstructorNotificationLogFragment fragment;

  @Override
  public void onCheckedChanged(ChipGroup group, int checkedId) {
    InstructorNotificationLogFragment fragment = this.fragment;
    // Ignore changes that follow each other within 200 ms
    if (SystemClock.elapsedRealtime() - fragment.lastRefreshTime >= 200L) {
      fragment.lastRefreshTime = SystemClock.elapsedRealtime();
      int size = fragment.getArrayTypes().size();
      // Each type is compared with the checked chip id: the match is styled as selected and
      // reloaded, and every other type is styled as unselected. If no chip is checked,
      // getCheckedChipId returns View.NO_ID, nothing matches and nothing is requested.
      for (int i = 0; i < size; ++i) {
        if (group.getCheckedChipId() == fragment.getArrayTypes().get(i).getChip().getId()) {
          String image = fragment.getArrayTypes().get(i).image;
          InstructorNotificationType type = fragment.getArrayTypes().get(i);
          fragment.styleChip(true, image, type);
          try {
            fragment.selectedType = fragment.getArrayTypes().get(i).id;
            fragment.requestNotifications(fragment.selectedType);
            // The list and state views are hidden and the header shimmer started only after
            // requestNotifications returns. A JSONException thrown while building the request
            // skips these steps.
            fragment.binding.recyclerView.setVisibility(8);
            fragment.binding.stateFlipper.setVisibility(8);
            fragment.binding.contentFlipper.setVisibility(0);
            fragment.binding.contentFlipper.setDisplayedChild(0);
            fragment.binding.shimmerHeader.startShimmer();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          String image = fragment.getArrayTypes().get(i).image;
          InstructorNotificationType type = fragment.getArrayTypes().get(i);
          fragment.styleChip(false, image, type);
        }
      }
    }
  }

  @Override
  public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    InstructorNotificationLogFragment fragment = this.fragment;
    // Load the next page when the bottom is reached while scrolling down
    if (view.getChildAt(view.getChildCount() - 1) != null && scrollY >= ChildHeights.childHeight(view, 1) - view.getMeasuredHeight()
        && scrollY > oldScrollY) {
      // Here lastItemId receives the number of attached item views, lastPageId the adapter item
      // count, and selectedFilterId the first visible position.
      fragment.lastItemId = fragment.getLayoutManager().getChildCount();
      fragment.lastPageId = fragment.getLayoutManager().getItemCount();
      fragment.selectedFilterId = fragment.getLayoutManager().findFirstVisibleItemPosition();
      if (fragment.firstLoad) {
        int lastItem = fragment.lastItemId;
        int sum = fragment.selectedFilterId + lastItem;
        // The next page is requested once first visible plus visible count reaches the total:
        // first visible 12 with 8 children against 20 items gives 20 ≥ 20. firstLoad is cleared
        // first, so later scroll events cannot start a second request.
        if (sum >= fragment.lastPageId) {
          fragment.firstLoad = false;
          try {
            // The adapter's load-more footer is switched on before the request, and onResponse
            // switches it off.
            fragment.getAdapter().toggleLoadMore(true);
            fragment.requestNotificationsPage(fragment.selectedType);
          } catch (Exception e) {
          }
        }
      }
    }
  }

  @Override
  public void onResponse(String response) {
    InstructorNotificationLogFragment fragment = this.fragment;
    System.out.println("Page " + fragment.currentPage);
    System.out.println("ResponseLoadMore " + response);
    fragment.getAdapter().toggleLoadMore(false);
    // getArrayNotifications is a per-page buffer: it is emptied on each reply and its items are
    // appended to the adapter, so earlier pages live only in the adapter.
    fragment.getArrayNotifications().clear();
    try {
      JSONObject jsonObject = new JSONObject(response);
      if (jsonObject.getBoolean("error")) {
        // An error reply leaves firstLoad false, so scrolling requests no more pages until some
        // later reply succeeds.
        jsonObject.getJSONObject("message").getString("error_message");
        fragment.firstLoad = false;
      } else if (jsonObject.has("message")) {
        String items = jsonObject.getJSONObject("message").getString("items");
        JSONArray array = new JSONArray(items);
        int length = array.length();
        for (int i = 0; i < length; ++i) {
          JSONObject item = array.getJSONObject(i);
          String type = item.getString("type");
          String title = item.getString("title");
          String text = item.getString("text");
          String date = item.getString("date");
          String image = item.getString("image");
          boolean unseen = item.getBoolean("unseen");
          String iconImage = item.getJSONObject("icon").getString("image");
          String iconColor = item.getJSONObject("icon").getString("color");
          JSONObject data = item.getJSONObject("data");
          String badgeIcon = item.getString("badge_icon");
          // Every key read here is required. One missing field on any item throws before
          // appendItems, and the whole page is dropped.
          int maxLines = item.getInt("max_lines");
          InstructorNotificationItem instructorNotificationItem = new InstructorNotificationItem(type, title, text, date, image, unseen, iconImage, iconColor, data, badgeIcon, maxLines);
          fragment.getArrayNotifications().add(instructorNotificationItem);
        }
        fragment.getAdapter().appendItems(fragment.getArrayNotifications());
        // Paging reopens and currentPage advances only after a page has been appended.
        fragment.firstLoad = true;
        fragment.currentPage++;
      }
    } catch (Exception exception) {
      System.out.println(new StringBuilder().append("ErrorNotfMore ").append((Object) exception.getMessage()).append(' ').append(exception.getCause()).toString());
      fragment.firstLoad = false;
    }
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    switch (this.kind) {
      // kind 1 shows the full error state: stateFlipper child 1 and a retry button wired to
      // ActionClickListener. Other kinds only stop paging.
      case 1: {
        InstructorNotificationLogFragment fragment = this.fragment;
        fragment.firstLoad = false;
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.binding.contentFlipper.setVisibility(8);
        fragment.binding.stateFlipper.setDisplayedChild(1);
        fragment.binding.stateFlipper.setVisibility(0);
        fragment.binding.toolbarInclude.retryButton.setOnClickListener(new ActionClickListener(fragment));
        fragment.binding.toolbarInclude.progressBar.setVisibility(8);
        fragment.binding.toolbarInclude.retryButton.setVisibility(0);
        return;
      }
      default: {
        InstructorNotificationLogFragment fragment = this.fragment;
        fragment.firstLoad = false;
        return;
      }
    }
  }

  @Override
  public void onRefresh() {
    InstructorNotificationLogFragment fragment = this.fragment;
    try {
      // Refresh shows the header shimmer before reissuing the request for the current type,
      // whereas a chip change requests first.
      fragment.binding.recyclerView.setVisibility(8);
      fragment.binding.stateFlipper.setVisibility(8);
      fragment.binding.contentFlipper.setVisibility(0);
      fragment.binding.contentFlipper.setDisplayedChild(0);
      fragment.binding.shimmerHeader.startShimmer();
      fragment.requestNotifications(fragment.selectedType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * kind only affects onErrorResponse.
   */
  public NotificationsResponseHandler(InstructorNotificationLogFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }
}
