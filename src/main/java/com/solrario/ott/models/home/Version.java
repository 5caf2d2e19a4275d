/*
 * Holds three version strings, one each for content, live and dash.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;

public class Version implements Serializable {

    public String content_version;
    public String live_version;
    public String dash_version;
}
