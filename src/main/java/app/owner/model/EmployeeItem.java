/*
 * Holds two strings, title and job, for one employee row, set once.
 */
package app.owner.model;

/** One employee of a school statistic's detail list. */
public class EmployeeItem {
    public String title;
    public String job;

    public EmployeeItem(String title, String job) {
        this.title = title;
        this.job = job;
    }
}
