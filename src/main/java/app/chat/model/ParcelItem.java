package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only id, name, url, thumbnail, description and isChecked travel through a Parcel. title, extra,
 * tag, isFavorite, isLocked and count come back null or 0.
 */
public class ParcelItem implements Parcelable {

    public String id, title, name, url, thumbnail, extra, tag;
    public String description;
    public Boolean isFavorite, isLocked, isChecked;
    public int count;
    /** A notebook note's body, course, attachments and its submission state. */
    public String body, courseTitle, attachments, submissionStatus;
    public boolean hasSubmission, submissionRequired;
    /** An assignment's due date (yyyy-MM-dd and Unix seconds), its flags, and the timestamp text of the day a list reloads. */
    public String dueDate, timestampString;
    public int dueDateTimestamp;
    public boolean canStudentUpload, requiresSolution, allowed = true;

    /**
     * Each argument lands one field later: title goes to name, name to url, url to thumbnail and
     * thumbnail to description. As a notebook assignment (the calendar's list) it is also read as its
     * title, note, course, files, whether the student uploads (a submission), whether a solution is
     * required, its due date and its submission status.
     */
    public ParcelItem(String id, String title, String name, String url, String thumbnail,
                      Boolean isFavorite, Boolean isCached, int all, String tag) {
        this.id = id;
        this.name = title;
        this.url = name;
        this.thumbnail = url;
        this.description = thumbnail;
        this.isFavorite = isFavorite;
        this.isLocked = isCached;
        this.count = all;
        this.tag = tag;
        this.title = title;
        this.body = name;
        this.courseTitle = url;
        this.attachments = thumbnail;
        this.hasSubmission = this.canStudentUpload = isFavorite;
        this.submissionRequired = this.requiresSolution = isCached;
        this.dueDateTimestamp = all;
        this.submissionStatus = tag;
    }

    public ParcelItem() {

    }

    /** A notebook note: also read as its title, body (the note), course title and attachments (JSON text). */
    public ParcelItem(String id, String title, String name, String url, String thumbnail) {
        this.id = id;
        this.title = title;
        this.body = name;
        this.courseTitle = url;
        this.attachments = thumbnail;
        this.name = title;
        this.url = name;
        this.thumbnail = url;
        this.description = thumbnail;
        this.isChecked = false;
        this.extra = null;
    }

   /**
    * The last argument is stored in extra. isChecked starts false.
    */
   public ParcelItem(String server, String tag, String name, String currency, String details,String monero) {
        this.id = server;
        this.name = tag;
        this.url = name;
        this.thumbnail = currency;
        this.description = details;
        this.isChecked = false;
        this.extra = monero;
        this.title = tag;
        this.body = name;
        this.courseTitle = currency;
        this.attachments = details;
        this.dueDate = monero;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeString(description);
        // isChecked is written as one byte: null as 0, true as 1, false as 2. The reading
        // constructor must decode the same values.
        dest.writeByte((byte) (isChecked == null ? 0 : isChecked ? 1 : 2));
    }

    public static final Creator<ParcelItem> CREATOR = new Creator() {
        public ParcelItem createFromParcel(Parcel parcel) {
            return new ParcelItem(parcel);
        }

        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };

    /**
     * Fields must be read in the exact order writeToParcel writes them. Byte 0 restores null, 1
     * restores true and any other value restores false.
     */
    public ParcelItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.thumbnail = in.readString();
        this.description = in.readString();
        byte isUserDataVal = in.readByte();
        this.extra = null;
        this.isChecked = isUserDataVal == 0 ? null : isUserDataVal == 1;
    }
}
