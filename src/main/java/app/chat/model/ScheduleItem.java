/*
 * Carries one lesson through a Parcel, either on its own or inside a ScheduleTab's item list. Its
 * five strings go out as one array, and CREATOR rebuilds the lesson by index in that order, so the
 * two must change together.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One lesson: its course title, the instructor (or the section), and its start and end times. */
public class ScheduleItem implements Parcelable {
    public String id, title, instructor, startDate, endDate;

    public ScheduleItem(String id, String title, String instructor, String startDate, String endDate) {
        this.id = id;
        this.title = title;
        this.instructor = instructor;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, title, instructor, startDate, endDate});
    }

    public static final Creator<ScheduleItem> CREATOR = new Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // Indices 0 to 4 are id, title, instructor, startDate and endDate, in write order.
            return new ScheduleItem(f[0], f[1], f[2], f[3], f[4]);
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };
}
