/*
 * Serves as both the profile request and its reply, and travels between screens as a Parcelable.
 * Most fields are strings, including counts, prices and flags, and five of them start as "" so
 * they can be read without a null check. writeToParcel writes the 35 strings in declaration order,
 * then the VIP info, the cover list, the honor list and the share info. The Parcel constructor
 * reads them back in the same order. The nested VipInfo, the CoverPho items and the honors each
 * parcel themselves through their own creators.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.SelfCoverlInfo;

import java.util.List;

/**
 * Another user's profile header: the request for it (userid or usernum, and "Y" in each get*header
 * to have that section in the reply) and the reply itself. The strings the screens read without a
 * null check start as "".
 */
public class OtherUserInfoReqParam implements Parcelable {

    /** The user asked for; "" until set. */
    public String userid = "";
    /** The user's public ID number (a search asks by it). */
    public String usernum;
    /**
     * Plain string fields default to null, unlike the "" fields, so readers of these must allow
     * for null.
     */
    public String nickname;
    public String headpho;
    /** The middle-sized head picture. */
    public String midleheadpho;
    /** "1" man, "2" woman. */
    public String sex = "";
    public String age;
    /** "0" not verified, "1" verified, "4" official. */
    public String verify = "";
    /** "Y" when the viewer follows this user. */
    public String isfollow;
    /** Intimacy with the viewer. */
    public String friendly;
    /** The viewer's relation to this user. */
    public String friendtitle = "";
    public String charmvalue;
    /** The "tycoon" value of a man. */
    public String plutevalue;
    /** Share of calls answered, as a fraction string, e.g. "0.85". */
    public String responseRate;
    /**
     * Prices are kept as strings; code that compares or adds them must parse them first.
     */
    public String videoprice;
    public String soundprice;
    /** The unit after a price. */
    public String pricedesc = "";
    /** The voice memo's URL. */
    public String memoSound;
    /** The self-introduction. */
    public String memotext;
    /**
     * The counts are strings too, so they cross the parcel through writeString like the rest.
     */
    public String photoscount;
    public String trendscount;
    public String isexclusivegift;
    /** "2" banned, "0" not (seen by system users). */
    public String status;
    public String birthday;
    public String area;
    /** The marital status, "1" to "4". */
    public String married;
    public String work;
    public String canxxoo;
    /** Liked tags, split by "|". */
    public String likelabel;
    /** Own tags, split by "|". */
    public String label;
    /** "Y" to have the photos, trends, honors, gifts and evaluations in the reply. */
    public String getphotoheader;
    public String gettrendheader;
    public String gethonorheader;
    public String getgiftheader;
    public String getevalheader;
    /** The VIP badges the user has. */
    public VipInfo vipInfo;
    /**
     * Each CoverPho parcels its one picture string; the list as a whole goes through
     * writeTypedList and createTypedArrayList.
     */
    public List<SelfCoverlInfo.CoverPho> coverList;
    /** The user's honors (achievements). */
    public List<OtherUserInfoHonors> medalsList;
    public ShareInfo share;

    /** "Y" for each VIP colour the user has. */
    public static class VipInfo implements Parcelable {
        /**
         * The four flags are parcelled in this declaration order.
         */
        public String yellow;
        public String blue;
        public String purple;
        public String red;

        public VipInfo() {
        }

        /**
         * Same order as writeToParcel below: yellow, blue, purple, red.
         */
        protected VipInfo(Parcel in) {
            yellow = in.readString();
            blue = in.readString();
            purple = in.readString();
            red = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(yellow);
            dest.writeString(blue);
            dest.writeString(purple);
            dest.writeString(red);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
            @Override
            public VipInfo createFromParcel(Parcel in) {
                return new VipInfo(in);
            }

            @Override
            public VipInfo[] newArray(int size) {
                return new VipInfo[size];
            }
        };
    }

    /**
     * Keeps the "" defaults; the Parcel constructor replaces them with whatever was written.
     */
    public OtherUserInfoReqParam() {
    }

    /**
     * One read per write, in the same order: 35 strings, then vipInfo, coverList, medalsList and
     * share. A new field must go in at the same place on both sides.
     */
    protected OtherUserInfoReqParam(Parcel in) {
        // A "" default written out comes back as "", but a field set to null before writing comes
        // back as null, overriding its default.
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        sex = in.readString();
        age = in.readString();
        verify = in.readString();
        isfollow = in.readString();
        friendly = in.readString();
        friendtitle = in.readString();
        charmvalue = in.readString();
        plutevalue = in.readString();
        responseRate = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        pricedesc = in.readString();
        memoSound = in.readString();
        memotext = in.readString();
        photoscount = in.readString();
        trendscount = in.readString();
        isexclusivegift = in.readString();
        status = in.readString();
        birthday = in.readString();
        area = in.readString();
        married = in.readString();
        work = in.readString();
        canxxoo = in.readString();
        likelabel = in.readString();
        label = in.readString();
        getphotoheader = in.readString();
        gettrendheader = in.readString();
        gethonorheader = in.readString();
        getgiftheader = in.readString();
        getevalheader = in.readString();
        // The class loader lets the parcel find VipInfo's creator; a null vipInfo comes back as
        // null.
        vipInfo = in.readParcelable(VipInfo.class.getClassLoader());
        // A null list written by writeTypedList comes back as null, and an empty one as an empty
        // list.
        coverList = in.createTypedArrayList(SelfCoverlInfo.CoverPho.CREATOR);
        medalsList = in.createTypedArrayList(OtherUserInfoHonors.CREATOR);
        share = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(usernum);
        dest.writeString(nickname);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(verify);
        dest.writeString(isfollow);
        dest.writeString(friendly);
        dest.writeString(friendtitle);
        dest.writeString(charmvalue);
        dest.writeString(plutevalue);
        dest.writeString(responseRate);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(pricedesc);
        dest.writeString(memoSound);
        dest.writeString(memotext);
        dest.writeString(photoscount);
        dest.writeString(trendscount);
        dest.writeString(isexclusivegift);
        dest.writeString(status);
        dest.writeString(birthday);
        dest.writeString(area);
        dest.writeString(married);
        dest.writeString(work);
        dest.writeString(canxxoo);
        dest.writeString(likelabel);
        dest.writeString(label);
        dest.writeString(getphotoheader);
        dest.writeString(gettrendheader);
        dest.writeString(gethonorheader);
        dest.writeString(getgiftheader);
        dest.writeString(getevalheader);
        // flags are passed on to each nested parcelable.
        dest.writeParcelable(vipInfo, flags);
        dest.writeTypedList(coverList);
        dest.writeTypedList(medalsList);
        dest.writeParcelable(share, flags);
    }

    /**
     * 0 says the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads the object back through this public static field named CREATOR.
     */
    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            return new OtherUserInfoReqParam(in);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };
}
