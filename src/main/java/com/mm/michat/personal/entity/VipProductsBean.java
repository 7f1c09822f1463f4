/*
 * A Parcelable VIP product that nests its list of VipPricesBean, which in turn nest Modeschong
 * rows, so parcelling one product carries its whole price tree.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A VIP product of the VIP page: its name, hint and picture, the user's validity (null while the
 * user does not have it) and its prices.
 */
public class VipProductsBean implements Parcelable {

    public String productid;
    public String name;
    public String hint;
    public String url;
    /**
     * null, not empty, while the user does not have the product. The null survives parcelling,
     * because writeString and readString keep it.
     */
    public String validity;
    public List<VipPricesBean> vipPricesBeen;

    public VipProductsBean() {
    }

    protected VipProductsBean(Parcel in) {
        productid = in.readString();
        name = in.readString();
        hint = in.readString();
        url = in.readString();
        validity = in.readString();
        // The nested prices are read last, after the five strings, which matches writeToParcel.
        vipPricesBeen = in.createTypedArrayList(VipPricesBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(name);
        dest.writeString(hint);
        dest.writeString(url);
        dest.writeString(validity);
        // Each price is written by its own writeToParcel, so a layout change in VipPricesBean also
        // changes what is written here.
        dest.writeTypedList(vipPricesBeen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipProductsBean> CREATOR = new Creator<VipProductsBean>() {
        @Override
        public VipProductsBean createFromParcel(Parcel in) {
            return new VipProductsBean(in);
        }

        @Override
        public VipProductsBean[] newArray(int size) {
            return new VipProductsBean[size];
        }
    };
}
