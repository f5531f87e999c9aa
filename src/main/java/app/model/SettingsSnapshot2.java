/*
 * Copies eleven fields out of a ProductInfo into an object whose fields cannot be reassigned.
 */
package app.model;

public final class SettingsSnapshot2 {
    public final String name;
    public final String label;
    public final String summary;
    public final String detail;
    public final ImmutableList items;
    public final String tag;
    /**
     * These boxed fields can hold null, so unboxing them needs a check.
     */
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean active;
    public final Integer count;
    public final Integer limit;

    /**
     * A null info throws NullPointerException at the first field read.
     */
    public SettingsSnapshot2(ProductInfo info) {
        this.name = info.name;
        this.label = info.label;
        this.summary = info.summary;
        this.detail = info.detail;
        // Throws ClassCastException unless info.items is an ImmutableList or null.
        this.items = (ImmutableList) info.items;
        this.tag = info.tag;
        this.enabled = info.enabled;
        this.visible = info.visible;
        this.active = info.active;
        this.count = info.count;
        this.limit = info.limit;
    }
}
