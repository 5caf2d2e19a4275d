/*
 * Wraps a package-private list of PackageItem with a getter and setter. The list is null until it
 * is set, not empty.
 */
package com.solrario.ott.models.subscription;

import java.util.List;

public class Packages {

    List<PackageItem> packages_list;

    public List<PackageItem> getPackages_list() {
        return packages_list;
    }

    public void setPackages_list(List<PackageItem> packages_list) {
        this.packages_list = packages_list;
    }
}
