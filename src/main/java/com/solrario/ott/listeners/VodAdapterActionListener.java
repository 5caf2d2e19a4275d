/*
 * Actions for a VOD category screen: the implementer fills a feature banner from the slider views
 * passed in, and fills a content recycler view from a content list for a category id. It also
 * receives a VideoMain when that item's child list is requested.
 */
package com.solrario.ott.listeners;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.models.CategoryVod.VideoMain;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

public interface VodAdapterActionListener {
    void onSetFeatureBanner(CardView cardView, ViewPager sliderPager, CirclePageIndicator circlePageIndicators, TextView textView);

    void onSetContentInContentRecyclerView(RecyclerView recyclerContentAll, ProgressBar itemLoadingProgressBar, ArrayList<ContentHome> contentHomeArrayList, String category_id);

    void onGetChildList(VideoMain categoryItem);


}
