/*
 * Wraps one page of category results: a content list and a feature list of ContentHome, with
 * totalCount, offset and version.
 */
package com.solrario.ott.models.CategoryVod;

import com.solrario.ott.models.home.ContentHome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryContentObj implements Serializable {

    public ArrayList<ContentHome> content = new ArrayList<ContentHome>();
    public List<ContentHome> feature = new ArrayList<ContentHome>();
    public int totalCount;
    public int offset;
    public String version;

}
