/*
 * Holds a user's subscription summary: free days, gift and subscriber status as strings, plus the
 * list of package entries; its fields and accessors match UserPackageModel one for one.
 */
package com.solrario.ott.models.userpackage;

import java.util.List;

public class Result {

    public String free_days;

    public String gift;

    public String is_subscriber;

    /**
     * Null until set; the setter stores the very list it is given, so later changes to that list
     * show through here.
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
