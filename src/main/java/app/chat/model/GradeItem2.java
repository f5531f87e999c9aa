/*
 * Holds a course's grade card and sends it through a Parcel with its GradeItem parts.
 * writeToParcel puts the five strings first and the parts list after; CREATOR reads them in that
 * same order and hands the list to GradeItem.CREATOR to rebuild each part.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One course's grade card: title, success grade (shown as description), grade, footer message and its parts. */
public class GradeItem2 implements Parcelable {
    public String id, title, description, grade, resultMessage;
    public ArrayList<GradeItem> details;

    public GradeItem2(String id, String title, String description, String grade, String resultMessage, ArrayList<GradeItem> details) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.grade = grade;
        this.resultMessage = resultMessage;
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, title, description, grade, resultMessage});
        // writeTypedList records the element count or a null marker, so a null details list comes
        // back null and an empty one comes back empty.
        out.writeTypedList(details);
    }

    public static final Creator<GradeItem2> CREATOR = new Creator<GradeItem2>() {
        @Override
        public GradeItem2 createFromParcel(Parcel in) {
            String[] f = in.createStringArray();
            return new GradeItem2(f[0], f[1], f[2], f[3], f[4], in.createTypedArrayList(GradeItem.CREATOR));
        }

        @Override
        public GradeItem2[] newArray(int size) {
            return new GradeItem2[size];
        }
    };
}
