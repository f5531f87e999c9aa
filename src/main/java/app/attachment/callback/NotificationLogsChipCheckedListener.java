package app.attachment.callback;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.chip.ChipGroup;
import com.jalrarix.platforms.school.NotificationLogs;

import org.json.JSONException;

/**
 * NotificationLogsChipCheckedListener implements ChipGroup.OnCheckedChangeListener
 * to handle notification filter chip selection events.
 * It manages chip state changes, throttles UI updates,
 * and triggers notification loading when filters change.
 */
public class NotificationLogsChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final NotificationLogs logs;

    /**
     * Constructor for NotificationLogsChipCheckedListener
     * @param logs The NotificationLogs activity instance to update when filters change
     */
    public NotificationLogsChipCheckedListener(NotificationLogs logs) {
        this.logs = logs;
    }

    /**
     * Called when a chip in the ChipGroup is checked/unchecked
     * Implements throttling to prevent rapid UI updates,
     * updates chip selection states, and triggers notification loading
     * for the selected filter type
     * @param group The ChipGroup containing all filter chips
     * @param checkedId The ID of the chip that was checked/unchecked
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Ignore selections made within 200 ms of the last processed one
        long currentTime = SystemClock.elapsedRealtime();
        // Changes within 200 ms of the last processed one are dropped entirely, chip styling
        // included. With lastUpdate at 1000 ms, a change at 1150 ms is ignored and one at 1200 ms
        // is handled.
        if ((currentTime - logs.lastUpdate) < 200L) {
            return;
        }
        // lastUpdate moves only when a change is processed, so a burst of ignored changes does not
        // extend the window.
        logs.lastUpdate = SystemClock.elapsedRealtime();

        // Process all chips to update their visual selection states
        for (int i = 0; i < logs.filterItems.size(); i++) {
            // Check if this chip is the one that was just checked
            if (group.getCheckedChipId() == logs.filterItems.get(i).chip.getId()) {
                // Selected chip - apply selected styling and load notifications
                logs.applyChipStyle(true, logs.filterItems.get(i).image, logs.filterItems.get(i));

                // If loadNotifications throws, the loading views are not switched, but the chip
                // styling above has already been applied.
                try {
                    // Set the selected notification type and load data
                    logs.selectedType = logs.filterItems.get(i).id;
                    // selectedType is set before loading, so later scroll pages, retries and
                    // pull-to-refresh reuse this filter.
                    logs.loadNotifications(logs.selectedType);

                    // Hide main content and show loading view
                    logs.recyclerView.setVisibility(View.GONE);
                    logs.load.setVisibility(View.GONE);
                    logs.notificationFlipper.setVisibility(View.VISIBLE);

                    // Display the first child in the flipper
                    logs.notificationFlipper.setDisplayedChild(0);
                    logs.value.startShimmer();

                } catch (JSONException e) {
                    // Handle any JSON parsing errors
                    e.printStackTrace();
                }
            } else {
                // Reset styling for unselected chips
                logs.applyChipStyle(false, logs.filterItems.get(i).image, logs.filterItems.get(i));
            }
        }
    }
}
