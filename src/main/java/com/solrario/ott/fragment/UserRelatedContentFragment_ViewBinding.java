/*
 * Connects UserRelatedContentFragment's annotated view fields to the views of an inflated layout,
 * as ButterKnife.bind requires. The constructor looks up each id in source and assigns the cast
 * view to the matching field; unbind sets the same eight fields back to null and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.solrario.ott.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class UserRelatedContentFragment_ViewBinding implements Unbinder {
  private UserRelatedContentFragment target;

  @UiThread
  public UserRelatedContentFragment_ViewBinding(UserRelatedContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type;
    // the quoted field name serves only that error message.
    target.noRecordFoundTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'noRecordFoundTextView'", TextView.class);
    target.favoriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorite_recylerviw, "field 'favoriteRecyclerView'", RecyclerView.class);
    target.dataFrameLayout = Utils.findRequiredViewAsType(source, R.id.data_frame_layout, "field 'dataFrameLayout'", LinearLayout.class);
    target.progressbarTop = Utils.findRequiredViewAsType(source, R.id.mProgress_bar_top, "field 'progressbarTop'", ProgressBar.class);
    target.favoriteRefershLayout = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_refresh_bg, "field 'favoriteRefershLayout'", RelativeLayout.class);
    target.refershImageButton = Utils.findRequiredViewAsType(source, R.id.refersh_image_btn, "field 'refershImageButton'", ImageView.class);
    target.noRecordFoundLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'noRecordFoundLayout'", LinearLayout.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.progress_bottom_loadmore, "field 'progressBarBottom'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRelatedContentFragment target = this.target;
    // Clearing target before the fields marks this binding as used, so the check here rejects any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's views be released while the fragment itself lives on.
    target.noRecordFoundTextView = null;
    target.favoriteRecyclerView = null;
    target.dataFrameLayout = null;
    target.progressbarTop = null;
    target.favoriteRefershLayout = null;
    target.refershImageButton = null;
    target.noRecordFoundLayout = null;
    target.progressBarBottom = null;
  }
}
