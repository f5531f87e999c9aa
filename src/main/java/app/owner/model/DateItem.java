package app.owner.model;

/** A date-range tab (title, from and to dates); made without arguments it is the calendar tab. */
public class DateItem {
    public String title;
    public String fromDate;
    public String toDate;
    public boolean isCalendar;

    /**
     * isCalendar stays false with this constructor.
     */
    public DateItem(String title, String fromDate, String toDate) {
        this.title = title;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    /**
     * title and both dates stay null here, which is why AccountingTabConfigurator checks
     * isCalendar before reading title.
     */
    public DateItem() {
        isCalendar = true;
    }
}
