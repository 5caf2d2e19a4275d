/*
 * Represents one subscription entry: a name, an id, a validity string, a package type and a nested
 * SubscriptionPackageItem, plus an order id and start and end strings. Parcelable is done by hand.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR connects the two for Android's Parcel.
 */
package com.solrario.ott.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionItem implements Parcelable {
    public SubscriptionPackageItem getS_package() {
        return s_package;
    }

    public void setS_package(SubscriptionPackageItem s_package) {
        this.s_package = s_package;
    }

    private SubscriptionPackageItem s_package;

    public String getS_subscription_validity() {
        return s_subscription_validity;
    }

    public void setS_subscription_validity(String s_subscription_validity) {
        this.s_subscription_validity = s_subscription_validity;
    }

    private String s_subscription_validity;

    private String s_name;
    private String s_id;
    /**
     * Public, yet it also has accessors; both ways reach the same field.
     */
    public String package_type;

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }
    public String order_id;
    private String subscription_start;
    private String subscription_end;



    public String getSubscription_start() {
        return subscription_start;
    }

    public void setSubscription_start(String subscription_start) {
        this.subscription_start = subscription_start;
    }

    public String getSubscription_end() {
        return subscription_end;
    }

    public void setSubscription_end(String subscription_end) {
        this.subscription_end = subscription_end;
    }
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds these five values in this order: s_name, s_id, package_type,
        // s_subscription_validity, then s_package. order_id and the start and end strings are not
        // written, so they come back null.
        dest.writeString(this.s_name);
        dest.writeString(this.s_id);
        dest.writeString(this.package_type);
        dest.writeString(this.s_subscription_validity);
        // writeParcelable stores the class name ahead of the nested data. A null s_package is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.s_package, flags);
    }

    public SubscriptionItem() {
    }

    protected SubscriptionItem(Parcel in) {
        // Reads in exactly the write order. Strings carry no field names, so swapping two lines
        // would put values into the wrong fields.
        this.s_name = in.readString();
        this.s_id = in.readString();
        this.package_type = in.readString();
        this.s_subscription_validity = in.readString();
        // Passing the SubscriptionPackageItem class loader lets readParcelable resolve that class
        // and its CREATOR.
        this.s_package = in.readParcelable(SubscriptionPackageItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<SubscriptionItem> CREATOR = new Parcelable.Creator<SubscriptionItem>() {
        @Override
        public SubscriptionItem createFromParcel(Parcel source) {
            return new SubscriptionItem(source);
        }

        @Override
        public SubscriptionItem[] newArray(int size) {
            return new SubscriptionItem[size];
        }
    };
}
