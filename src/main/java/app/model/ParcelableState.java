/*
 * Mutable parcelable state of six ints, a boolean and a label. It is filled field by field or by
 * the eight-argument constructor in that order. writeToParcel writes the fields as safe-parcel
 * fields with ids 2 to 9; no field uses id 1.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


public final class ParcelableState extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableState> CREATOR = new app.model.ConfigCreator();
    public int major;
    public int minor;
    public int patch;
    public int build;
    public int level;
    public int flags;
    public boolean enabled;
    public String label;

    /**
     * Leaves every int at 0, enabled false and label null until the fields are assigned.
     */
    public ParcelableState() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags2) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Each int field header holds the size 4 in the high half and the field id in the low half.
        int versionCode = major;
        // 262146 is 4 × 65536 + 2, so major is field 2. Each following header adds one, up to
        // 262152 for enabled as field 8.
        parcel.writeInt(262146);
        parcel.writeInt(versionCode);
        int permissionCode = minor;
        parcel.writeInt(262147);
        parcel.writeInt(permissionCode);
        int permissionType = patch;
        parcel.writeInt(262148);
        parcel.writeInt(permissionType);
        int affinity = build;
        parcel.writeInt(262149);
        parcel.writeInt(affinity);
        int protectionLevel = level;
        parcel.writeInt(262150);
        parcel.writeInt(protectionLevel);
        int protectionFlags = flags;
        parcel.writeInt(262151);
        parcel.writeInt(protectionFlags);
        boolean value = enabled;
        parcel.writeInt(262152);
        // The boolean is sent as a 4-byte int: 1 for true, 0 for false.
        parcel.writeInt(value ? 1 : 0);
        // A null label is skipped rather than written, because the last argument is false.
        SafeParcelWriter.writeString(parcel, 9, label, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Parameters are copied in order into major, minor, patch, build, level, flags, enabled and
     * label, even where their names differ from the fields.
     */
    public ParcelableState(
            int versionCode,
            int pxXtend,
            int pxYtend,
            int zXtend,
            int mRate,
            int timespan,
            boolean active,
            String creditId
    ) {
        major = versionCode;
        minor = pxXtend;
        patch = pxYtend;
        build = zXtend;
        level = mRate;
        flags = timespan;
        enabled = active;
        label = creditId;
    }
}
