/*
 * Serializable holder for a menu entry's type code, title and position; the type selects the click
 * action.
 */
package app.chat;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
    public int type;

    public String title;

    public int position;

    public MenuItem2(int type, String title, int position) {
        this.type = type;
        this.title = title;
        this.position = position;
    }
}
