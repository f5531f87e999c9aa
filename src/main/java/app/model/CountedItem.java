/*
 * Declares abstract getters for a label, a count and an active flag.
 */
package app.model;

public abstract class CountedItem {
    public abstract String getLabel();
    public abstract int getCount();
    public abstract boolean isActive();
}
