/*
 * Holds one student's submission row as five strings, stored as given. The static flag belongs to
 * the class, so rows from every list read the same value.
 */
package app.model;

/** A student's work on an assignment, as the instructor's submissions list shows it. */
public class StudentWork {
    /** Whether the assignment asks for a solution; one value for the whole list. */
    public static boolean requiresSolution;
    public String id, name, imageUrl, status, attachments;

    public StudentWork(String id, String name, String imageUrl, String status, String attachments) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.status = status;
        this.attachments = attachments;
    }
}
