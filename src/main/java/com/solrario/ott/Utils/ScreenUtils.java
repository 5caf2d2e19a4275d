package com.solrario.ott.Utils;

import android.content.Context;

/**
 * Screen measures used to size players, banners and list items.
 */
public class ScreenUtils {

    /**
     * The width of the screen in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
