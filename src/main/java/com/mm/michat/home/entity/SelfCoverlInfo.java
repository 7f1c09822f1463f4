/*
 * The outer class has no fields and serves as a namespace for CoverPho, a Parcelable that carries
 * one picture string and writes and reads that single value.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's cover pictures, the ones shown at the top of the profile.
 */
public class SelfCoverlInfo {

    /** One cover picture. */
    public static class CoverPho implements Parcelable {
        public String coverpho;

        public CoverPho() {
        }

        protected CoverPho(Parcel in) {
            // Mirrors writeToParcel; a null coverpho written out comes back as null.
            coverpho = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coverpho);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * OtherUserInfoReqParam builds its coverList from a parcel through this creator.
         */
        public static final Creator<CoverPho> CREATOR = new Creator<CoverPho>() {
            @Override
            public CoverPho createFromParcel(Parcel in) {
                return new CoverPho(in);
            }

            @Override
            public CoverPho[] newArray(int size) {
                return new CoverPho[size];
            }
        };
    }
}
