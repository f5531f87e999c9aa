/*
 * Stand-in for material-calendarview 2.x (com.prolificinteractive:material-calendarview), which no
 * registry serves (only 1.4.3, built on the old support library, is there): one day of the calendar.
 */
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    public static CalendarDay today() {
        return from(LocalDate.now());
    }

    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(LocalDate.of(year, month, day));
    }

    public LocalDate getDate() {
        return date;
    }

    public int getYear() {
        return date.getYear();
    }

    /** 1 to 12, as in 2.x. */
    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public boolean isBefore(CalendarDay other) {
        return date.isBefore(other.date);
    }

    public boolean isAfter(CalendarDay other) {
        return date.isAfter(other.date);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDay && date.equals(((CalendarDay) other).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
