/*
 * Groups a titled set of ContentHome items with a list of Child category nodes. Both lists start
 * empty, and the class is Serializable.
 */
package com.solrario.ott.models.CategoryVod;

import com.solrario.ott.models.categories.Child;
import com.solrario.ott.models.home.ContentHome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoMain implements Serializable {

    public String id;
    public String title;
    public ArrayList<ContentHome> contentArrayList = new ArrayList<>();
    public List<Child> children = new ArrayList<>();

}
