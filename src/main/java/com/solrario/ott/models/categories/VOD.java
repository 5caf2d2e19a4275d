/*
 * A category root with one thumbnail string and a Child tree beneath it. Its children list starts
 * empty.
 */
package com.solrario.ott.models.categories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VOD implements Serializable {

    public String name;
    public String id;
    public String thumbnail;
    public List<Child> children = new ArrayList<Child>();
    public String index;

}
