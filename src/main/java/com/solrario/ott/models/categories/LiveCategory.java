/*
 * Wraps a list of VOD category roots together with a version string.
 */
package com.solrario.ott.models.categories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveCategory implements Serializable{

    public List<VOD> vod = new ArrayList<>();

    public String version;
}
