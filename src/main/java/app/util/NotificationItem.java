/*
 * Holds one notification's values as public, mutable fields, all set in a single constructor that
 * applies no checks or defaults.
 */
package app.util;

import org.json.JSONObject;

/** One row of the notification log: its kind, texts, pictures and the data a tap opens. */
public class NotificationItem {
    public String type, title, description, date, imageUrl;
    public boolean unread;
    /** The icon's kind and its background colour, as the server names them. */
    public String category, background;
    /**
     * The parsed payload opened on a tap, stored exactly as passed, so it is null whenever the
     * caller passes null.
     */
    public JSONObject data;
    public String badge;
    /**
     * Line limit for the row, stored as given; zero or negative values are not rejected here.
     */
    public int maxLines;

    public NotificationItem(String type, String title, String description, String date, String imageUrl,
                            boolean unread, String category, String background, JSONObject data,
                            String badge, int maxLines) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.date = date;
        this.imageUrl = imageUrl;
        this.unread = unread;
        this.category = category;
        this.background = background;
        this.data = data;
        this.badge = badge;
        this.maxLines = maxLines;
    }
}
