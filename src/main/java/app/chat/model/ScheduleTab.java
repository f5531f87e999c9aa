/*
 * Carries one day's tab and its lessons through a Parcel. writeToParcel writes three strings, then
 * selected as an int, then the ScheduleItem list, and CREATOR reads the same three parts in the
 * same order.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One schedule tab (a day): its position, title, date, whether it opens selected, and its lessons. */
public class ScheduleTab implements Parcelable {
    public String position, title, date;
    public boolean selected;
    public ArrayList<ScheduleItem> items;

    public ScheduleTab(String position, String title, String date, Boolean selected, ArrayList<ScheduleItem> items) {
        this.position = position;
        this.title = title;
        this.date = date;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{position, title, date});
        // selected goes out as an int: true writes 1 and false writes 0.
        out.writeInt(selected ? 1 : 0);
        out.writeTypedList(items);
    }

    public static final Creator<ScheduleTab> CREATOR = new Creator<ScheduleTab>() {
        @Override
        public ScheduleTab createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // Only 1 counts as selected: the 1 written for true reads back as true, and the 0
            // written for false reads back as false.
            boolean selected = in.readInt() == 1;
            return new ScheduleTab(f[0], f[1], f[2], selected, in.createTypedArrayList(ScheduleItem.CREATOR));
        }

        @Override
        public ScheduleTab[] newArray(int size) {
            return new ScheduleTab[size];
        }
    };
}
