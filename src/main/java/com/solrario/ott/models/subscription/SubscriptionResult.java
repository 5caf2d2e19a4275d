/*
 * Holds a subscription lookup result: free_days, subscription_mode, version, is_subscriber, a
 * package_list of SubscriptionItem and a LastOrder. Parcelable carries only free_days,
 * subscription_mode, version and is_subscriber, in that order. package_list and last_order arrive
 * null after a Parcel round trip.
 */
package com.solrario.ott.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubscriptionResult implements Parcelable {

    private int free_days;
    private String subscription_mode;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * null until setPackage_list runs, so getPackage_list returns null before then.
     */
    private List<SubscriptionItem> package_list;

    public void setPackage_list(List<SubscriptionItem> package_list) {
        this.package_list = package_list;
    }

    /**
     * Reads one int and then three strings, mirroring writeToParcel. The two must stay in step.
     */
    protected SubscriptionResult(Parcel in) {
        // free_days is the only int in the Parcel. When it was never set it reads back as 0.
        this.free_days = in.readInt();
        this.subscription_mode = in.readString();
        this.version = in.readString();
        this.is_subscriber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the int first. The constructor above reads the int first too, so both sides must
        // change together.
        dest.writeInt(this.free_days);
        dest.writeString(this.subscription_mode);
        dest.writeString(this.version);
        dest.writeString(this.is_subscriber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubscriptionResult> CREATOR = new Creator<SubscriptionResult>() {
        @Override
        public SubscriptionResult createFromParcel(Parcel in) {
            return new SubscriptionResult(in);
        }

        @Override
        public SubscriptionResult[] newArray(int size) {
            return new SubscriptionResult[size];
        }
    };

    public String getIs_subscriber() {
        return is_subscriber;
    }

    public void setIs_subscriber(String is_subscriber) {
        this.is_subscriber = is_subscriber;
    }

    private String is_subscriber;

    public int getFree_days() {
        return free_days;
    }

    public void setFree_days(int free_days) {
        this.free_days = free_days;
    }



    public LastOrder getLast_order() {
        return last_order;
    }

    public void setLast_order(LastOrder last_order) {
        this.last_order = last_order;
    }

    private LastOrder last_order;

    public List<SubscriptionItem> getPackage_list() {
        return package_list;
    }
}
