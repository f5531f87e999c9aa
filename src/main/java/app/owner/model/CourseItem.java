/*
 * Holds five strings for one course row: code, name, instructor, start date and end date. The
 * dates are stored as given, with no parsing.
 */
package app.owner.model;

/** One class of a school statistic's detail list: its title, section, course and times. */
public class CourseItem {
    public String code;
    public String name;
    public String instructor;
    public String startDate;
    public String endDate;

    public CourseItem(String code, String name, String instructor, String startDate, String endDate) {
        this.code = code;
        this.name = name;
        this.instructor = instructor;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
