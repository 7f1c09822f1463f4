/*
 * A Parcelable price row of a VIP product, written and read as five strings followed by the
 * Modeschong list, in that order.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One price of a VIP product (e.g. one month): its name, money, the original-price title (HTML)
 * and the pay methods it can be bought with, as server rows (modeschong) or named in modes.
 */
public class VipPricesBean implements Parcelable {

    public String priceid;
    public String name;
    public String money;
    /** HTML, e.g. "<s>原价40元</s>". */
    public String title;
    /**
     * The pay method names, such as "alipay,wxpay", used when modeschong is absent.
     */
    public String modes;
    /**
     * Reuses PayProductsInfo.Modeschong, so pay-method rows parcel the same way for VIP prices and
     * for recharge products.
     */
    public List<PayProductsInfo.Modeschong> modeschong;

    public VipPricesBean() {
    }

    protected VipPricesBean(Parcel in) {
        priceid = in.readString();
        name = in.readString();
        money = in.readString();
        title = in.readString();
        modes = in.readString();
        // Rebuilt through Modeschong's CREATOR, and a null list comes back as null.
        modeschong = in.createTypedArrayList(PayProductsInfo.Modeschong.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(priceid);
        dest.writeString(name);
        dest.writeString(money);
        dest.writeString(title);
        dest.writeString(modes);
        dest.writeTypedList(modeschong);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipPricesBean> CREATOR = new Creator<VipPricesBean>() {
        @Override
        public VipPricesBean createFromParcel(Parcel in) {
            return new VipPricesBean(in);
        }

        @Override
        public VipPricesBean[] newArray(int size) {
            return new VipPricesBean[size];
        }
    };
}
