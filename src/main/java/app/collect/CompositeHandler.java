/*
 * Sends each log event to every handler in a list built from the options; only a LoggingHandler is
 * ever added, and only when getEnableFirelog is true.
 */
package app.collect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches events to the {@link EventHandler}s enabled by the given options.
 */
public final class CompositeHandler implements EventHandler {

  public final List<EventHandler> handlers = new ArrayList<>();

  public CompositeHandler(Context context, MlKitOptions mlKitOptions) {
    if (mlKitOptions.getEnableFirelog()) {
      handlers.add(new LoggingHandler(context, mlKitOptions));
    }
  }

  @Override
  public final void dispatch(final androidx.appcompat.widget.v_2 mlkitLogEvent) {
    // Handlers run in list order, and an exception from one skips those after it.
    for (final EventHandler handler : handlers) {
        handler.dispatch(mlkitLogEvent);
    }
  }
}
