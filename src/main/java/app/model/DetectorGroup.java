/*
 * Fans each event out to a list of detectors. The list holds a RemoteConfigProvider only when the
 * logging options are active; otherwise it is empty and process does nothing.
 */
package app.model;

import android.content.Context;

import events.Event;

import java.util.ArrayList;
import java.util.List;

public final class DetectorGroup implements Detector {
    public final List detectors = new ArrayList();

    public DetectorGroup(Context context, LoggingOptions loggingOptions) {
        if (loggingOptions.isActive()) {
            detectors.add(new RemoteConfigProvider(context, loggingOptions));
        }
    }

    @Override
    public final void process(Event event) {
        // Detectors run in insertion order on the caller's thread.
        for (Detector detector : (List<Detector>) detectors) {
            detector.process(event);
        }
    }
}
