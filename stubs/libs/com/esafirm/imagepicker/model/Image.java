/*
 * Stand-in for the esafirm image picker's Image model, which no registry serves. It names one
 * picked or captured image by a file in the app's cache that the caller can read.
 */
package com.esafirm.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked image: a display name and the path of a readable local file. */
public class Image implements Parcelable {

    private final String mName;
    private final String mPath;

    public Image(String name, String path) {
        mName = name;
        mPath = path;
    }

    /** The image's display name (e.g. "IMG_20240101.jpg"). */
    public String getName() {
        return mName;
    }

    /** Absolute path of the local file that holds the image. */
    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mPath);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readString(), in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
