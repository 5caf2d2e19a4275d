package com.solrario.ott.adapter;

import android.support.v4.app.FragmentManager;

import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

/**
 * The feature-banner pager adapter under the name the home and category screens use: one
 * ScreenSlidePageFragment per banner, as HomeFeatureBannerAdapter builds them.
 */
public class SlidingImageAdapter extends HomeFeatureBannerAdapter {

    public SlidingImageAdapter(FragmentManager fragmentManager, ArrayList<ContentHome> featureBannerList) {
        super(fragmentManager, featureBannerList);
    }
}
