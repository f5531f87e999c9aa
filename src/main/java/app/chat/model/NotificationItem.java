/*
 * Holds one notification for a list row. The constructor sets only the text fields, so files stays
 * null and pinned stays false until the caller assigns them.
 */
package app.chat.model;

/** A notification or news entry with its sender; files holds the attachments as JSON text. */
public class NotificationItem {
    public String id, title, description, date, sourceTitle, sourceDesc, photoUrl;
    public String files;
    public boolean pinned;

    public NotificationItem(String id, String title, String description, String date, String sourceTitle,
                            String sourceDesc, String photoUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.date = date;
        this.sourceTitle = sourceTitle;
        this.sourceDesc = sourceDesc;
        this.photoUrl = photoUrl;
    }
}
