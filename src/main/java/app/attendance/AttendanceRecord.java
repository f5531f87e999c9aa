/*
 * A mutable per-student row whose type is overwritten by taps in the attendance list.
 */
package app.attendance;

/** One student's row when taking attendance: name, id and type ("1" present, "2" absent). */
public class AttendanceRecord {
    /** The date picked last; every submitted row carries it. */
    public static String date = "";

    public String title;
    public String studentId;
    /**
     * A string that the attendance adapter compares after trimming, so stray spaces still match
     * "1" or "2".
     */
    public String type;

    public AttendanceRecord(String title, String studentId, String type) {
        this.title = title;
        this.studentId = studentId;
        this.type = type;
    }
}
