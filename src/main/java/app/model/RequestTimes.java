/*
 * Reads the six Object fields of a RemoteLocationCall as Long values in declaration order. A null
 * field stays null, and any value that is not a Long throws ClassCastException.
 */
package app.model;

public final class RequestTimes {
    public final Long startMs;
    public final Long endMs;
    public final Long intervalMs;
    public final Long fastestMs;
    public final Long maxWaitMs;
    public final Long expirationMs;

    public RequestTimes(RemoteLocationCall call) {
        this.startMs = (Long) call.locationClient;
        this.endMs = (Long) call.listener;
        this.intervalMs = (Long) call.request;
        this.fastestMs = (Long) call.requestInfo;
        this.maxWaitMs = (Long) call.statusHolder;
        this.expirationMs = (Long) call.listenerHolder;
    }
}
