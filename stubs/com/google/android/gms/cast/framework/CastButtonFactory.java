// Stand-in for Google Cast's CastButtonFactory: the Cast (media route) button of a menu. No Cast
// device is ever found here, so the menu item stays as the menu resource defines it.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {

    private CastButtonFactory() {
    }

    /** Finds the menu's Cast item by id and returns it (null when the menu has no such item). */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }
}
