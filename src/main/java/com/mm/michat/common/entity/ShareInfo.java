package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share sends (title, body text, link and picture) and the QQ / WeChat app ids to send it
 * with; empty ids mean the app's own.
 */
public class ShareInfo implements Parcelable {

    public String title;
    public String body;
    public String url;
    public String imgurl;
    public String qq_shareappid;
    public String wx_shareappid;

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        title = in.readString();
        body = in.readString();
        url = in.readString();
        imgurl = in.readString();
        qq_shareappid = in.readString();
        wx_shareappid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(imgurl);
        dest.writeString(qq_shareappid);
        dest.writeString(wx_shareappid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
