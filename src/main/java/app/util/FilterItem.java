/*
 * Holds one filter's id, title and icon name, plus its chip.
 */
package app.util;

import com.google.android.material.chip.Chip;

/** One filter of the notification log: the server's type id, its title and icon name, and its chip. */
public class FilterItem {
    public int id;
    public String title;
    public String image;
    public Chip chip;

    /**
     * chip is not set here and stays null until a chip is attached.
     */
    public FilterItem(int id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }
}
