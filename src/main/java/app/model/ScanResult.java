/*
 * Immutable scan summary read from a TextStyler, whose a, b and c slots are cast to the settings,
 * the count and the timings.
 */
package app.model;

public final class ScanResult {
    public final Integer count;
    public final TrackerSettings settings;
    public final RequestTimes timer;

    public ScanResult(app.util.TextStyler builder) {
        this.settings = (TrackerSettings) builder.a;
        this.count = (Integer) builder.b;
        this.timer = (RequestTimes) builder.c;
    }
}
