/*
 * Carries a recharge product, with its nested title and pay-method types, between screens as a
 * Parcelable. Each class writes its fields in one fixed order, and its Parcel constructor reads
 * them back in that same order. Title1 nests lists of TitlePiece, and the product nests one Title1
 * and a list of Modeschong, each rebuilt through its own CREATOR.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A recharge product of the recharge center: its price, its picture, the styled title lines, and
 * the pay methods it can be bought with, either as server rows (modeschong) or named in modes
 * ("alipay", "wxpay").
 */
public class PayProductsInfo implements Parcelable {

    public String productid;
    /** The price in yuan, e.g. "30". */
    public String money;
    /** The pay methods, e.g. "alipay,wxpay"; used when modeschong is absent. */
    public String modes;
    public String url;
    /** The short title of the K2 grid cell, e.g. "320金币". */
    public String otherTitle;
    public Title1 title1;
    public List<Modeschong> modeschong;

    public PayProductsInfo() {
    }

    protected PayProductsInfo(Parcel in) {
        // The read order here must match writeToParcel line for line, because a swap would shift
        // every later value into the wrong field.
        productid = in.readString();
        money = in.readString();
        modes = in.readString();
        url = in.readString();
        otherTitle = in.readString();
        // readParcelable needs a class loader that knows Title1. When title1 is null,
        // writeParcelable writes a null marker, and this reads back null.
        title1 = in.readParcelable(Title1.class.getClassLoader());
        // writeTypedList writes a null list as length -1, which comes back here as null rather
        // than as an empty list.
        modeschong = in.createTypedArrayList(Modeschong.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(money);
        dest.writeString(modes);
        dest.writeString(url);
        dest.writeString(otherTitle);
        // writeParcelable stores the class name ahead of the fields, so the reader can find
        // Title1's CREATOR.
        dest.writeParcelable(title1, flags);
        dest.writeTypedList(modeschong);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the static CREATOR field that the Parcelable contract requires, and readParcelable
     * and createTypedArrayList find the type through it.
     */
    public static final Creator<PayProductsInfo> CREATOR = new Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel in) {
            return new PayProductsInfo(in);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    /**
     * The product's title as two lines of styled pieces; the last piece of line2 is the discount
     * text.
     */
    public static class Title1 implements Parcelable {
        /**
         * Either line may be null when none was sent, and readers must allow for that.
         */
        public List<TitlePiece> line1;
        public List<TitlePiece> line2;

        public Title1() {
        }

        protected Title1(Parcel in) {
            // line1 is read before line2, as they were written, and each keeps either null or its
            // pieces in order.
            line1 = in.createTypedArrayList(TitlePiece.CREATOR);
            line2 = in.createTypedArrayList(TitlePiece.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(line1);
            dest.writeTypedList(line2);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Title1> CREATOR = new Creator<Title1>() {
            @Override
            public Title1 createFromParcel(Parcel in) {
                return new Title1(in);
            }

            @Override
            public Title1[] newArray(int size) {
                return new Title1[size];
            }
        };
    }

    /** One piece of a title line: colour c ("#rrggbb"), text t and size s in sp. */
    public static class TitlePiece implements Parcelable {
        public String c;
        public String t;
        /**
         * s travels with writeInt, so an unset size arrives as 0.
         */
        public int s;

        public TitlePiece() {
        }

        protected TitlePiece(Parcel in) {
            c = in.readString();
            t = in.readString();
            s = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(c);
            dest.writeString(t);
            dest.writeInt(s);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TitlePiece> CREATOR = new Creator<TitlePiece>() {
            @Override
            public TitlePiece createFromParcel(Parcel in) {
                return new TitlePiece(in);
            }

            @Override
            public TitlePiece[] newArray(int size) {
                return new TitlePiece[size];
            }
        };
    }

    /** A pay method row of the server: its type (e.g. "alipay"), name and icon. */
    public static class Modeschong implements Parcelable {
        /**
         * Also used by VipPricesBean, so a change to this parcel layout changes both types.
         */
        public String chongType;
        public String chongName;
        public String chongImg;

        public Modeschong() {
        }

        /**
         * Reads three strings in the order writeToParcel writes them: type, then name, then icon.
         */
        protected Modeschong(Parcel in) {
            chongType = in.readString();
            chongName = in.readString();
            chongImg = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chongType);
            dest.writeString(chongName);
            dest.writeString(chongImg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Modeschong> CREATOR = new Creator<Modeschong>() {
            @Override
            public Modeschong createFromParcel(Parcel in) {
                return new Modeschong(in);
            }

            @Override
            public Modeschong[] newArray(int size) {
                return new Modeschong[size];
            }
        };
    }
}
