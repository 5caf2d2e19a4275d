/*
 * Describes one subscription package as strings: identity, name, circle, dates, currency, p_price
 * and paisa, colour code, limits, subscriber status, type, period, interval and free days. Most
 * fields are private behind getters and setters, but free_days, period, period_interval,
 * p_currency and checksum are also public. Parcelable is done by hand. writeToParcel emits
 * seventeen strings, and the Parcel constructor reads them back in the same order. That order is
 * the only thing tying each value to its field.
 */
package com.solrario.ott.models.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionPackageItem implements Parcelable {

    /**
     * free_days has no getter or setter, so callers use the public field directly.
     */
    public String free_days;
    public String period;
    public String period_interval;
    private String package_id;
    private String p_name;
    private String circle;
    private String start_date;
    private String end_date;
    public String p_currency;
    private String p_price;
    private String paisa;
    private String color_code;
    private String output_video_limit;
    private String additional_cost_per_unit;
    private String is_subscriber;
    private String subscription_id;
    private String package_type;

    /**
     * checksum has accessors but is never written to a Parcel, so it is lost in a round trip.
     */
    public String getChecksum() {
        return checksum;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_interval() {
        return period_interval;
    }

    public void setPeriod_interval(String period_interval) {
        this.period_interval = period_interval;
    }

    /**
     * Static accessor that returns the same CREATOR object Parcel uses.
     */
    public static Creator<SubscriptionPackageItem> getCREATOR() {
        return CREATOR;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String checksum;

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    /**
     * A string flag. No boolean is derived from it, so callers compare its text.
     */
    public String getIs_subscriber() {
        return is_subscriber;
    }

    public void setIs_subscriber(String is_subscriber) {
        this.is_subscriber = is_subscriber;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getP_currency() {
        return p_currency;
    }

    public void setP_currency(String p_currency) {
        this.p_currency = p_currency;
    }

    public String getP_price() {
        return p_price;
    }

    public void setP_price(String p_price) {
        this.p_price = p_price;
    }

    /**
     * Returns paisa as stored. Nothing here combines it with p_price.
     */
    public String getPaisa() {
        return paisa;
    }

    public void setPaisa(String paisa) {
        this.paisa = paisa;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getOutput_video_limit() {
        return output_video_limit;
    }

    public void setOutput_video_limit(String output_video_limit) {
        this.output_video_limit = output_video_limit;
    }

    public String getAdditional_cost_per_unit() {
        return additional_cost_per_unit;
    }

    public void setAdditional_cost_per_unit(String additional_cost_per_unit) {
        this.additional_cost_per_unit = additional_cost_per_unit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor: package_id first, free_days last.
        // To add a field, append it in both places at the same position.
        dest.writeString(this.package_id);
        dest.writeString(this.p_name);
        dest.writeString(this.circle);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.p_currency);
        dest.writeString(this.p_price);
        dest.writeString(this.paisa);
        dest.writeString(this.color_code);
        dest.writeString(this.output_video_limit);
        dest.writeString(this.additional_cost_per_unit);
        dest.writeString(this.subscription_id);
        dest.writeString(this.package_type);
        dest.writeString(this.is_subscriber);
        // period, period_interval and free_days are written last, after is_subscriber.
        dest.writeString(this.period);
        dest.writeString(this.period_interval);
        dest.writeString(this.free_days);
    }

    public SubscriptionPackageItem() {
    }

    protected SubscriptionPackageItem(Parcel in) {
        // Each readString takes the next string in sequence. One missing or extra read shifts
        // every later field.
        this.package_id = in.readString();
        this.p_name = in.readString();
        this.circle = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.p_currency = in.readString();
        this.p_price = in.readString();
        this.paisa = in.readString();
        this.color_code = in.readString();
        this.output_video_limit = in.readString();
        this.additional_cost_per_unit = in.readString();
        this.subscription_id = in.readString();
        this.package_type = in.readString();
        this.is_subscriber = in.readString();
        this.period = in.readString();
        this.period_interval = in.readString();
        // free_days is the seventeenth and final read, matching the last write.
        this.free_days = in.readString();
    }

    /**
     * Rebuilds an item through the protected Parcel constructor and sizes arrays for Parcel array
     * reads.
     */
    public static final Parcelable.Creator<SubscriptionPackageItem> CREATOR = new Parcelable.Creator<SubscriptionPackageItem>() {
        @Override
        public SubscriptionPackageItem createFromParcel(Parcel source) {
            return new SubscriptionPackageItem(source);
        }

        @Override
        public SubscriptionPackageItem[] newArray(int size) {
            return new SubscriptionPackageItem[size];
        }
    };
}
