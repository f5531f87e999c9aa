/*
 * Stores an option's title, subtitle and value, with parentId kept as key. isEnabled and isLocked
 * start false whatever enabled holds, and isSelected and isHidden take the passed Booleans.
 */
package app.chat.model;

public class OptionsRecord {

    public Boolean isEnabled, isLocked, isSelected, isHidden = false;
    public String title, subtitle, value, key;
    public OptionsRecord(String id, String title, String subtitle, String value, String parentId, Boolean enabled, Boolean isHidden, Boolean isSelected) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.isEnabled = false;
        this.key = parentId;
        this.isSelected = isSelected;
        this.isHidden = isHidden;
        this.isLocked = false;

    }





}
