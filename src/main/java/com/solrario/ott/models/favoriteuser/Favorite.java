package com.solrario.ott.models.favoriteuser;

import com.solrario.ott.models.home.ContentHome;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of ContentHome items with totalCount and offset. The offset is a boxed Integer, so it
 * can be null.
 */
public class Favorite implements Serializable {

    public ArrayList<ContentHome> content = new ArrayList<>();
    public int totalCount;
    public Integer offset;
}
