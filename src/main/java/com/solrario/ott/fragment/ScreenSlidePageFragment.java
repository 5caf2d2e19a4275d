/*
 * Shows one banner of the home slider and opens the player for it when tapped. onCreateView binds
 * the image view and reads the featured item, the whole featured list and this page's index from
 * the arguments. onViewCreated loads the banner URL into the image and sets a click handler that
 * hands the list and index to the player.
 */
package com.solrario.ott.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.models.home.ContentHome;

import java.util.ArrayList;

/**
 * This is Fragment is used for displaying slider image.
 */
public class ScreenSlidePageFragment extends Fragment {

    /**
     * Argument keys shared with whoever builds this page's bundle. The position key's value
     * differs from its constant name.
     */
    public static String EXTRA_FEATURED_CONTENT                 = "EXTRA_FEATURED_CONTENT";
    public static String EXTRA_FEATURED_CONTENT_LIST            = "EXTRA_FEATURED_CONTENT_LIST";
    public static String EXTRA_FEATURED_POSITION                = "EXTRA_FEATURED_CONTENT_LIST_POSITION";

    private ContentHome contentHome;

    @BindView(R.id.sliding_image)
    SimpleDraweeView imageView;

    private ArrayList<ContentHome> contentFeatureList;

    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.slidingimages_layout, container, false);
        // Binding must come before onViewCreated uses imageView.
        ButterKnife.bind(this, rootView);
        if(getArguments() != null) {
            contentHome = (ContentHome) getArguments().getSerializable(EXTRA_FEATURED_CONTENT);
            contentFeatureList = (ArrayList<ContentHome>) getArguments().getSerializable(EXTRA_FEATURED_CONTENT_LIST);
            // The index defaults to 0 when absent.
            position = getArguments().getInt(EXTRA_FEATURED_POSITION,0);

        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(null != contentHome) {
            // An empty banner URL leaves the image as it is.
            if(!TextUtils.isEmpty(ImageUtils.getFinalImageUrlBanner(contentHome))){
                imageView.setImageURI(ImageUtils.getFinalImageUrlBanner(contentHome));
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the list and index, the id of the item at that index, and "slider" as the
                // source label.
                StartActivityUttils.startPlayerActivity(getActivity(),contentFeatureList,position,"","",contentFeatureList.get(position).id,"slider");
            }
        });

    }
}
