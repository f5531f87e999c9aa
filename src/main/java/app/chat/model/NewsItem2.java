/*
 * Holds one news entry for display. The constructor fills the text fields, while senderTitle,
 * senderPicture and senderSubtitle stay null until they are set directly after construction.
 */
package app.chat.model;

/** A news entry; type "1" comes with its sender and files, type "2" with its images (JSON text). */
public class NewsItem2 {
    public String id, title, date, body, image, type, files, images;
    public String senderTitle, senderPicture, senderSubtitle;

    public NewsItem2(String id, String title, String date, String body, String image, String type,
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
}
