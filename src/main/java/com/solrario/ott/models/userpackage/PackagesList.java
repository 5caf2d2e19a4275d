/*
 * Plain data holder for one subscription package entry, as found in the packages_list of Result
 * and UserPackageModel. Every field is public and also has a matching getter and setter, so
 * callers may use either. All values are kept as text except region_type, and nothing here parses,
 * checks or formats them.
 */
package com.solrario.ott.models.userpackage;

public class PackagesList {
    public String package_id;
    public String order_id;
    /**
     * Start and end are held as raw strings, and no date parsing or ordering check between them
     * happens in this class.
     */
    public String subscription_start;
    public String subscription_end;
    public String subscription_id;
    /**
     * This is the only non-String field, and being a boxed Integer it stays null until set, so
     * unboxing it without a null check throws.
     */
    public Integer region_type;
    public String title;
    public String description;
    /**
     * Price is kept as a string next to currency; any arithmetic or formatting needs its own
     * parsing elsewhere.
     */
    public String price;
    public String period;
    /**
     * Period and period_interval are separate strings, and this class does not combine or validate
     * them.
     */
    public String period_interval;
    public String package_type;
    public String currency;
    /**
     * Stored exactly as received; no URL checking or encoding is applied.
     */
    public String invoice_url;
    public String cancelled_at;
    /**
     * Cancellation state is a string, not a boolean, so callers must compare its text;
     * cancelled_at holds the matching timestamp text and may be null when unset.
     */
    public String is_cancelled;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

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

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public Integer getRegion_type() {
        return region_type;
    }

    public void setRegion_type(Integer region_type) {
        this.region_type = region_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public String getCancelled_at() {
        return cancelled_at;
    }

    public void setCancelled_at(String cancelled_at) {
        this.cancelled_at = cancelled_at;
    }

    public String getIs_cancelled() {
        return is_cancelled;
    }

    public void setIs_cancelled(String is_cancelled) {
        this.is_cancelled = is_cancelled;
    }
}
