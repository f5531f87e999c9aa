/*
 * Plain holder of one tab's name, int icon and page code, set once in the constructor.
 */
package app.model;

/** One tab of a home screen: its name, its icon and the code that picks its page. */
public class TabInfo {
    public String name;
    public int icon;
    public String code;

    public TabInfo(String name, int icon, String code) {
        this.name = name;
        this.icon = icon;
        this.code = code;
    }
}
