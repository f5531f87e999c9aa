/*
 * Carries one graded part through a Parcel as an entry in a GradeItem2 card's details list. The
 * five fields travel as one string array, and createFromParcel rebuilds the item by index in the
 * same order, so the two methods must change together.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One graded part of a course: its title, grade, result text and result code ("1" passed, "0" not). */
public class GradeItem implements Parcelable {
    public String id, title, grade, status, statusCode;

    public GradeItem(String id, String title, String grade, String status, String statusCode) {
        this.id = id;
        this.title = title;
        this.grade = grade;
        this.status = status;
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, title, grade, status, statusCode});
    }

    public static final Creator<GradeItem> CREATOR = new Creator<GradeItem>() {
        @Override
        public GradeItem createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // Indices 0 to 4 are id, title, grade, status and statusCode, in write order.
            return new GradeItem(f[0], f[1], f[2], f[3], f[4]);
        }

        @Override
        public GradeItem[] newArray(int size) {
            return new GradeItem[size];
        }
    };
}
