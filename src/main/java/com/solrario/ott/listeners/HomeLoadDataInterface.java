/*
 * Contract for filling home-screen sections into views the caller passes in: live and recommended
 * rows, a slider with its page indicator and title, and per-category rows. Two further calls open
 * the video and live "more" screens. The video screen is opened by id and title, while the live
 * screen takes no arguments.
 */
package com.solrario.ott.listeners;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.models.home.ContentHome;

import java.util.List;

/**
 * This interface is use for setting all and Home  data in its respective views...
 *
 */
public interface HomeLoadDataInterface {

    void setLiveData(RecyclerView recyclerView, ProgressBar progressBar, LinearLayout headerMoreViewLayout, SolraRioPlayer solraRioPlayer);

    void setRecommendedData(RecyclerView recyclerView, ProgressBar progressBar, LinearLayout headerMoreViewLayout);

    void buildSlider(CardView cardView, ViewPager sliderPager, CirclePageIndicator circlePageIndicators, TextView title);

    /**
     * pos and categoryId identify the row, and its list of home content is passed in by the
     * caller.
     */
    void setHomeCategoryItemData(RecyclerView recyclerView, ProgressBar progressBar, int pos, String categoryId, LinearLayout headerMoreViewLayout, List<ContentHome> contentHomeList);

    void loadVideoMoreFargment(String id, String title);

    void loadLiveMoreFargment();


}
