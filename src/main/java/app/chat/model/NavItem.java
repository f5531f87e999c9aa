/*
 * Immutable row data for the drawer: all three fields are final and set once, and iconRes is a
 * resource id.
 */
package app.chat.model;

/** One row of the navigation drawer: the screen it opens (its card key), its title and icon. */
public class NavItem {
    public final String key;
    public final String title;
    public final int iconRes;

    public NavItem(String key, String title, int iconRes) {
        this.key = key;
        this.title = title;
        this.iconRes = iconRes;
    }
}
