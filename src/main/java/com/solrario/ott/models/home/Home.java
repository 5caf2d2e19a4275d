/*
 * Top-level container for a Dashboard, a display count and offset, and a Version.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;

public class Home implements Serializable {

    public Dashboard dashboard;
    public int display_count;
    public int display_offset;
    public Version version;

}
