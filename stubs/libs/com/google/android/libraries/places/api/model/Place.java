/*
 * Stand-in for the Places SDK's Place, which the served Places version cannot provide (see
 * GUIDE "Not served"). A place from the stand-in's own list (api/places.json): id, name, address
 * and coordinates; fields that were not requested are null.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/** One place: id, name, address and coordinates, any of which may be null. */
public class Place implements Parcelable {

    /** The parts of a place a caller can ask for. The stand-in fills ID, NAME, ADDRESS, LAT_LNG. */
    public enum Field {
        ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, RATING, PHOTO_METADATAS, WEBSITE_URI,
        VIEWPORT, PRICE_LEVEL, TYPES, OPENING_HOURS, PLUS_CODE, USER_RATINGS_TOTAL
    }

    private final String mId;
    private final String mName;
    private final String mAddress;
    private final LatLng mLatLng;

    public Place(String id, String name, String address, LatLng latLng) {
        mId = id;
        mName = name;
        mAddress = address;
        mLatLng = latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a place without an id from the parts that are set; the others stay null. */
    public static class Builder {
        private String mName;
        private String mAddress;
        private LatLng mLatLng;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setAddress(String address) {
            mAddress = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            mLatLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(null, mName, mAddress, mLatLng);
        }
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /** The formatted address, e.g. "Shaniwar Peth, Pune, Maharashtra 411030, India". */
    public String getAddress() {
        return mAddress;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeInt(mLatLng != null ? 1 : 0);
        if (mLatLng != null) {
            dest.writeDouble(mLatLng.latitude);
            dest.writeDouble(mLatLng.longitude);
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            String address = in.readString();
            LatLng latLng = in.readInt() == 1 ? new LatLng(in.readDouble(), in.readDouble()) : null;
            return new Place(id, name, address, latLng);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
