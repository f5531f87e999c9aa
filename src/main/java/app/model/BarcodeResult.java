/*
 * Holds the fields of one scanned result and serializes them into a Parcel as a SafeParcel object.
 * Fields are filled by the all-arguments constructor or left at defaults by the empty one.
 * writeToParcel opens an object header, writes each field under a fixed id from 2 to 18, then
 * closes the header.
 */
package app.model;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;


public final class BarcodeResult
extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BarcodeResult> CREATOR = new PlaceParcelCreator();
    public StringPairParcelable urlBookmark;
    public RouteResponse calendarEvent;
    public boolean inverted;
    public ZoneRecord contactInfo;
    public TileRecord sms;
    public RouteRecord email;
    public String displayValue;
    public ServiceRecord driverLicense;
    public String rawValue;
    public ParcelableStringPair wifi;
    public Point[] cornerPoints;
    public double confidence;
    public CountLabelParcel phone;
    public int format;
    public NamedPair geoPoint;
    public byte[] rawBytes;
    public int valueFormat;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int value = this.format;
        // Primitive fields are written by hand as a header int followed by the value. The header
        // packs the byte size into the upper 16 bits and the field id into the lower bits, so
        // 262146 = (4 << 16) | 2 means id 2 with a 4-byte int.
        parcel.writeInt(262146);
        parcel.writeInt(value);
        // The false argument means a null string or object is left out entirely instead of being
        // written as an empty field, so any reader must accept missing ids.
        SafeParcelWriter.writeString(parcel, 3, this.displayValue, false);
        SafeParcelWriter.writeString(parcel, 4, this.rawValue, false);
        value = this.valueFormat;
        // 262149 = (4 << 16) | 5, so valueFormat goes under id 5, between the strings at 3 and 4
        // and the corner points at 6.
        parcel.writeInt(262149);
        parcel.writeInt(value);
        SafeParcelWriter.writeTypedArray(parcel, 6, this.cornerPoints, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.email, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.phone, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 9, this.urlBookmark, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, this.wifi, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, this.geoPoint, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, this.contactInfo, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 13, this.driverLicense, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 14, this.calendarEvent, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 15, this.sms, flags, false);
        SafeParcelWriter.writeByteArray(parcel, 16, this.rawBytes, false);
        value = this.inverted ? 1 : 0;
        // The boolean is sent as a 4-byte int of 1 or 0 under id 17, since 262161 = (4 << 16) |
        // 17.
        parcel.writeInt(262161);
        parcel.writeInt(value);
        double d = this.confidence;
        // A double takes 8 bytes, so its header is 524306 = (8 << 16) | 18, which is id 18.
        parcel.writeInt(524306);
        parcel.writeDouble(d);
        // Must run last: it returns to the position saved by beginObjectHeader and writes the
        // object's total length there.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    /**
     * The argument order matches the field ids 2 to 18 used in writeToParcel. Arrays are stored as
     * given, not copied.
     */
    public BarcodeResult(int format, String displayValue, String rawValue, int valueFormat, Point[] cornerPoints, RouteRecord email, CountLabelParcel phone, StringPairParcelable urlBookmark, ParcelableStringPair wifi, NamedPair geoPoint, ZoneRecord contactInfo, ServiceRecord driverLicense, RouteResponse calendarEvent, TileRecord sms, byte[] rawBytes, boolean inverted, double confidence) {
        this.format = format;
        this.displayValue = displayValue;
        this.rawBytes = rawBytes;
        this.rawValue = rawValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.inverted = inverted;
        this.confidence = confidence;
        this.email = email;
        this.phone = phone;
        this.urlBookmark = urlBookmark;
        this.wifi = wifi;
        this.geoPoint = geoPoint;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
        this.calendarEvent = calendarEvent;
        this.sms = sms;
    }

    public BarcodeResult() {
    }
}
