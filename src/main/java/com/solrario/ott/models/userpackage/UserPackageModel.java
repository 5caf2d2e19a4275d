/*
 * Holds a user's subscription summary with the same fields as Result: free days, gift and
 * subscriber status as strings, plus a list of PackagesList entries, each readable directly or
 * through its accessor.
 */
package com.solrario.ott.models.userpackage;

import java.util.List;

public class UserPackageModel {
    public String free_days;

    public String gift;

    public String is_subscriber;

    /**
     * Starts as null; the setter keeps the caller's list reference rather than a copy.
     */
    public List<PackagesList> packages_list;

    public String getFree_days() {
        return free_days;
    }

    public void setFree_days(String free_days) {
        this.free_days = free_days;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getIs_subscriber() {
        return is_subscriber;
    }

    public void setIs_subscriber(String is_subscriber) {
        this.is_subscriber = is_subscriber;
    }

    public List<PackagesList> getPackages_list() {
        return packages_list;
    }

    public void setPackages_list(List<PackagesList> packages_list) {
        this.packages_list = packages_list;
    }
}
