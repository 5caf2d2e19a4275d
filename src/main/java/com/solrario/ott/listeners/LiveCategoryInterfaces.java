package com.solrario.ott.listeners;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrario.ott.models.categories.LiveCatData;

/**
 * This interface is use for setting all live category data in its respective views...
 *
 */
public interface LiveCategoryInterfaces {

    /**
     * Pos and categoryId identify which live row these views belong to.
     */
    void setLiveCategoryItemData(RecyclerView recyclerView, ProgressBar progressBar, int pos, String categoryId, LinearLayout headerMoreViewLayout);
    /**
     * Delivers the child categories of a live category.
     */
    void onGetChildList(LiveCatData liveCatData);
}
