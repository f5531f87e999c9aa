package app.callbacks;

import android.hardware.camera2.CaptureRequest;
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
import com.jalrarix.platforms.Instructor.Kotlin.Activities.InstructorNotificationLog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Five handlers share one class, and kind, set by the constructor, decides which body runs. h()
 * always casts owner to q.t_2 and b() to p3.h0_2, so either one throws ClassCastException for any
 * other kind. d() handles kinds 2 and 3, and treats every other kind as 4.
 */
public final class NotificationResponseHandler implements m0.b_2.c_2, g5.o_2.a_2, v2.q_2.b_2 {
   // Selects which of the grouped bodies runs
   public final int kind;
   public final Object owner;
   public final int type;

   public NotificationResponseHandler(p3.h0_2 item, int value) {
      this.kind = 1;
      this.owner = item;
      this.type = value;
   }

   public NotificationResponseHandler(q.t_2 control, int value) {
      this.kind = 0;
      this.owner = control;
      this.type = value;
   }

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
    * Returns a tag string. The completer is finished later by the precapture callback or through
    * j, or at once in the torch branch when p_3 is set.
    */
   @Override
   public Object h(m0.b_2.a_2 completer) {
      q.t_2 control = (q.t_2) this.owner;
      int value = this.type;
      // Precapture is used only when n.a is false, value is not 1 and w_3 is not 3; anything else
      // goes through the torch branch.
      if (!control.n.a && value != 1 && control.w_3 != 3) {
         w.x0_2.a("Camera2CameraControlImp", "startFlashSequence: use triggerAePrecapture", null);
         q.f1_2 sessionControl = control.h;
         // With the session inactive no request is sent, and a null completer is allowed here and
         // skipped.
         if (!sessionControl.c) {
            if (completer != null) {
               q.a_2.a("Camera is not active.", completer);
            }
         } else {
            androidx.camera.core.impl.o_2.a_2 builder = new androidx.camera.core.impl.o_2.a_2();
            builder.c = sessionControl.d;
            builder.e = true;
            androidx.camera.core.impl.z_2 options = androidx.camera.core.impl.z_2.A();
            CaptureRequest.Key key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
            // 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START.
            Integer triggerValue = 1;
            androidx.camera.core.impl.q_2.a_2<Integer> captureOption = p.a_2.w;
            // The id is the prefix plus the key name, for example
            // "camera2.captureRequest.option.android.control.aePrecaptureTrigger".
            String optionId = android.support.v4.media.c_2.a("camera2.captureRequest.option.").append(key.getName())
                    .toString();
            options.C(new androidx.camera.core.impl.a_2<>(optionId, Object.class, key),
                    androidx.camera.core.impl.q_2.c_2.OPTIONAL, triggerValue);
            builder.c(new p.a_2(androidx.camera.core.impl.a0_2.z(options)));
            builder.b(new q.e1_2(sessionControl, completer));
            sessionControl.a.v(Collections.singletonList(builder.d()));
         }
         // r is set whether or not the request was sent.
         control.r = true;
      } else {
         w.x0_2.a("Camera2CameraControlImp", "startFlashSequence: Use torch", null);
         if (control.p_3) {
            // Unlike the precapture branch, this branch requires a non-null completer.
            completer.a(null);
         } else {
            control.j.a(completer, true);
            // q_3 is set only on the path that calls j.a.
            control.q_3 = true;
         }
      }
      return "startFlashSequence";
   }

   /**
    * Forwards the stored item and value to the listener, which must be a p3.t0_2.c_2.
    */
   @Override
   public void b(Object listener) {
      p3.h0_2 item = (p3.h0_2) this.owner;
      int value = this.type;
      ((p3.t0_2.c_2) listener).G(item, value);
   }

   /**
    * The response must be a String; the cast sits outside the try, so any other type throws out of
    * d(). Views are touched directly, so d() must run on the main thread.
    */
   @Override
   public void d(Object o) {
      switch (this.kind) {
         case 2: {
            InstructorNotificationLog activity = (InstructorNotificationLog) this.owner;
            int value = this.type;
            String response = (String) o;
            int defaultTypeIndex = InstructorNotificationLog.DEFAULT_TYPE_INDEX;
            System.out.println("ResponseInstructorNotificationLog " + response);
            activity.binding.swipeRefresh.setRefreshing(false);
            // The list is cleared before parsing. A failed or malformed response therefore leaves
            // it empty or partly filled, while the adapter keeps its old items.
            activity.getNotifications().clear();
            System.out.println("TYPE " + value);
            Handler handler = new Handler(Looper.getMainLooper());
            // The 800 ms reset is posted before parsing, whatever the outcome. The error and
            // success runnables use 1100 ms, so they run after it.
            handler.postDelayed(new NotificationLogUiRunnable(activity, 0), 800L);
            try {
               JSONObject object = new JSONObject(response);
               // A missing "error" key throws JSONException and ends in the catch with an empty
               // message.
               if (object.getBoolean("error")) {
                  String messageError = object.getJSONObject("message").getString("error_message");
                  activity.hasNextPage = false;
                  activity.binding.swipeRefresh.setRefreshing(false);
                  new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(activity, true, messageError), 1100L);
                  return;
               }
               // With neither an error nor a message, this returns with the list cleared and
               // hasNextPage unchanged.
               if (!object.has("message")) {
                  return;
               }
               JSONObject message = object.getJSONObject("message");
               // types is read with getString and reparsed, so it may be a nested array or a
               // string holding one. It is parsed even when typesLoaded is already true, so a
               // malformed value still fails the whole response.
               JSONArray types = new JSONArray(message.getString("types"));
               // Filter types and chips are built only on the first successful response; later
               // responses keep that first list.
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
                  activity.addFilterChips(activity.getFilterTypes(), value);
               }
               JSONArray items = new JSONArray(message.getString("items"));
               int length = items.length();
               // Every field is required. One missing key throws and abandons the page, leaving
               // the items read so far in the list but not shown.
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
               // adapter.items is cleared and refilled, not replaced.
               adapter.items.clear();
               adapter.items.addAll(notifications);
               adapter.a.b();
               handler.postDelayed(new g5.t_2(items, activity), 1100L);
               // After a fresh load the next page is 2. hasNextPage is set even when items is
               // empty.
               activity.currentPage = 2;
               activity.hasNextPage = true;
               return;
            } catch (Exception e) {
               System.out.println(android.support.v4.media.c_2.a("ErrorNotf ")
                       .append(e.getMessage()).append(' ').append(e.getCause()).toString());
               activity.hasNextPage = false;
               activity.binding.swipeRefresh.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(activity, false, ""), 1100L);
               return;
            }
         }
         // Same flow as case 2, with firstLoad in place of hasNextPage; the API error message is
         // also printed.
         case 3: {
            InstructorNotificationLogFragment fragment = (InstructorNotificationLogFragment) this.owner;
            int value = this.type;
            String response = (String) o;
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
                  System.out.println("ErrorApiNotf " + messageError);
                  return;
               }
               if (!object.has("message")) {
                  return;
               }
               JSONObject message = object.getJSONObject("message");
               JSONArray types = new JSONArray(message.getString("types"));
               if (!fragment.typesLoaded) {
                  fragment.typesLoaded = true;
                  fragment.filterTypes = new ArrayList<>();
                  int typeCount = types.length();
                  for (int i = 0; i < typeCount; i++) {
                     JSONObject typeObject = types.getJSONObject(i);
                     int id = typeObject.getInt("id");
                     String title = typeObject.getString("title");
                     String image = typeObject.getString("image");
                     InstructorNotificationType filterType = new InstructorNotificationType(id, title, image);
                     fragment.getFilterTypes().add(filterType);
                  }
                  fragment.addFilterChips(fragment.getFilterTypes(), value);
               }
               JSONArray items = new JSONArray(message.getString("items"));
               int length = items.length();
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
               adapter.a.b();
               handler.postDelayed(new g5.t_2(items, fragment), 1100L);
               fragment.currentPage = 2;
               fragment.firstLoad = true;
               return;
            } catch (Exception e) {
               q.r_2.a(e, "ErrorNotf ", System.out);
               fragment.firstLoad = false;
               fragment.binding.swipeRefresh.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, false, ""), 1100L);
               return;
            }
         }
         // Same flow again, with autoRefresh as the paging flag and loading guarding the filter
         // list. It builds FilterItem and NotificationItem, and reaches a single return instead of
         // returning from each branch.
         default: {
            NotificationLogsFragment fragment = (NotificationLogsFragment) this.owner;
            int value = this.type;
            String response = (String) o;
            int defaultIndex = NotificationLogsFragment.DEFAULT_INDEX;
            fragment.getBinding().swipeRefresh.setRefreshing(false);
            fragment.notificationItems.clear();
            System.out.println("TYPE " + value);
            System.out.println("ResponseNotification " + response);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ViewStateRunnable(fragment, 0), 800L);
            try {
               JSONObject object = new JSONObject(response);
               if (object.getBoolean("error")) {
                  String messageError = object.getJSONObject("message").getString("error_message");
                  fragment.autoRefresh = false;
                  fragment.getBinding().swipeRefresh.setRefreshing(false);
                  new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, true, messageError), 1100L);
               } else if (object.has("message")) {
                  JSONObject message = object.getJSONObject("message");
                  JSONArray types = new JSONArray(message.getString("types"));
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
                  NotificationAdapter3 adapter = fragment.getAdapter();
                  ArrayList<NotificationItem> notificationItems = fragment.notificationItems;
                  adapter.items.clear();
                  adapter.items.addAll(notificationItems);
                  adapter.a.b();
                  handler.postDelayed(new g5.t_2(items, fragment), 1100L);
                  fragment.currentPage = 2;
                  fragment.autoRefresh = true;
               }
            } catch (Exception e) {
               System.out.println(android.support.v4.media.c_2.a("ErrorNotf ")
                       .append(e.getMessage()).append(' ').append(e.getCause()).toString());
               fragment.autoRefresh = false;
               fragment.getBinding().swipeRefresh.setRefreshing(false);
               new Handler(Looper.getMainLooper()).postDelayed(new ErrorMessageRunnable(fragment, false, ""), 1100L);
            }
            return;
         }
      }
   }
}
