/*
 * Holds the version strings parsed from the saved "VERSION" JSON preference.
 */
package com.solrario.ott.Utils;

public class Version {

    public String category_version;
    public String content_version;
    public String live_version;
    public String package_version;
    public String dash_version;

}
