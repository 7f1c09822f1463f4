/*
 * Carries an honor's name, ownership flag and two picture addresses, and can cross an Intent or
 * Bundle as a Parcelable. writeToParcel writes the four strings in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An honor (achievement) on a user's profile: its name and two pictures, the one shown once the
 * user owns it (is_own "1") and the greyed one.
 */
public class OtherUserInfoHonors implements Parcelable {

    public String name;
    /** "1" when the user has earned it. */
    public String is_own;
    /** The picture of an honor the user owns. */
    public String image_owner;
    /** The picture of an honor not yet earned. */
    public String image;

    public OtherUserInfoHonors() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; since all four values are strings, swapping
     * two lines would silently swap their values.
     */
    protected OtherUserInfoHonors(Parcel in) {
        name = in.readString();
        is_own = in.readString();
        image_owner = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(is_own);
        dest.writeString(image_owner);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also used for lists of honors: OtherUserInfoReqParam reads its medalsList through this
     * creator.
     */
    public static final Creator<OtherUserInfoHonors> CREATOR = new Creator<OtherUserInfoHonors>() {
        @Override
        public OtherUserInfoHonors createFromParcel(Parcel in) {
            return new OtherUserInfoHonors(in);
        }

        @Override
        public OtherUserInfoHonors[] newArray(int size) {
            return new OtherUserInfoHonors[size];
        }
    };
}
