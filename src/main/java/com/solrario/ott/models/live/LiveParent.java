/*
 * One page of live ContentHome items with totalcount and offset. Unlike Favorite and
 * CategoryContentObj, it is not Serializable.
 */
package com.solrario.ott.models.live;

import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;
import java.util.List;

public class LiveParent {

    public List<ContentHome> live = new ArrayList<>();
    public int totalcount;
    public String version;
    public int offset;

}
