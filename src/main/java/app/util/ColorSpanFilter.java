/*
 * Calendar decorator that puts a dot of one color under each day in a set fixed at construction.
 */
package app.util;

import java.util.Collection;
import java.util.HashSet;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class ColorSpanFilter implements DayViewDecorator {

    public int color;
    public HashSet<CalendarDay> allowedItems;

    public ColorSpanFilter(int color, Collection<CalendarDay> allowedItems) {
        this.color = color;
        // Copies the collection into a hash set, so later changes to the caller's collection have
        // no effect, duplicates collapse, and lookups take constant time; a null collection
        // throws.
        this.allowedItems = new HashSet<>(allowedItems);
    }

    @Override
    public void decorate(DayViewFacade content) {
        // A dot of radius 8 in the decorator's color; the same color is used for every matching
        // day.
        DotSpan colorSpan = new DotSpan(8f, color);
        content.addSpan(colorSpan);
    }

    @Override
    public boolean shouldDecorate(CalendarDay markdownItem) {
        // Membership uses CalendarDay equals and hashCode.
        return allowedItems.contains(markdownItem);
    }

}
