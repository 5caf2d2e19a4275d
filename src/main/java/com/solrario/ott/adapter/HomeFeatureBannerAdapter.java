/*
 * Feeds a ViewPager with one ScreenSlidePageFragment per featured ContentHome, passing each page
 * its item, the whole list and its position through the fragment arguments. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page on notifyDataSetChanged.
 * restoreState is left empty, so saved page states are not reapplied.
 */
package com.solrario.ott.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrario.ott.fragment.ScreenSlidePageFragment;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

public class HomeFeatureBannerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ContentHome> featureBannerlList;

    public HomeFeatureBannerAdapter(FragmentManager fragmentManager, ArrayList<ContentHome> featureBannerlList) {
        super(fragmentManager);
        this.featureBannerlList = featureBannerlList;
    }

    @Override
    public Fragment getItem(int position) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        // The list is stored as a Serializable, so each page's argument bundle carries the full
        // list alongside its own item.
        args.putSerializable(ScreenSlidePageFragment.EXTRA_FEATURED_CONTENT, featureBannerlList.get(position));
        args.putSerializable(ScreenSlidePageFragment.EXTRA_FEATURED_CONTENT_LIST, featureBannerlList);
        args.putInt(ScreenSlidePageFragment.EXTRA_FEATURED_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return featureBannerlList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
