/*
 * Stand-in for the map place picker's result, which no registry serves. The picker
 * (utilities.PlacePicker) returns it as the Parcelable extra "ADDRESS_INTENT".
 */
package com.app.akplacepicker.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked location: coordinates and a place name ("" when the spot has no name). */
public class AddressData implements Parcelable {

    private final double mLatitude;
    private final double mLongitude;
    private final String mPlaceName;

    public AddressData(double latitude, double longitude, String placeName) {
        mLatitude = latitude;
        mLongitude = longitude;
        mPlaceName = placeName;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** "Name, address" of a listed place, or "" for the pinned start spot. */
    public String getPlaceName() {
        return mPlaceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mPlaceName);
    }

    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            return new AddressData(in.readDouble(), in.readDouble(), in.readString());
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };
}
