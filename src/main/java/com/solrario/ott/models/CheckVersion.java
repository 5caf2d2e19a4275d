package com.solrario.ott.models;

/**
 * This class reflects version check api response
 *
 */
public class CheckVersion {
    /**
     * Fields map directly to the version check response; all may be null.
     */
    public String version;
    public String path;
    public String type;
    public String message;
}
