package com.solrario.ott.Utils;

import com.google.gson.Gson;

/**
 * Reads API replies into the app's models; Gson maps JSON keys to fields of the same name.
 */
public class Json {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
