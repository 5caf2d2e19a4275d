/*
 * Forms a recursive category tree in which each node lists its own Child nodes, so depth has no
 * fixed limit.
 */
package com.solrario.ott.models.categories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Child implements Serializable {

    /**
     * Pins the serialized class identity so stored instances still match it.
     */
    private static final long serialVersionUID = 1L;
    public String name;
    public String id;
    public String index;
    public String thumbnail;
    public ArrayList<String> thumbnails = new ArrayList<String>();
    public List<Child> children = new ArrayList<Child>();

}
