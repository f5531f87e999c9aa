/*
 * Value holder copied from a FiveFieldHolder, with equality and hashing over its five fields.
 */
package app.model;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class TrackerSettings {
    public final TrackerConfig dynamicSettings;
    public final Boolean isLoggingEnabled;
    public final LoggingPolicy loggingPolicy;
    public final ImmutableList samplingConfig;
    public final ImmutableList blockingConfig;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TrackerSettings)) {
            return false;
        }
        TrackerSettings clearcutLoggerTestingParamsParcelable = (TrackerSettings)object;
        // Objects.equal is null-safe, so two null fields count as equal. The Objects.equal(null,
        // null) terms are always true and do not change the result.
        return Objects.equal(this.dynamicSettings, clearcutLoggerTestingParamsParcelable.dynamicSettings) && Objects.equal(null, null) && Objects.equal(this.isLoggingEnabled, clearcutLoggerTestingParamsParcelable.isLoggingEnabled) && Objects.equal(null, null) && Objects.equal(this.loggingPolicy, clearcutLoggerTestingParamsParcelable.loggingPolicy) && Objects.equal(this.samplingConfig, clearcutLoggerTestingParamsParcelable.samplingConfig) && Objects.equal(this.blockingConfig, clearcutLoggerTestingParamsParcelable.blockingConfig);
    }

    @Override
    public final int hashCode() {
        // Hashes seven slots, two of them always null. Arrays.hashCode counts null as 0, but each
        // slot still multiplies the running total by 31. Equal field values therefore always give
        // equal hashes.
        return Arrays.hashCode(new Object[]{this.dynamicSettings, null, this.isLoggingEnabled, null, this.loggingPolicy, this.samplingConfig, this.blockingConfig});
    }

    /**
     * The slots map in order, from first to dynamicSettings through fifth to blockingConfig. A
     * value of the wrong type throws ClassCastException.
     */
    public TrackerSettings(FiveFieldHolder holder) {
        this.dynamicSettings = (TrackerConfig) holder.first;
        this.isLoggingEnabled = (Boolean) holder.second;
        this.loggingPolicy = (LoggingPolicy) holder.third;
        this.samplingConfig = (ImmutableList) holder.fourth;
        this.blockingConfig = (ImmutableList) holder.fifth;
    }
}
