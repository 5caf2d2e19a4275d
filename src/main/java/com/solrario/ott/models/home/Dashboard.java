/*
 * Holds a feature_banner list of ContentHome items and a list of Home_category groups, both
 * starting empty.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Dashboard implements Serializable {

    public ArrayList<ContentHome> feature_banner = new ArrayList<>();
    public List<Home_category> home_category = new ArrayList<>();
}
