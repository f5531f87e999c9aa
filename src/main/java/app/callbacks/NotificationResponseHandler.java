/*
 * Parses the JSON body of a notification-log request and refreshes the owning screen. It stops the
 * pull-to-refresh spinner and clears the screen's list. It then reads the filter types once, reads
 * the notification items on every call, copies them into the screen's adapter and sets the next
 * page to 2. An error flag or any exception instead clears the paging flag and posts an error
 * message 1100 ms later, while a reset runnable is posted 800 ms after every response. All state
 * lives in fields of the owning activity or fragment, which the handler reads and writes directly.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.http.ErrorMessageRunnable;
import app.http.NotificationLogUiRunnable;
import app.home.InstructorNotificationLogFragment;
import app.home.ResetViewsRunnable;
import app.home2.NotificationLogsFragment;
import app.home2.ViewStateRunnable;
import app.util.FilterItem;
import app.util.NotificationItem;
import app.adapters.NotificationAdapter3;
import app.dashboard.NotificationLogAdapter;
import notifications.InstructorNotificationItem;
import notifications.InstructorNotificationType;
import com.android.volley.Response;
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Three notification-log response handlers share one class, and kind, set by the constructor,
 * decides which body runs. onResponse() handles kinds 2 and 3, and treats every other kind as 4.
 */
public final class NotificationResponseHandler implements Response.Listener<String> {
   // Selects which of the grouped bodies runs
   public final int kind;
   /**
    * Activity or fragment whose fields are updated; its runtime class must match kind, or the cast
    * in onResponse() throws ClassCastException.
    */
   public final Object owner;
   /**
    * Filter value handed to the chip setup call when types are first loaded; it is also printed.
    */
   public final int type;

   /**
    * Each constructor pairs a fixed kind with the matching owner type and stores value unchanged
    * as type.
    */
   public NotificationResponseHandler(InstructorNotificationLog activity, int value) {
      this.kind = 2;
      this.owner = activity;
      this.type = value;
   }

   public NotificationResponseHandler(InstructorNotificationLogFragment fragment, int value) {
      this.kind = 3;
      this.owner = fragment;
      this.type = value;
   }

   public NotificationResponseHandler(NotificationLogsFragment fragment, int value) {
      this.kind = 4;
      this.owner = fragment;
      this.type = value;
   }

   /**
    * The response must be a String; the cast sits outside the try, so any other type throws out of
    * onResponse(). Views are touched directly, so it must run on the main thread.
    */
   @Override
   public void onResponse(String response) {
      // In every branch the owner's list is emptied before parsing, while the adapter's items
      // change only after a full successful parse, so a failure leaves the adapter showing its
      // previous contents.
      switch (this.kind) {
         case 2: {
            InstructorNotificationLog activity = (InstructorNotificationLog) this.owner;
            int value = this.type;
            int defaultTypeIndex = InstructorNotificationLog.DEFAULT_TYPE_INDEX;
            System.out.println("ResponseInstructorNotificationLog " + response);
            activity.binding.swipeRefresh.setRefreshing(false);
            activity.getNotifications().clear();
            System.out.println("TYPE " + value);
            // The 800 ms reset runnable is posted before parsing, so it runs whether or not
            // parsing succeeds; this Handler is reused later for the empty-list check.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new NotificationLogUiRunnable(activity, 0), 800L);
            try {
               JSONObject object = new JSONObject(response);
               // When error is true, message.error_message is shown after 1100 ms and hasNextPage
               // is cleared; a missing error key throws JSONException and takes the catch path
               // instead.
               if (object.getBoolean("error")) {
                  String messageError = object.getJSONObject("message").getString("error_message");
                  activity.hasNextPage = false;
                  activity.binding.swipeRefresh.setRefreshing(false);
                  new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(activity, true, messageError), 1100L);
                  return;
               }
               // With error false but no message key, the call returns after only clearing the
               // list and stopping the spinner, and hasNextPage keeps its earlier value.
               if (!object.has("message")) {
                  return;
               }
               JSONObject message = object.getJSONObject("message");
               // types and items are each read as a string under message and parsed as a separate
               // JSONArray.
               JSONArray types = new JSONArray(message.getString("types"));
               // Filter types are built and chips set up only on the first successful response,
               // guarded by typesLoaded; later responses still parse types but discard them.
               if (!activity.typesLoaded) {
                  activity.typesLoaded = true;
                  activity.filterTypes = new ArrayList<>();
                  int typeCount = types.length();
                  for (int i = 0; i < typeCount; i++) {
                     JSONObject typeObject = types.getJSONObject(i);
                     int id = typeObject.getInt("id");
                     String title = typeObject.getString("title");
                     String image = typeObject.getString("image");
                     InstructorNotificationType filterType = new InstructorNotificationType(id, title, image);
                     activity.getFilterTypes().add(filterType);
                  }
                  activity.setupFilterChips(activity.getFilterTypes(), value);
               }
               JSONArray items = new JSONArray(message.getString("items"));
               int length = items.length();
               // Every item field is required: one missing key, or icon or data not being an
               // object, throws into the catch after earlier items may already sit in the owner's
               // list.
               for (int i = 0; i < length; i++) {
                  JSONObject itemObject = items.getJSONObject(i);
                  String itemType = itemObject.getString("type");
                  String title = itemObject.getString("title");
                  String text = itemObject.getString("text");
                  String date = itemObject.getString("date");
                  String image = itemObject.getString("image");
                  boolean unseen = itemObject.getBoolean("unseen");
                  String iconImage = itemObject.getJSONObject("icon").getString("image");
                  String iconColor = itemObject.getJSONObject("icon").getString("color");
                  JSONObject data = itemObject.getJSONObject("data");
                  String badgeIcon = itemObject.getString("badge_icon");
                  int maxLines = itemObject.getInt("max_lines");
                  InstructorNotificationItem item = new InstructorNotificationItem(itemType, title, text, date, image, unseen,
                          iconImage, iconColor, data, badgeIcon, maxLines);
                  activity.getNotifications().add(item);
               }
               NotificationLogAdapter adapter = activity.getAdapter();
               ArrayList<InstructorNotificationItem> notifications = activity.getNotifications();
               // The adapter list is replaced from the owner's list, not appended to, so it ends
               // up holding exactly this response's items.
               adapter.items.clear();
               adapter.items.addAll(notifications);
               adapter.notifyDataSetChanged();
               // EmptyLogRunnable gets the raw items array and runs 1100 ms after posting, 300 ms
               // after the reset runnable.
               handler.postDelayed(new g5.EmptyLogRunnable(items, activity), 1100L);
               // page 2 and hasNextPage true are set only after the adapter already holds the
               // parsed items.
               activity.page = 2;
               activity.hasNextPage = true;
               return;
            } catch (Exception e) {
               // Any parse failure lands here: paging is cleared and a generic error runnable with
               // flag false and empty text is posted.
               System.out.println("ErrorNotf " + e.getMessage() + ' ' + e.getCause());
               activity.hasNextPage = false;
               activity.binding.swipeRefresh.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(activity, false, ""), 1100L);
               return;
            }
         }
         // Same steps as kind 2, applied to the instructor fragment, with firstLoad as the paging
         // flag and renderChips for the filters.
         case 3: {
            InstructorNotificationLogFragment fragment = (InstructorNotificationLogFragment) this.owner;
            int value = this.type;
            int defaultType = InstructorNotificationLogFragment.DEFAULT_TYPE;
            System.out.println("ResponseInstructorNotificationLog " + response);
            fragment.binding.swipeRefresh.setRefreshing(false);
            fragment.getArrayNotifications().clear();
            System.out.println("TYPE " + value);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ResetViewsRunnable(fragment, 0), 800L);
            try {
               JSONObject object = new JSONObject(response);
               if (object.getBoolean("error")) {
                  String messageError = object.getJSONObject("message").getString("error_message");
                  fragment.firstLoad = false;
                  fragment.binding.swipeRefresh.setRefreshing(false);
                  new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, true, messageError), 1100L);
                  // Unlike kind 2, the server's error text is also printed.
                  System.out.println("ErrorApiNotf " + messageError);
                  return;
               }
               if (!object.has("message")) {
                  return;
               }
               JSONObject message = object.getJSONObject("message");
               JSONArray types = new JSONArray(message.getString("types"));
               // typesLoaded guards chip rendering here exactly as in kind 2.
               if (!fragment.typesLoaded) {
                  fragment.typesLoaded = true;
                  fragment.arrayTypes = new ArrayList<>();
                  int typeCount = types.length();
                  for (int i = 0; i < typeCount; i++) {
                     JSONObject typeObject = types.getJSONObject(i);
                     int id = typeObject.getInt("id");
                     String title = typeObject.getString("title");
                     String image = typeObject.getString("image");
                     InstructorNotificationType filterType = new InstructorNotificationType(id, title, image);
                     fragment.getArrayTypes().add(filterType);
                  }
                  fragment.renderChips(fragment.getArrayTypes(), value);
               }
               JSONArray items = new JSONArray(message.getString("items"));
               int length = items.length();
               // As in kind 2, one bad item aborts the whole parse with earlier items left in
               // getArrayNotifications().
               for (int i = 0; i < length; i++) {
                  JSONObject itemObject = items.getJSONObject(i);
                  String itemType = itemObject.getString("type");
                  String title = itemObject.getString("title");
                  String text = itemObject.getString("text");
                  String date = itemObject.getString("date");
                  String image = itemObject.getString("image");
                  boolean unseen = itemObject.getBoolean("unseen");
                  String iconImage = itemObject.getJSONObject("icon").getString("image");
                  String iconColor = itemObject.getJSONObject("icon").getString("color");
                  JSONObject data = itemObject.getJSONObject("data");
                  String badgeIcon = itemObject.getString("badge_icon");
                  int maxLines = itemObject.getInt("max_lines");
                  InstructorNotificationItem item = new InstructorNotificationItem(itemType, title, text, date, image, unseen,
                          iconImage, iconColor, data, badgeIcon, maxLines);
                  fragment.getArrayNotifications().add(item);
               }
               NotificationLogAdapter adapter = fragment.getAdapter();
               ArrayList<InstructorNotificationItem> notifications = fragment.getArrayNotifications();
               adapter.items.clear();
               adapter.items.addAll(notifications);
               adapter.notifyDataSetChanged();
               handler.postDelayed(new g5.EmptyLogRunnable(items, fragment), 1100L);
               // currentPage 2 and firstLoad true are set only after the adapter update succeeds.
               fragment.currentPage = 2;
               fragment.firstLoad = true;
               return;
            } catch (Exception e) {
               System.out.println("ErrorNotf " + e.getMessage() + ' ' + e.getCause());
               // Clearing firstLoad on failure matches the error-flag path above.
               fragment.firstLoad = false;
               fragment.binding.swipeRefresh.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, false, ""), 1100L);
               return;
            }
         }
         // Uses NotificationLogsFragment fields: autoRefresh as the paging flag, loading as the
         // once-only filter guard, and FilterItem and NotificationItem in place of the instructor
         // types.
         default: {
            NotificationLogsFragment fragment = (NotificationLogsFragment) this.owner;
            int value = this.type;
            int defaultIndex = NotificationLogsFragment.DEFAULT_INDEX;
            fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
            fragment.notificationItems.clear();
            System.out.println("TYPE " + value);
            System.out.println("ResponseNotification " + response);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ViewStateRunnable(fragment, 0), 800L);
            try {
               JSONObject object = new JSONObject(response);
               // Written as if/else-if with no early returns, so the error path, the
               // missing-message path and the success path all reach the single return below.
               if (object.getBoolean("error")) {
                  String messageError = object.getJSONObject("message").getString("error_message");
                  fragment.autoRefresh = false;
                  fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                  new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, true, messageError), 1100L);
               } else if (object.has("message")) {
                  JSONObject message = object.getJSONObject("message");
                  JSONArray types = new JSONArray(message.getString("types"));
                  // loading is set once and never cleared here, so filter chips are added only on
                  // the first successful response.
                  if (!fragment.loading) {
                     fragment.loading = true;
                     fragment.filterTypes = new ArrayList<>();
                     int typeCount = types.length();
                     for (int i = 0; i < typeCount; i++) {
                        JSONObject typeObject = types.getJSONObject(i);
                        int id = typeObject.getInt("id");
                        String title = typeObject.getString("title");
                        String image = typeObject.getString("image");
                        FilterItem filterItem = new FilterItem(id, title, image);
                        fragment.filterTypes.add(filterItem);
                     }
                     fragment.addFilterChips(fragment.filterTypes, value);
                  }
                  JSONArray items = new JSONArray(message.getString("items"));
                  int length = items.length();
                  // Each item needs every listed key; one missing key sends the whole response to
                  // the catch below.
                  for (int i = 0; i < length; i++) {
                     JSONObject itemObject = items.getJSONObject(i);
                     String itemType = itemObject.getString("type");
                     String title = itemObject.getString("title");
                     String text = itemObject.getString("text");
                     String date = itemObject.getString("date");
                     String image = itemObject.getString("image");
                     boolean unseen = itemObject.getBoolean("unseen");
                     String iconImage = itemObject.getJSONObject("icon").getString("image");
                     String iconColor = itemObject.getJSONObject("icon").getString("color");
                     JSONObject data = itemObject.getJSONObject("data");
                     String badgeIcon = itemObject.getString("badge_icon");
                     int maxLines = itemObject.getInt("max_lines");
                     NotificationItem item = new NotificationItem(itemType, title, text, date, image, unseen, iconImage,
                             iconColor, data, badgeIcon, maxLines);
                     fragment.notificationItems.add(item);
                  }
                  // The adapter is refilled from notificationItems and redrawn with
                  // notifyDataSetChanged.
                  NotificationAdapter3 adapter = fragment.getAdapter();
                  ArrayList<NotificationItem> notificationItems = fragment.notificationItems;
                  adapter.items.clear();
                  adapter.items.addAll(notificationItems);
                  adapter.notifyDataSetChanged();
                  handler.postDelayed(new g5.EmptyLogRunnable(items, fragment), 1100L);
                  // pageNumber 2 and autoRefresh true are set only after the adapter update
                  // succeeds.
                  fragment.pageNumber = 2;
                  fragment.autoRefresh = true;
               }
            } catch (Exception e) {
               System.out.println("ErrorNotf " + e.getMessage() + ' ' + e.getCause());
               // autoRefresh is cleared on failure, as on the error-flag path.
               fragment.autoRefresh = false;
               fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, false, ""), 1100L);
            }
            return;
         }
      }
   }
}
