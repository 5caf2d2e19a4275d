/*
 * A Parcelable with no fields. Writing adds nothing to the Parcel and reading consumes nothing, so
 * a round trip always yields a fresh empty instance.
 */
package com.solrario.ott.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class LastOrder implements Parcelable {

    public LastOrder() {
    }

    protected LastOrder(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android's Parcel finds this public static final field by the name CREATOR to rebuild
     * instances and arrays.
     */
    public static final Creator<LastOrder> CREATOR = new Creator<LastOrder>() {
        @Override
        public LastOrder createFromParcel(Parcel in) {
            return new LastOrder(in);
        }

        @Override
        public LastOrder[] newArray(int size) {
            return new LastOrder[size];
        }
    };
}
