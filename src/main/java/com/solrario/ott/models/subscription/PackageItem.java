/*
 * Holds one package entry as private strings behind getters and setters, with currency as the only
 * public field. Nothing is parsed or checked here: price, dates, period, interval and is_cancelled
 * stay as raw text, so any caller that compares or computes must convert them first. The class is
 * neither Serializable nor Parcelable, so it cannot go into an Intent or Bundle as it stands.
 */
package com.solrario.ott.models.subscription;

public class PackageItem {

    private String subscription_id;
    private String title;
    private String description;
    private String price;
    private String period;
    private String period_interval;
    /**
     * Public and without accessors, unlike every other field, so code reads and writes it
     * directly.
     */
    public String currency;

    public String getPackage_type() {
        return package_type;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    private String package_type;


    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    private String invoice_url;

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    /**
     * Returns the stored text as is. No boolean is derived here, so callers must compare the
     * string.
     */
    public String getIs_cancelled() {
        return is_cancelled;
    }

    public void setIs_cancelled(String is_cancelled) {
        this.is_cancelled = is_cancelled;
    }

    private String is_cancelled;

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    private String package_id;
    /**
     * Start and end stay opaque strings. Nothing here orders or validates them, so an end earlier
     * than a start is kept as given.
     */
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

    /**
     * Price is text. Any sum or comparison needs the caller to parse it.
     */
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
}
