/*
 * Holds two path strings, base_path and thumb_path, as separate fields.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;

public class ThumbUrl implements Serializable {

    public String base_path;
    public String thumb_path;

}
