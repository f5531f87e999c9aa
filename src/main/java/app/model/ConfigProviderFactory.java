/*
 * Builds an EventLogger from a CountedItem passed as a plain Object. The logger gets a
 * DetectorGroup, the Context from ta.h_2, the component looked up for ta.l_2.class, and the item's
 * label.
 */
package app.model;

import android.content.Context;

public final class ConfigProviderFactory extends n2.j_2 {
    @Override
    public final Object d(Object obj) {
        // The cast throws ClassCastException if the argument is not a CountedItem.
        CountedItem eventConfig = (CountedItem) obj;
        // Reading the static field makes sure the logger class is initialized first.
        Object lock = EventLogger.LOCK;
        ta.h_2 sharedContext = ta.h_2.c();
        Context context = ta.h_2.c().b();
        DetectorGroup detectorGroup = new DetectorGroup(context, eventConfig);
        String label = eventConfig.getLabel();
        Context appContext = sharedContext.b();
        ta.l_2 component = sharedContext.a(ta.l_2.class);
        return new EventLogger(appContext, component, detectorGroup, label);
    }
}
