/*
 * One page of ContentHome items with totalCount, offset and version. It is not Serializable.
 */
package com.solrario.ott.models.recommendeds;

import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

public class Recommended  {

    public ArrayList<ContentHome> content = new ArrayList<>();
    public int totalCount;
    public int offset;
    public String version;

}
