/*
 * Calendar decorator that sets the text of the current day's cell in bold.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class BoldSpanFilter implements DayViewDecorator {

    public BoldSpanFilter(Context context) {
    }

    @Override
    public void decorate(DayViewFacade content) {
        // A new span is made on each call, so no span object is shared between decorated cells.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        content.addSpan(boldSpan);
    }

    @Override
    public boolean shouldDecorate(CalendarDay markdownItem) {
        // Matches only today, using CalendarDay equality.
        return markdownItem.equals(CalendarDay.today());
    }

}
