/*
 * Carries a titled list of PaymentItem entries through an Android Parcel. The Parcel constructor
 * reads title, subtitle, the flag byte and the list in the order writeToParcel writes them. A
 * field added to one method must therefore be added to the other at the same place. CREATOR is
 * what Android uses to rebuild instances.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcels title and subtitle, then isEnabled as one byte: 0 for null, 1 for true, 2 for false,
 * then the items.
 */
public class ParcelList implements Parcelable {

    public String title, subtitle;
    public Boolean isEnabled;
    public ArrayList<PaymentItem> items;
    public ParcelList(String title, String subtitle, Boolean isEnabled,  ArrayList<PaymentItem> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.isEnabled = isEnabled;
        this.items = items;




    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeByte((byte) (isEnabled == null ? 0 : isEnabled ? 1 : 2));
        dest.writeList(items);
    }

    public static final Creator<ParcelList> CREATOR = new Creator() {
        public ParcelList createFromParcel(Parcel parcel) {
            return new ParcelList(parcel);
        }

        public ParcelList[] newArray(int size) {
            return new ParcelList[size];
        }
    };

    public ParcelList(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        byte isUserDataVal = in.readByte();

        this.isEnabled = isUserDataVal == 0 ? null : isUserDataVal == 1;
        this.items = new ArrayList<>();
        // readList appends into an existing list, so the list is created first. Each element must
        // be a type Parcel can write, and elements are rebuilt with ParcelList's class loader.
        in.readList(this.items, ParcelList.class.getClassLoader());
    }


}
