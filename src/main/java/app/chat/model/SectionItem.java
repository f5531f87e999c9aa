/*
 * Holds one selectable section row: checked is set per row, and data keeps the JSON object built
 * for that section.
 */
package app.chat.model;

import org.json.JSONObject;

/**
 * A course section offered for a live session: its course, type, title and subtitle, whether it is
 * checked, and the JSON sent for it. mode 1 lets one section be chosen, other values several.
 */
public class SectionItem {

    /**
     * mode and viewType are static, so one value applies to every SectionItem at once, and setting
     * them for one list changes them for all.
     */
    public static int mode;
    public static int viewType;

    public String id, type, title, subtitle, sectionId;
    public boolean checked;
    public JSONObject data;

    public SectionItem(String id, String type, String title, String subtitle, String sectionId, boolean checked, JSONObject data) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.sectionId = sectionId;
        this.checked = checked;
        this.data = data;
    }
}
