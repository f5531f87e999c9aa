/*
 * A Parcelable grades tab holding nine strings, a selected flag and a list of GradeItem2. The
 * strings are written as one array whose order differs from the constructor's parameter order, so
 * CREATOR maps indexes 3 to 8 back onto the trailing constructor arguments.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One grades tab (a period): its position, title, type, whether it opens selected, its course
 * cards, and the result card (shown when resultFlag is "1") with total, average over 20, result
 * text, colour and footer.
 */
public class CourseGrade implements Parcelable {
    public String position, title, type, result, total, average, color, footerText, resultFlag;
    public boolean selected;
    public ArrayList<GradeItem2> grades;

    public CourseGrade(String position, String title, String type, Boolean selected, ArrayList<GradeItem2> grades,
                       String result, String total, String average, String color, String footerText, String resultFlag) {
        this.position = position;
        this.title = title;
        this.type = type;
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        this.selected = selected;
        this.grades = grades;
        this.result = result;
        this.total = total;
        this.average = average;
        this.color = color;
        this.footerText = footerText;
        this.resultFlag = resultFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is position, title, type, result, total, average, color, footerText,
        // resultFlag, and f[0] to f[8] are read back in exactly this order.
        out.writeStringArray(new String[]{position, title, type, result, total, average, color, footerText, resultFlag});
        // selected is written as 1 or 0 and read back as true only for 1.
        out.writeInt(selected ? 1 : 0);
        out.writeTypedList(grades);
    }

    public static final Creator<CourseGrade> CREATOR = new Creator<CourseGrade>() {
        @Override
        public CourseGrade createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            boolean selected = in.readInt() == 1;
            // The typed list is read last, after the flag, matching writeToParcel. f[3] is result
            // and f[8] is resultFlag.
            return new CourseGrade(f[0], f[1], f[2], selected, in.createTypedArrayList(GradeItem2.CREATOR), f[3], f[4], f[5], f[6], f[7], f[8]);
        }

        @Override
        public CourseGrade[] newArray(int size) {
            return new CourseGrade[size];
        }
    };
}
