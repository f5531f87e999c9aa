/*
 * A mutable card model with two constructors. The id form delegates with unseen set to false and
 * then sets the id; the other leaves id as an empty string.
 */
package app.chat.model;

import android.graphics.drawable.Drawable;

/** A dashboard card: its title, the screen it opens (type), icon and background, unseen mark. */
public class CardItem {
    /**
     * id and description default to empty strings, not null, so cards built without them still
     * have text.
     */
    public String id = "", title, type;
    public String description = "";
    public Drawable icon, background;
    public boolean unseen;
    /**
     * No constructor sets this, so it starts at 0.
     */
    public int unseenCount;

    public CardItem(String id, String title, String type, Drawable icon, Drawable background) {
        this(title, type, icon, background, false);
        this.id = id;
    }

    public CardItem(String title, String type, Drawable icon, Drawable background, boolean unseen) {
        this.title = title;
        this.type = type;
        this.icon = icon;
        this.background = background;
        this.unseen = unseen;
    }
}
