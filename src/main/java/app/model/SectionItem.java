/*
 * Holds one course-and-section row with its image fields and an unseen counter kept as text.
 */
package app.model;

/** An instructor's course in one section, as the section lists and quick actions show it. */
public class SectionItem {
    public String courseId;
    public String courseTitle;
    public String sectionTitle;
    public String sectionId;
    /** Whether students may send in the course's conversation. */
    public boolean allowed;
    public String image;
    public String imageUrl;
    /**
     * Kept as a string, and it reads "0" until something sets it.
     */
    public String unseenCount = "0";

    /**
     * allowed is unboxed into the primitive field, so passing null throws NullPointerException.
     * imageUrl is not set here and stays null.
     */
    public SectionItem(String courseId, String courseTitle, String sectionTitle, String sectionId, Boolean allowed, String image) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.sectionTitle = sectionTitle;
        this.sectionId = sectionId;
        this.allowed = allowed;
        this.image = image;
    }

    /**
     * Fills sectionTitle and image with "" and sets allowed to false.
     */
    public SectionItem(String courseId, String courseTitle, String sectionId) {
        this(courseId, courseTitle, "", sectionId, false, "");
    }

    /** The course title: what a spinner of sections shows. */
    @Override
    public String toString() {
        return courseTitle;
    }
}
