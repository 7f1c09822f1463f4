/*
 * Models the settings tree, in which each row can hold child rows in its own lists, so the same
 * type serves every level. Only the row type is Parcelable, which lets a page row and everything
 * below it be written to a Parcel.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's settings as the server keeps them: a tree of rows. A "page" row opens the rows in
 * its lists; a "button" row is a switch whose value is "1" (on) or "0" (off).
 */
public class UserConfigInfo {

    /** The rows of the top level. */
    public List<NewListparamBean> lists;

    /**
     * One row of the tree, used at every depth.
     */
    public static class NewListparamBean implements Parcelable {
        /** "button" (a switch) or "page" (opens lists). */
        public String type;
        public String name;
        /** The hint under a switch's name. */
        public String desc;
        /** A switch's state: "1" on, "0" off. */
        public String value;
        /** The name the switch is saved under. */
        public String key;
        /** The VIP level the switch needs; empty or "0" when the user may set it. */
        public String viplevle;
        /** A page's rows. */
        public List<NewListparamBean> lists;

        public NewListparamBean() {
        }

        protected NewListparamBean(Parcel in) {
            type = in.readString();
            name = in.readString();
            desc = in.readString();
            value = in.readString();
            key = in.readString();
            viplevle = in.readString();
            // Reading the children calls this same constructor through CREATOR for each child, so
            // a page is rebuilt depth-first. For example, a page with two switches reads the
            // page's six strings, then each switch's six strings and its null list.
            lists = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(desc);
            dest.writeString(value);
            dest.writeString(key);
            dest.writeString(viplevle);
            // Writes the children recursively after the six strings, matching the read order
            // above.
            dest.writeTypedList(lists);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel in) {
                return new NewListparamBean(in);
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };
    }
}
