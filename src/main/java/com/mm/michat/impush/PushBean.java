/*
 * Carries the link a push opens between app components. The Parcel constructor and writeToParcel
 * move the single url field, and CREATOR lets the system rebuild the bean from a Parcel.
 */
package com.mm.michat.impush;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push's payload (its JSON content): the page the push opens, as a link that
 * unnamed.DeepLinkRouter takes (a web address or an app "in://" link).
 */
public class PushBean implements Parcelable {

    public String url;

    public PushBean() {
    }

    protected PushBean(Parcel in) {
        // Reads back the one string that writeToParcel wrote, so a null url comes back as null.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PushBean{url=" + url + "}";
    }

    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel in) {
            return new PushBean(in);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
