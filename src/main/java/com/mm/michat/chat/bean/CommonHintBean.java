/*
 * Carries a hint dialog's content between components as a Parcelable. writeToParcel writes the
 * seven strings and then the long, and the Parcel constructor reads them back in the same order.
 * Reordering or adding a field on one side only would shift every value after it.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hint dialog's content: title, text, an optional page, and two buttons, each with an in://
 * link to follow. time (seconds) is when the hint runs out; 0 for none.
 */
public class CommonHintBean implements Parcelable {

    public String hintTitle;
    public String hintContent;
    public String hintUrl;
    public String positiveName;
    public String positiveShortLink;
    public String negativeName;
    public String negativeShortLink;
    public long time;

    public CommonHintBean() {
    }

    /**
     * The read order must match writeToParcel exactly: hintTitle, hintContent, hintUrl,
     * positiveName, positiveShortLink, negativeName, negativeShortLink, then time.
     */
    protected CommonHintBean(Parcel in) {
        hintTitle = in.readString();
        hintContent = in.readString();
        hintUrl = in.readString();
        positiveName = in.readString();
        positiveShortLink = in.readString();
        negativeName = in.readString();
        negativeShortLink = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hintTitle);
        dest.writeString(hintContent);
        dest.writeString(hintUrl);
        dest.writeString(positiveName);
        dest.writeString(positiveShortLink);
        dest.writeString(negativeName);
        dest.writeString(negativeShortLink);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the bean from a Parcel; newArray
     * supplies arrays of it.
     */
    public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
        @Override
        public CommonHintBean createFromParcel(Parcel in) {
            return new CommonHintBean(in);
        }

        @Override
        public CommonHintBean[] newArray(int size) {
            return new CommonHintBean[size];
        }
    };
}
