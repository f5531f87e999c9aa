/*
 * Plain holder for one exam row, filled by its constructors and read through public fields; it is
 * not parcelable, so it cannot be put into a Parcel as it stands.
 */
package app.chat.model;

/**
 * One online exam: its id, title, direction, start and end (epoch seconds as text), class, course,
 * instructor, grade text, whether its answers can be seen, its page's address (may be null) and
 * its state ("1" upcoming, "2" current, "3" past).
 */
public class ExamItem {
    public String id, name, dateFrom, dateTill, classCourse, course, instructor, grade, url, status;
    public boolean isLtr, hasAnswers;

    /**
     * Arguments are positional and mostly String, so two swapped String values still compile; the
     * order is id, name, isLtr, then the two times.
     */
    public ExamItem(String id, String name, boolean isLtr, String dateFrom, String dateTill, String classCourse,
                    String course, String instructor, String grade, boolean hasAnswers, String url, String status) {
        this.id = id;
        this.name = name;
        this.isLtr = isLtr;
        this.dateFrom = dateFrom;
        this.dateTill = dateTill;
        this.classCourse = classCourse;
        this.course = course;
        this.instructor = instructor;
        this.grade = grade;
        this.hasAnswers = hasAnswers;
        this.url = url;
        this.status = status;
    }

    /**
     * Delegates to the full constructor with url set to null, for exams that have no page.
     */
    public ExamItem(String id, String name, boolean isLtr, String dateFrom, String dateTill, String classCourse,
                    String course, String instructor, String grade, boolean hasAnswers, String status) {
        this(id, name, isLtr, dateFrom, dateTill, classCourse, course, instructor, grade, hasAnswers, null, status);
    }
}
