/*
 * Immutable value holding a library name, a boolean flag and an int event type, exposed through
 * the CountedItem accessors getLabel, isActive and getCount, with equality and hashing based on
 * those values.
 */
package app.model;

public final class LoggingOptions
extends CountedItem {
    public final int firelogEventType;
    public final boolean enableFirelog;
    public final String libraryName;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality is checked through the CountedItem accessors, so any other CountedItem with the
        // same label, flag and count is equal to this one. A null libraryName makes this throw
        // NullPointerException.
        if (object instanceof CountedItem) {
            CountedItem labelEntry = (CountedItem)object;
            if (this.libraryName.equals(labelEntry.getLabel()) && this.enableFirelog == labelEntry.isActive() && this.firelogEventType == labelEntry.getCount()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the three fields with multiplier 1000003 and uses 1231 for true and 1237 for
        // false, as Boolean.hashCode does, so equal field values give equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003 ^ (this.enableFirelog ? 1231 : 1237)) * 1000003 ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        boolean firelog = this.enableFirelog;
        int eventType = this.firelogEventType;
        // 84 plus the name length is only the builder's starting capacity. A null name throws
        // NullPointerException here.
        return new StringBuilder(84 + name.length()).append("MLKitLoggingOptions{libraryName=").append(name).append(", enableFirelog=").append(firelog).append(", firelogEventType=").append(eventType).append("}").toString();
    }

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int getCount() {
        return this.firelogEventType;
    }

    @Override
    public final String getLabel() {
        return this.libraryName;
    }

    @Override
    public final boolean isActive() {
        return this.enableFirelog;
    }
}
