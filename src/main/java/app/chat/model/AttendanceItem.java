/*
 * A Parcelable row of four strings and a nullable Boolean. The strings travel as one string array
 * and hasPermission as a boxed value, so a null survives the round trip.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One course's attendance: its status and remark, and whether attendance is taken that day. */
public class AttendanceItem implements Parcelable {
    public String id, title, status, remark;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    public Boolean hasPermission;

    public AttendanceItem(String id, String title, String status, String remark, Boolean hasPermission) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.remark = remark;
        this.hasPermission = hasPermission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The array order id, title, status, remark must match indexes 0 to 3 in CREATOR.
        out.writeStringArray(new String[]{id, title, status, remark});
        out.writeValue(hasPermission);
    }

    public static final Creator<AttendanceItem> CREATOR = new Creator<AttendanceItem>() {
        @Override
        public AttendanceItem createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // readValue with the Boolean class loader returns the boxed value that writeValue
            // wrote, including null.
            return new AttendanceItem(f[0], f[1], f[2], f[3], (Boolean) in.readValue(Boolean.class.getClassLoader()));
        }

        @Override
        public AttendanceItem[] newArray(int size) {
            return new AttendanceItem[size];
        }
    };
}
