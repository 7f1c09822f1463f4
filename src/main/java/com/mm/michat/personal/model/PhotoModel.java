/*
 * One album photo that can travel in an Intent or Bundle through Parcelable; the Parcel
 * constructor and writeToParcel must stay in step.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a user's album.
 */
public class PhotoModel implements Parcelable {

    /** The full picture. */
    public String url;
    /** The smaller picture shown in the album grid. */
    public String converurl;
    /** "1" when the photo is one of the user's covers. */
    public String iscover;

    public PhotoModel() {
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; a new field must go
     * to the same place in both, or every later value shifts.
     */
    protected PhotoModel(Parcel in) {
        url = in.readString();
        converurl = in.readString();
        iscover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(converurl);
        dest.writeString(iscover);
    }

    @Override
    public int describeContents() {
        // 0, as a photo holds no file descriptors.
        return 0;
    }

    public static final Creator<PhotoModel> CREATOR = new Creator<PhotoModel>() {
        @Override
        public PhotoModel createFromParcel(Parcel in) {
            return new PhotoModel(in);
        }

        @Override
        public PhotoModel[] newArray(int size) {
            return new PhotoModel[size];
        }
    };
}
