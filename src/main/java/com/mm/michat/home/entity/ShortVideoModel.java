/*
 * Holds one short video's data in public fields and parcels it, so the whole item can be passed
 * between screens. writeToParcel writes strings, two ints and the nested ShareInfo in a fixed
 * order, and the Parcel constructor reads them back in exactly that order.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.common.entity.ShareInfo;

/**
 * A short video of the vertical feed: the video and its cover, its poster, the counts and the
 * viewer's state (followed, praised).
 */
public class ShortVideoModel implements Parcelable {

    public String videoid;
    public String videourl;
    public String videoimgurl;
    public String userid;
    public String smallheadpho;
    /** "Y" when the viewer follows the poster, "N" when not. */
    public String isfollow;
    /** "Y" when the viewer praised the video, "N" when not. */
    public String isUp;
    /**
     * The counts are plain ints, unlike the "Y" and "N" string flags above.
     */
    public int praise;
    public int shares;
    /** The price line shown over the video. */
    public String pricesPrompt;
    /** The hint line shown over the video. */
    public String prompt;
    public ShareInfo share;

    public ShortVideoModel() {
    }

    /**
     * The order here must match writeToParcel field for field; a readString paired with a writeInt
     * would misread every field after it.
     */
    protected ShortVideoModel(Parcel in) {
        videoid = in.readString();
        videourl = in.readString();
        videoimgurl = in.readString();
        userid = in.readString();
        smallheadpho = in.readString();
        isfollow = in.readString();
        isUp = in.readString();
        praise = in.readInt();
        shares = in.readInt();
        pricesPrompt = in.readString();
        prompt = in.readString();
        // The ShareInfo class loader lets the parcel find ShareInfo's creator; a null share
        // written by writeParcelable comes back as null.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoid);
        dest.writeString(videourl);
        dest.writeString(videoimgurl);
        dest.writeString(userid);
        dest.writeString(smallheadpho);
        dest.writeString(isfollow);
        dest.writeString(isUp);
        dest.writeInt(praise);
        dest.writeInt(shares);
        dest.writeString(pricesPrompt);
        dest.writeString(prompt);
        // flags are passed on unchanged to the nested ShareInfo.
        dest.writeParcelable(share, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortVideoModel> CREATOR = new Creator<ShortVideoModel>() {
        @Override
        public ShortVideoModel createFromParcel(Parcel in) {
            return new ShortVideoModel(in);
        }

        @Override
        public ShortVideoModel[] newArray(int size) {
            return new ShortVideoModel[size];
        }
    };
}
