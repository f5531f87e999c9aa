/*
 * One Runnable that carries four kinds of deferred work, chosen by the kind each constructor
 * fixes. Kind 0 adds a latency sample and, when allowed, reports percentile summaries per metric
 * key. Kind 1 updates the current screen id. Kind 2 logs an event. Kind 3 records a screen view.
 * The generic fields first, second, third, target and timestamp are reused with a different
 * meaning for each kind.
 */
package app.model;

import android.os.Bundle;
import android.os.SystemClock;

import common.ParcelReader;
import events.Event;
import measurement.AppHost;
import measurement.EventLogger;
import measurement.ScreenTracker;
import measurement.ScreenView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class Task implements Runnable {
    /**
     * 0 for latency samples, 1 for the screen id, 2 for event logging and 3 for screen views; run
     * switches on this value.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object target;
    public final long timestamp;
    public final Object third;

    /**
     * Kind 0: one latency sample for metricKey, where target holds the reader whose options choose
     * the variant type of the report.
     */
    public Task(LatencyTracker latencyTracker, MetricKey metricKey, Object sample, long time, ParcelReader parcelReader) {
        this.kind = 0;
        this.first = latencyTracker;
        this.second = metricKey;
        this.third = sample;
        this.timestamp = time;
        this.target = parcelReader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LatencyTracker latencyTracker = (LatencyTracker) this.first;
                MetricKey metricKey = (MetricKey) this.second;
                Object sample = this.third;
                long time = this.timestamp;
                ParcelReader parcelReader = (ParcelReader) this.target;
                // The first sample for a key creates its container; the get below casts it to
                // CountedItem, so the stored object must be one.
                if (!latencyTracker.samplesByKey.containsKey(metricKey)) {
                    latencyTracker.samplesByKey.put(metricKey, new ArrayListMultimap());
                }
                CountedItem countedItem = (CountedItem) latencyTracker.samplesByKey.get(metricKey);
                countedItem.put(sample, time);
                // shouldReport decides, using elapsed realtime, whether to report now; when it
                // declines, samples keep accumulating for later tasks.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (latencyTracker.shouldReport(metricKey, elapsedRealtime)) {
                    latencyTracker.lastReportTimes.put(metricKey, elapsedRealtime);
                    for (Object key : countedItem.keySet()) {
                        // Each key gets its own sorted copy of its times, so percentile reads an
                        // ascending list. For example, times 40, 10, 30, 20 become [10, 20, 30,
                        // 40], whose total of 100 gives an average of 25 by integer division.
                        ArrayList list = new ArrayList(countedItem.expand(key));
                        Collections.sort(list);
                        RecordBuilder timesBuilder = new RecordBuilder(0);
                        long total = 0;
                        for (Long value : (ArrayList<Long>) list) {
                            total += value;
                        }
                        // average, then the 100th, 75th, 50th, 25th and 0th percentiles
                        timesBuilder.third = Long.valueOf(total / list.size()) & Long.MAX_VALUE;
                        timesBuilder.first = Long.valueOf(LatencyTracker.percentile(list, 100.0d)) & Long.MAX_VALUE;
                        timesBuilder.sixth = Long.valueOf(LatencyTracker.percentile(list, 75.0d)) & Long.MAX_VALUE;
                        timesBuilder.fifth = Long.valueOf(LatencyTracker.percentile(list, 50.0d)) & Long.MAX_VALUE;
                        timesBuilder.fourth = Long.valueOf(LatencyTracker.percentile(list, 25.0d)) & Long.MAX_VALUE;
                        timesBuilder.second = Long.valueOf(LatencyTracker.percentile(list, 0.0d)) & Long.MAX_VALUE;
                        RequestTimes requestTimes = new RequestTimes(timesBuilder);
                        int size = list.size();
                        com.google.mlkit.vision.barcode.internal.a_2 options = (com.google.mlkit.vision.barcode.internal.a_2) parcelReader.options;
                        TrackerSettings trackerSettings = (TrackerSettings) key;
                        RecordBuilder eventBuilder = new RecordBuilder(1);
                        eventBuilder.third = options.i ? VariantType.TYPE_THICK : VariantType.TYPE_THIN;
                        app.util.TextStyler scanBuilder = new app.util.TextStyler(5);
                        // The sample count is masked the same way before it goes into the scan
                        // summary.
                        scanBuilder.b = Integer.valueOf(size).intValue() & Integer.MAX_VALUE;
                        scanBuilder.a = trackerSettings;
                        scanBuilder.c = requestTimes;
                        eventBuilder.sixth = new ScanResult(scanBuilder);
                        // One event is sent per key of the container, each carrying that key's
                        // ScanResult.
                        latencyTracker.send(Event.build(eventBuilder), metricKey, latencyTracker.getSession());
                    }
                    // Removing the key after a report drops every sample for this metric, so the
                    // next report covers only newer samples.
                    latencyTracker.samplesByKey.remove(metricKey);
                    break;
                }
                break;
            case 1:
                // A null first value takes the simple path, updateCurrentScreen with second as the
                // id. Otherwise the tracker's currentId is set directly while holding its lock.
                if (((String) this.first) == null) {
                    ((AppHost) this.target).app.services.getScreenTracker().updateCurrentScreen((String) this.second, null);
                    break;
                } else {
                    String extra = (String) this.third;
                    ScreenTracker screenTracker = ((AppHost) this.target).app.services.getScreenTracker();
                    String screenId = (String) this.second;
                    // ensureInitialized is called before the lock is taken, so the id is written
                    // into a tracker that has already been set up.
                    screenTracker.ensureInitialized();
                    synchronized (screenTracker) {
                        String currentId = screenTracker.currentId;
                        if (currentId != null) {
                            currentId.equals(screenId);
                        }
                        screenTracker.currentId = screenId;
                    }
                    break;
                }
            case 2:
                ((EventLogger) this.target).logEvent((String) this.first, (String) this.second, this.third, this.timestamp);
                break;
            // Handles kind 3, and would also catch any other value, although the constructors set
            // only 0 to 3.
            default:
                ScreenTracker tracker = (ScreenTracker) this.target;
                Bundle bundle = (Bundle) this.first;
                ScreenView firstView = (ScreenView) this.second;
                ScreenView secondView = (ScreenView) this.third;
                long eventTime = this.timestamp;
                // A null tracker fails here with NullPointerException before the bundle is
                // touched.
                Objects.requireNonNull(tracker);
                // The caller's bundle is changed in place: screen_name and screen_class are
                // removed before the screen_view event bundle is built, and a null bundle is
                // passed on as null.
                if (bundle != null) {
                    bundle.remove("screen_name");
                    bundle.remove("screen_class");
                }
                // trackScreen receives both views, the event time, true, and the freshly built
                // screen_view bundle.
                tracker.trackScreen(firstView, secondView, eventTime, true, tracker.getAnalytics().buildEventBundle(null, "screen_view", bundle, null, true, true));
                break;
        }
    }

    /**
     * Kind 1: first chooses between the two screen paths, second is the screen id, and target is
     * the app host whose services supply the tracker.
     */
    public Task(AppHost appHost, String first, String second, String third, long timestamp) {
        this.kind = 1;
        this.target = appHost;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
    }

    /**
     * Kind 2: the event's first and second strings, its value and its time, forwarded to the
     * logger when run.
     */
    public Task(EventLogger eventLogger, String first, String second, Object third, long timestamp) {
        this.kind = 2;
        this.target = eventLogger;
        this.first = first;
        this.second = second;
        this.third = third;
        this.timestamp = timestamp;
    }

    /**
     * Kind 3: the screen tracker, an optional bundle, the two views and the event time for one
     * screen-view event.
     */
    public Task(ScreenTracker screenTracker, Bundle bundle, ScreenView firstView, ScreenView secondView, long timestamp) {
        this.kind = 3;
        this.target = screenTracker;
        this.first = bundle;
        this.second = firstView;
        this.third = secondView;
        this.timestamp = timestamp;
    }
}
