/*
 * Carries one scheduled exam through a Parcel, as one entry in an ErrorResponse tab's exam list.
 * All four fields go out as one string array and come back by index, so adding a field means
 * changing both sides together.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** One scheduled exam: its course's name, its title and its date. */
public class ExamItem2 implements Parcelable {
    public String id, courseName, title, date;

    public ExamItem2(String id, String courseName, String title, String date) {
        this.id = id;
        this.courseName = courseName;
        this.title = title;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, courseName, title, date});
    }

    public static final Creator<ExamItem2> CREATOR = new Creator<ExamItem2>() {
        @Override
        public ExamItem2 createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            // Index order id, courseName, title, date matches the array written above.
            return new ExamItem2(f[0], f[1], f[2], f[3]);
        }

        @Override
        public ExamItem2[] newArray(int size) {
            return new ExamItem2[size];
        }
    };
}
