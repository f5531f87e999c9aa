package app.attachment.callback;

import com.jalrarix.platforms.school.NotificationLogs;

import app.adapters.LogUtils;
import app.util.NotificationItem;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * NotificationLoadCallback implements Response.Listener to handle
 * server response for notification fetching operations.
 * It processes JSON responses from API calls, parses the data, and
 * updates the UI with the notification items and necessary states.
 */
public class NotificationLoadCallback implements Response.Listener {
    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLoadCallback
     * @param logs The NotificationLogs activity instance to update with loaded data
     */
    public NotificationLoadCallback(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Main response handler that processes the JSON response from the server
     * Handles success and error cases, updates UI accordingly
     * @param response The JSON response string from the server
     */
    @Override
    public void onResponse(Object response) {
        // The cast sits outside the try block, so a non-String payload throws ClassCastException
        // here and is not caught below.
        String answer = (String) response;
        System.out.println("Page "+logs.page);

        // Log the response for debugging
        LogUtils.log("Response ", answer,System.out);

        // Disable loading state in the adapter
        logs.adapter.setLoading(false);

        // Clear the notifications list to prepare for new data
        logs.notifications.clear();
        // notifications holds only the current page and is cleared first. If parsing fails midway,
        // the partial list is never added, so adapter.items is left unchanged.
        try {
            // Parse the JSON response
            JSONObject resultObject = new JSONObject(answer);

            // Check if the response contains an error
            if (resultObject.getBoolean("error")) {
                // The error message is read but not used
                resultObject.getJSONObject("message").getString("error_message");
                // A server-reported error stops pagination; the scroll listener requests nothing
                // more until canLoad is set true again.
                logs.canLoadMore = false;
            } else if (resultObject.has("message")) {
                // Process the successful response with notification items
                JSONObject jsonObject = resultObject.getJSONObject("message");

                // Parse the items array from the response
                JSONArray array = new JSONArray(jsonObject.getString("items"));

                // Process each notification item in the array
                for (int i = 0; i < array.length(); i++) {
                    // Extract all fields from the notification object
                    JSONObject notification = array.getJSONObject(i);
                    // Every field is required. A missing key or wrong type throws JSONException,
                    // which drops the whole page, not just this item.
                    String type = notification.getString("type");
                    String title = notification.getString("title");
                    String text = notification.getString("text");
                    String date = notification.getString("date");
                    String image = notification.getString("image");
                    boolean unseen = notification.getBoolean("unseen");
                    // icon is a nested object carrying both image and color.
                    String icon = notification.getJSONObject("icon").getString("image");
                    String color = notification.getJSONObject("icon").getString("color");
                    JSONObject data = notification.getJSONObject("data");
                    String badge = notification.getString("badge_icon");
                    int lines = notification.getInt("max_lines");

                    // Create a NotificationItem object with the extracted data
                    NotificationItem item = new NotificationItem(type, title, text, date,
                            image, unseen, icon, color, data, badge, lines);

                    // Add the item to the notifications list
                    logs.notifications.add(item);
                }
                // Add all new notifications to the main adapter's item list
                int start = logs.adapter.items.size();
                logs.adapter.items.addAll(logs.notifications);
                // Notify the adapter's observers about the newly inserted item range
                int itemCount = logs.notifications.size();
                logs.adapter.notifyItemRangeInserted(start, itemCount);
                // Pagination is re-enabled and page advanced only after a fully parsed page. An
                // empty items array still counts as success and advances page.
                logs.canLoadMore = true;
                logs.page++;

            }
        } catch (Exception e) {
            // Handle any parsing or processing errors
            System.out.println("ErrorNotfMore "+e.getMessage()+" "+e.getCause());
            // Any parse failure leaves canLoad false, so scrolling stops requesting further pages.
            logs.canLoadMore = false;
        }
    }
}
