/*
 * Carries one notebook tab and its ParcelItem notes through a Parcel. The five-argument
 * constructor builds ordinary tabs with dateTab and showCalendar false; the no-argument one builds
 * the calendar tab with both true and an empty list. Writer and CREATOR share one order: three
 * strings, three flags, then the notes.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One notebook tab: its position, title, date, whether it opens selected, and its notes; made with
 * no arguments, the date tab that shows the calendar.
 */
public class TabItem implements Parcelable {
    public String position, title, date;
    public boolean selected, dateTab, showCalendar;
    public ArrayList<ParcelItem> items;

    public TabItem(String position, String title, String date, Boolean selected, ArrayList<ParcelItem> items) {
        this.position = position;
        this.title = title;
        this.date = date;
        this.selected = selected;
        this.items = items;
    }

    /**
     * position, title and date stay null here; writeStringArray and createStringArray carry null
     * elements, so this tab still survives a Parcel.
     */
    public TabItem() {
        dateTab = true;
        showCalendar = true;
        items = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{position, title, date});
        out.writeBooleanArray(new boolean[]{selected, dateTab, showCalendar});
        out.writeTypedList(items);
    }

    public static final Creator<TabItem> CREATOR = new Creator<TabItem>() {
        @Override
        public TabItem createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            boolean[] flags = in.createBooleanArray();
            TabItem tab = new TabItem(f[0], f[1], f[2], flags[0], in.createTypedArrayList(ParcelItem.CREATOR));
            // The constructor leaves these two flags false, so they are restored from indices 1
            // and 2 after it runs; without this, a calendar tab would come back as an ordinary
            // tab.
            tab.dateTab = flags[1];
            tab.showCalendar = flags[2];
            return tab;
        }

        @Override
        public TabItem[] newArray(int size) {
            return new TabItem[size];
        }
    };
}
