/*
 * Has a Child node's fields except the single thumbnail string, and acts as a serializable root
 * whose children are Child trees.
 */
package com.solrario.ott.models.categories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveCatData implements Serializable{

    public String name;
    public String id;
    public ArrayList<String> thumbnails = new ArrayList<>();
    public List<Child> children = new ArrayList<>();
    public String index;
}
