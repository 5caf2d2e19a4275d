/*
 * Assigns VideoChildFragment's seven view fields from an inflated layout when ButterKnife.bind
 * runs for that fragment. Each field gets the view found by its id and cast to the declared type;
 * a missing or mistyped view makes the constructor fail. unbind reverses this by nulling those
 * fields and the stored target, and refuses a second call.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class VideoChildFragment_ViewBinding implements Unbinder {
  private VideoChildFragment target;

  @UiThread
  public VideoChildFragment_ViewBinding(VideoChildFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a lookup fails.
    target.parentRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_recyclerView, "field 'parentRecyclerView'", RecyclerView.class);
    target.progressBarTop = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_progress_bar_top, "field 'progressBarTop'", ProgressBar.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_progress_bar_bottom, "field 'progressBarBottom'", ProgressBar.class);
    target.fragment_video_child_ll_empty = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_ll_empty, "field 'fragment_video_child_ll_empty'", LinearLayout.class);
    target.fragment_video_child_refresh_bg = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_refresh_bg, "field 'fragment_video_child_refresh_bg'", RelativeLayout.class);
    target.fragment_video_child_ll_data_layout = Utils.findRequiredViewAsType(source, R.id.fragment_video_child_ll_data_layout, "field 'fragment_video_child_ll_data_layout'", LinearLayout.class);
    target.refersh_image_btn = Utils.findRequiredViewAsType(source, R.id.refersh_image_btn, "field 'refersh_image_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChildFragment target = this.target;
    // A null target means unbind already ran, so repeated calls throw IllegalStateException rather
    // than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields until it is bound again to a new view.
    target.parentRecyclerView = null;
    target.progressBarTop = null;
    target.progressBarBottom = null;
    target.fragment_video_child_ll_empty = null;
    target.fragment_video_child_refresh_bg = null;
    target.fragment_video_child_ll_data_layout = null;
    target.refersh_image_btn = null;
  }
}
