/*
 * Holds three URL strings as public fields, with no logic or checks.
 */
package com.solrario.ott.models.baseUrl;

/**
 * Base Url Model
 */

public class BaseAndEpg {
    public String epg_url;
    public String base_url;
    public String drive_url;
}
