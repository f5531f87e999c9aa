/*
 * Three public Object fields, read and written directly, with no type checks.
 */
package app.model;

/** Inference statistics that InferenceStatsEncoder writes: event key, event count, duration stats. */
public final class InferenceStats {
    public Object type;
    public Object count;
    public Object stats;
}
