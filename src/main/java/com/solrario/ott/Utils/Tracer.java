package com.solrario.ott.Utils;

import android.util.Log;

/**
 * Writes the app's log lines to the Android log under the given tag.
 */
public class Tracer {

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
