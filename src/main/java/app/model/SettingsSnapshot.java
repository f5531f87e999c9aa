/*
 * Copies five slots of a FiveFieldHolder into typed fields. The slot order differs from the field
 * order: second goes to mode and third goes to policy.
 */
package app.model;

public final class SettingsSnapshot {
    public final SnapshotConfig config;
    public final LoggingPolicy policy;
    public final ImmutableList primaryList;
    public final ImmutableList fallbackList;
    public final KeyTuple mode;

    public SettingsSnapshot(FiveFieldHolder holder) {
        this.config = (SnapshotConfig) holder.first;
        this.policy = (LoggingPolicy) holder.third;
        this.primaryList = (ImmutableList) holder.fourth;
        this.fallbackList = (ImmutableList) holder.fifth;
        this.mode = (KeyTuple) holder.second;
    }
}
