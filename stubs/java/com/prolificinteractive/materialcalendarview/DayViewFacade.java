/* Stand-in for material-calendarview 2.x (see CalendarDay): what a decorator sets on the days it picks. */
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

/**
 * Only spans; the real facade also sets backgrounds.
 */
public final class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /** A text span (a style, a colour, a DotSpan) applied to the day's number. */
    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }
}
