package com.solrario.ott.listeners;

import android.support.v4.app.Fragment;

/**
 * This interface is use for loading live category child in recycler view of its respective views...
 *
 */
public interface LiveCategoryLoadInterface {

    /**
     * The fragment argument is passed so the caller can tell which fragment asked for the child
     * list.
     */
    void loadLiveChildFragment(String id, String title, Fragment fragment);

}
