/*
 * Load-more contract for home categories: the caller passes the row's recycler view, progress bar,
 * position, category id, header layout and the new content list.
 */
package com.solrario.ott.listeners;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

/**
 * This interface is use for setting all Home category data.
 *
 */
public interface HomeNewTestLoadCategoryDataListener {
    void setHomeCategoryDataOnLoadMoreCall(RecyclerView recyclerView, ProgressBar progressBar, int pos, String categoryId, LinearLayout headerMoreViewLayout, ArrayList<ContentHome> newCategoryHomeList);
}
