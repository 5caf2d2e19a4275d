/*
 * Drawer-refresh hook that is also Parcelable, so it can travel inside a Bundle.
 */
package com.solrario.ott.listeners;

import android.os.Parcelable;

public interface NavigationDrawerUpdater extends Parcelable {
    void onMenuUpdater();
}
