/*
 * An empty Parcelable: writeToParcel writes nothing and the Parcel constructor reads nothing, so
 * it can travel in an Intent without carrying any data.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The bean that unnamed.ActivityLauncher.openChooseSex4 hands to its screen; it carries no field the sources read. */
public class NewUserInfo implements Parcelable {

    public NewUserInfo() {
    }

    /**
     * Any field added later must be read here in the same order that writeToParcel writes it.
     */
    protected NewUserInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel in) {
            return new NewUserInfo(in);
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };
}
