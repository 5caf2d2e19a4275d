/*
 * Copies views from a MoreActivity layout into that activity's fields and nulls them again, under
 * ButterKnife's Unbinder contract. It binds the top layout, two recycler views, two progress bars,
 * the frame and empty containers, the category title, the empty view, and a refresh image with its
 * background. Each lookup through findRequiredViewAsType throws with the quoted field description
 * when an id is absent or the view has another type. unbind may run only once, after which all
 * eleven fields are null.
 */
package com.solrario.ott.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class MoreActivity_ViewBinding implements Unbinder {
    private MoreActivity target;

    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target) {
        // The search starts from the decor view, the root of the whole window, so the content view
        // must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreActivity_ViewBinding(MoreActivity target, View source) {
        // The target is kept only so unbind can clear the same fields later.
        this.target = target;

        target.topRelativeLayout = Utils.findRequiredViewAsType(source, R.id.top_relative_layout, "field 'topRelativeLayout'", RelativeLayout.class);
        target.moreRecylerView = Utils.findRequiredViewAsType(source, R.id.load_recyler_view, "field 'moreRecylerView'", RecyclerView.class);
        target.mProgress_bar_top = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgress_bar_top'", ProgressBar.class);
        target.mProgress_bar_search = Utils.findRequiredViewAsType(source, R.id.progress_bar_search, "field 'mProgress_bar_search'", ProgressBar.class);
        // This field and the next are typed as ViewGroup, so the layout may use any container
        // class for these two ids.
        target.more_frame_layout = Utils.findRequiredViewAsType(source, R.id.more_frame, "field 'more_frame_layout'", ViewGroup.class);
        target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.emptyLinearLayout, "field 'emptyLinearLayout'", ViewGroup.class);
        target.searchRecylerview = Utils.findRequiredViewAsType(source, R.id.search_recylerview, "field 'searchRecylerview'", RecyclerView.class);
        target.categoryNameMainTextView = Utils.findRequiredViewAsType(source, R.id.categoryNameMain, "field 'categoryNameMainTextView'", TextView.class);
        // The id empty must be a LinearLayout in the layout, or this lookup throws while binding.
        target.noRecordFoundTextview = Utils.findRequiredViewAsType(source, R.id.empty, "field 'noRecordFoundTextview'", LinearLayout.class);
        target.refersh_image_btn = Utils.findRequiredViewAsType(source, R.id.refersh_image_btn, "field 'refersh_image_btn'", ImageView.class);
        target.fragment_video_child_refresh_bg = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_refresh_bg, "field 'fragment_video_child_refresh_bg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MoreActivity target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.topRelativeLayout = null;
        target.moreRecylerView = null;
        target.mProgress_bar_top = null;
        target.mProgress_bar_search = null;
        target.more_frame_layout = null;
        target.emptyLinearLayout = null;
        target.searchRecylerview = null;
        target.categoryNameMainTextView = null;
        target.noRecordFoundTextview = null;
        target.refersh_image_btn = null;
        target.fragment_video_child_refresh_bg = null;
    }
}
