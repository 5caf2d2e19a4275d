/*
 * Names one category by cat_id and cat_name and holds its ContentHome items.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;
import java.util.ArrayList;

public class Home_category implements Serializable {

    public ArrayList<ContentHome> cat_cntn = new ArrayList<>();
    public String cat_id;
    public String cat_name;
}
