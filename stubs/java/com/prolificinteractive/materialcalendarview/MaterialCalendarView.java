/*
 * Stand-in for material-calendarview 2.x (see CalendarDay): a month calendar. It shows the month of
 * the selected day as a title, a row of weekday labels and a grid of days; tapping a day selects it
 * and tells the listener; decorators style the days they pick.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

public class MaterialCalendarView extends LinearLayout {

    private final TextView title;
    private final LinearLayout weekDays;
    private final GridLayout days;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private CharSequence[] weekDayLabels = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Default title: the month enum's upper-case English name and year; the real default is a
     * localized month name.
     */
    private TitleFormatter titleFormatter = day -> day.getDate().getMonth() + " " + day.getYear();
    private OnDateSelectedListener listener;
    private CalendarDay selected;
    /**
     * Only setSelectedDate changes the shown month; the real view also pages months by arrows and
     * swipes.
     */
    private CalendarDay shown = CalendarDay.today();

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        weekDays = new LinearLayout(context);
        days = new GridLayout(context);
        days.setColumnCount(7);
        addView(title);
        addView(weekDays);
        addView(days);
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter;
        render();
    }

    public void setWeekDayLabels(CharSequence[] labels) {
        weekDayLabels = labels;
        render();
    }

    public void setSelectedDate(CalendarDay day) {
        selected = day;
        if (day != null) {
            shown = day;
        }
        render();
    }

    private void render() {
        title.setText(titleFormatter.format(shown));
        weekDays.removeAllViews();
        for (CharSequence label : weekDayLabels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setGravity(Gravity.CENTER);
            weekDays.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        days.removeAllViews();
        LocalDate first = shown.getDate().withDayOfMonth(1);
        // Weeks always start on Sunday: getValue() % 7 gives Sunday 0 and Monday to Saturday 1 to
        // 6, so a Wednesday start leaves 3 blanks; the real view follows the locale.
        int blanks = first.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < blanks; i++) {
            days.addView(new TextView(getContext()), cell());
        }
        for (int d = 1; d <= first.lengthOfMonth(); d++) {
            final CalendarDay day = CalendarDay.from(first.withDayOfMonth(d));
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(decorate(day));
            if (day.equals(selected)) {
                view.setBackgroundColor(Color.LTGRAY);
            }
            view.setOnClickListener(v -> {
                setSelectedDate(day);
                if (listener != null) {
                    listener.onDateSelected(this, day, true);
                }
            });
            days.addView(view, cell());
        }
    }

    private CharSequence decorate(CalendarDay day) {
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                DayViewFacade facade = new DayViewFacade();
                decorator.decorate(facade);
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }

    private GridLayout.LayoutParams cell() {
        return new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
    }
}
