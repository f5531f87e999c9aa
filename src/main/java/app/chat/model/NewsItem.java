/*
 * Holds one news item for display. The long constructor sets every text field, and the sender
 * fields stay null until they are assigned directly.
 */
package app.chat.model;

/** A news strip item: text, picture, type, and for posts the sender, files and images (JSON text). */
public class NewsItem {
    public String id, title, date, body, image, type, files, images;
    public String senderName, senderProfile, senderDesc;

    public NewsItem(String id, String title, String date, String body, String image, String type,
                    String files, String images) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.body = body;
        this.image = image;
        this.type = type;
        this.files = files;
        this.images = images;
    }

    /** A feed post: its first image and all its images (JSON text). */
    public NewsItem(String id, String title, String body, String date, String image, String images) {
        // This constructor takes body before date but passes them in the long constructor's order;
        // type is fixed to "2" and files to an empty string.
        this(id, title, date, body, image, "2", "", images);
    }
}
