/*
 * Holds one exam-schedule tab and carries it through a Parcel, with its exams as ExamItem2
 * entries. writeToParcel and CREATOR must keep one order: three strings, then two flags, then the
 * exam list.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One exam-schedule tab (a period): its position, title, date, whether it opens selected, its exams, and whether it is a calendar tab. */
public class ErrorResponse implements Parcelable {
    public String position, title, date;
    public boolean isSelected, isCalendar;
    public ArrayList<ExamItem2> exams;

    /**
     * isSelected and isCalendar arrive boxed and are unboxed into primitive fields, so passing
     * null for either throws.
     */
    public ErrorResponse(String position, String title, String date, Boolean isSelected, ArrayList<ExamItem2> exams, Boolean isCalendar) {
        this.position = position;
        this.title = title;
        this.date = date;
        this.isSelected = isSelected;
        this.exams = exams;
        this.isCalendar = isCalendar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{position, title, date});
        out.writeBooleanArray(new boolean[]{isSelected, isCalendar});
        out.writeTypedList(exams);
    }

    public static final Creator<ErrorResponse> CREATOR = new Creator<ErrorResponse>() {
        @Override
        public ErrorResponse createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            boolean[] flags = in.createBooleanArray();
            // Flag index 0 is isSelected and index 1 is isCalendar, matching the write order; the
            // exam list is read last because it was written last.
            return new ErrorResponse(f[0], f[1], f[2], flags[0], in.createTypedArrayList(ExamItem2.CREATOR), flags[1]);
        }

        @Override
        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };
}
