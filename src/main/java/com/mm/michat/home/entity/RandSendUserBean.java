/*
 * Carries nothing across a parcel, since both sides of its Parcelable contract are empty;
 * unparcelling always produces a new instance with no data.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The bean that unnamed.ActivityLauncher.openRandSendUser hands to its screen; it carries no field the sources read. */
public class RandSendUserBean implements Parcelable {

    public RandSendUserBean() {
    }

    /**
     * Matches writeToParcel by reading nothing; the two must stay in step if fields are added.
     */
    protected RandSendUserBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RandSendUserBean> CREATOR = new Creator<RandSendUserBean>() {
        @Override
        public RandSendUserBean createFromParcel(Parcel in) {
            return new RandSendUserBean(in);
        }

        @Override
        public RandSendUserBean[] newArray(int size) {
            return new RandSendUserBean[size];
        }
    };
}
