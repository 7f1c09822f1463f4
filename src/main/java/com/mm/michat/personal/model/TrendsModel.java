/*
 * Models one trend as the server sends it and carries it between screens as a Parcelable. Its
 * pictures travel as a typed list of PicturesBean, and its share info as a nested Parcelable. Most
 * flags and counts are strings with their own values, "0"/"1" or "Y"/"N", so callers compare text
 * rather than booleans. isDelete is the only boolean, set through setDelete, and it goes into the
 * parcel as one byte. convertToOtherUserInfo copies the poster's fields into a profile header
 * object.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.List;

/**
 * A trend (a post of photos or one video) with its poster, its counts, the viewer's state and its
 * review status.
 */
public class TrendsModel implements Parcelable {

    public String trendid;
    public String userid;
    public String nickname;
    public String smallheadpho;
    /** The poster's sex: "1" man, "2" woman. */
    public String gender;
    public String age;
    public String title;
    /** "0" for photos, "1" for a video. */
    public String isvideo;
    public List<PicturesBean> pictures;
    /** Likes, as a number string. */
    public String evaluationok;
    /** Comments, as a number string. */
    public String comments;
    /** Views of a locked trend, as a number string. */
    public String unlocktick;
    /** Posting time in seconds, as a number string. */
    public String dateline;
    /** "1" when the viewer liked it, "0" when not. */
    public String is_up;
    /** "Y" when the viewer follows the poster. */
    public String isfollow;
    /** "Y" while the trend is locked for the viewer, "N" once unlocked. */
    public String islock;
    /** Review status of one's own trend: "0" in review, "1" passed, "2" rejected (see reason). */
    public String status;
    public String reason;
    public ShareInfo share;
    /** Shows the delete mark in one's own video list (edit mode). */
    public boolean isDelete;

    /** One picture of a trend, or the video with its cover. */
    public static class PicturesBean implements Parcelable {
        /** "1" when this item is a video. */
        public String isvideo;
        public String url;
        /** The cover picture. */
        public String converurl;

        public PicturesBean() {
        }

        /**
         * Reads isvideo, url and converurl in the order writeToParcel writes them.
         */
        protected PicturesBean(Parcel in) {
            isvideo = in.readString();
            url = in.readString();
            converurl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isvideo);
            dest.writeString(url);
            dest.writeString(converurl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel in) {
                return new PicturesBean(in);
            }

            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }

    public TrendsModel() {
    }

    /**
     * Setter for the edit mode's delete mark; the field is also public, so both routes change the
     * same value.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /** The poster as a profile header, for the user info cache. */
    public OtherUserInfoReqParam convertToOtherUserInfo() {
        // Only the seven fields below are copied; everything else stays as a new
        // OtherUserInfoReqParam has it.
        OtherUserInfoReqParam info = new OtherUserInfoReqParam();
        info.userid = userid;
        info.nickname = nickname;
        // The trend carries only the small head picture, so it fills both headpho and
        // midleheadpho.
        info.headpho = smallheadpho;
        info.midleheadpho = smallheadpho;
        // gender passes into sex unchanged, keeping its "1"/"2" values.
        info.sex = gender;
        info.age = age;
        info.isfollow = isfollow;
        return info;
    }

    /**
     * Twenty fields are read in exactly the order writeToParcel writes them; a new field must go
     * to the same place in both, or every later value comes from the wrong slot.
     */
    protected TrendsModel(Parcel in) {
        trendid = in.readString();
        userid = in.readString();
        nickname = in.readString();
        smallheadpho = in.readString();
        gender = in.readString();
        age = in.readString();
        title = in.readString();
        isvideo = in.readString();
        // pictures sits between strings; createTypedArrayList uses PicturesBean.CREATOR and
        // returns null when a null list was written.
        pictures = in.createTypedArrayList(PicturesBean.CREATOR);
        evaluationok = in.readString();
        comments = in.readString();
        unlocktick = in.readString();
        dateline = in.readString();
        is_up = in.readString();
        isfollow = in.readString();
        islock = in.readString();
        status = in.readString();
        reason = in.readString();
        // share is read after the class name that writeParcelable stored, using ShareInfo's class
        // loader; a null share stays null.
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        // The byte written at the end of writeToParcel turns back into the boolean; any non-zero
        // value means true.
        isDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trendid);
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(smallheadpho);
        dest.writeString(gender);
        dest.writeString(age);
        dest.writeString(title);
        dest.writeString(isvideo);
        dest.writeTypedList(pictures);
        dest.writeString(evaluationok);
        dest.writeString(comments);
        dest.writeString(unlocktick);
        dest.writeString(dateline);
        dest.writeString(is_up);
        dest.writeString(isfollow);
        dest.writeString(islock);
        dest.writeString(status);
        dest.writeString(reason);
        dest.writeParcelable(share, flags);
        // Written last as 1 or 0, matching the read at the end of the constructor.
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendsModel> CREATOR = new Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel in) {
            return new TrendsModel(in);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };
}
