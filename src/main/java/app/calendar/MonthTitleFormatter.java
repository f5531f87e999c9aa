/*
 * Formats the calendar header of a CalendarDay with a threetenbp pattern and the locale of the
 * context's current configuration.
 */
package app.calendar;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.format.DateTimeFormatter;

/** The calendar's month title: the month's name and the year, in the app's language. */
public class MonthTitleFormatter implements TitleFormatter {
    public final Context context;

    public MonthTitleFormatter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        // LLLL is the full stand-alone month name, followed by the four-digit year. The locale is
        // read on every call, so a language change shows at the next redraw.
        return DateTimeFormatter.ofPattern("LLLL yyyy", context.getResources().getConfiguration().locale).format(day.getDate());
    }
}
