/*
 * The threadFactory field is implicitly static and final, so every implementation shares one
 * default factory, created once.
 */
package websocket;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The web socket a FrameWriter writes for: the factory of its writer thread and where write errors go. */
public interface RouteCallback {
    ThreadFactory threadFactory = Executors.defaultThreadFactory();

    void onError(WebSocketException error);
}
