/*
 * A Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip always yields a fresh empty instance.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The bean that unnamed.ActivityLauncher.openFastActivity hands to its screen; it carries no field the sources read. */
public class FastModel implements Parcelable {

    public FastModel() {
    }

    /**
     * Reads nothing, which matches the empty writeToParcel; any field added must be written and
     * read in the same order on both sides.
     */
    protected FastModel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object through this public static field named CREATOR when reading it
     * from a parcel.
     */
    public static final Creator<FastModel> CREATOR = new Creator<FastModel>() {
        @Override
        public FastModel createFromParcel(Parcel in) {
            return new FastModel(in);
        }

        @Override
        public FastModel[] newArray(int size) {
            return new FastModel[size];
        }
    };
}
