package com.solrario.ott.api;

/**
 * The app's API token. It ends every API address (see PreferenceData.getStringAPI), suffixes the
 * stored user id key ("user_id_" + TOKEN) and is handed to the player as its key token.
 */
public class ApiRequest {

    public static String TOKEN = "ott";
}
