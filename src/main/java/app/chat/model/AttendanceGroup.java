/*
 * A Parcelable tab with two constructors. The five-argument one, for server groups, leaves dateTab
 * and showCalendar false. The empty one marks a date tab with an empty day list. writeToParcel and
 * CREATOR must keep the same order: three strings, a three-element boolean array, then the typed
 * list of days.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One attendance tab: a server group (its position, title, date, whether it opens selected, and
 * its days), or, made with no arguments, the date tab that shows the calendar.
 */
public class AttendanceGroup implements Parcelable {
    public String position, title, date;
    public boolean selected, dateTab, showCalendar;
    public ArrayList<AttendanceItem> days;

    public AttendanceGroup(String position, String title, String date, Boolean selected, ArrayList<AttendanceItem> days) {
        this.position = position;
        this.title = title;
        this.date = date;
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        this.selected = selected;
        this.days = days;
    }

    public AttendanceGroup() {
        dateTab = true;
        showCalendar = true;
        days = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(position);
        out.writeString(title);
        out.writeString(date);
        // Packing the three flags into one array fixes their order as selected, dateTab,
        // showCalendar. The reader takes indexes 0, 1 and 2 in that same order.
        out.writeBooleanArray(new boolean[]{selected, dateTab, showCalendar});
        out.writeTypedList(days);
    }

    public static final Creator<AttendanceGroup> CREATOR = new Creator<AttendanceGroup>() {
        @Override
        public AttendanceGroup createFromParcel(Parcel in) {
            // The three strings are read in write order. selected and days are then set from the
            // parcel just below.
            AttendanceGroup group = new AttendanceGroup(in.readString(), in.readString(), in.readString(), false, null);
            boolean[] flags = in.createBooleanArray();
            group.selected = flags[0];
            group.dateTab = flags[1];
            group.showCalendar = flags[2];
            // A null days list written by writeTypedList reads back as null here.
            group.days = in.createTypedArrayList(AttendanceItem.CREATOR);
            return group;
        }

        @Override
        public AttendanceGroup[] newArray(int size) {
            return new AttendanceGroup[size];
        }
    };
}
