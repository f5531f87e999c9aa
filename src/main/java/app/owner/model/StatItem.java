/*
 * Holds one statistic card as four strings.
 */
package app.owner.model;

/** One statistic card: its title, its value (plain text, or a JSON array of details) and its type and icon. */
public class StatItem {
    public String title;
    public String body;
    public String type;
    public String iconUrl;

    public StatItem(String title, String body, String type, String iconUrl) {
        this.title = title;
        this.body = body;
        this.type = type;
        this.iconUrl = iconUrl;
    }

    /**
     * Sets type to "1"; callers that need another type use the four-argument form.
     */
    public StatItem(String title, String body, String iconUrl) {
        this(title, body, "1", iconUrl);
    }
}
