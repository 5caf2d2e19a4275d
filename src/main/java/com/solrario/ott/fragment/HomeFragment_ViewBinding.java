/*
 * Wires HomeFragment's view fields to the views of its layout and clears them again. The
 * constructor looks up each view by ID in the source view and assigns it to the matching field of
 * the target. unbind then drops the target and nulls every field the constructor set, and it may
 * run only once per instance.
 */
package com.solrario.ott.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.custom.CustomTextView;

/**
 * Each instance is tied to one HomeFragment and one inflated view hierarchy, so a new view needs a
 * new binding.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private HomeFragment target;

  /**
   * Every lookup runs in the constructor, so the fields are usable as soon as it returns. source
   * must be a root that contains all these IDs.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is absent or the view is not
    // of the stated class. The message names the field given in the third argument, so a layout
    // missing any of these views fails at bind time rather than later.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.slider_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", CustomTextView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.load_more_progress_bar_horizental_video = Utils.findRequiredViewAsType(source, R.id.load_more_progress_bar_horizental_video, "field 'load_more_progress_bar_horizental_video'", ProgressBar.class);
    target.load_more_progress_bar_horizental = Utils.findRequiredViewAsType(source, R.id.load_more_progress_bar_horizental, "field 'load_more_progress_bar_horizental'", ProgressBar.class);
    target.progressBarTop = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_home, "field 'progressBarTop'", ProgressBar.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom_home, "field 'progressBarBottom'", ProgressBar.class);
    target.displaycategoryRecyclerview = Utils.findRequiredViewAsType(source, R.id.displaycategoryRecyclerview, "field 'displaycategoryRecyclerview'", RecyclerView.class);
    target.videoCategoryRecyclerview = Utils.findRequiredViewAsType(source, R.id.videoCategoryRecyclerview, "field 'videoCategoryRecyclerview'", RecyclerView.class);
    target.videoCategoryRecyclerview_bg = Utils.findRequiredViewAsType(source, R.id.videoCategoryRecyclerview_bg, "field 'videoCategoryRecyclerview_bg'", LinearLayout.class);
    target.liveBackgroundBg = Utils.findRequiredViewAsType(source, R.id.liveBackgroundBg, "field 'liveBackgroundBg'", FrameLayout.class);
    target.displaycat_bg = Utils.findRequiredViewAsType(source, R.id.displaycat_bg, "field 'displaycat_bg'", LinearLayout.class);
    target.liveForDetails = Utils.findRequiredViewAsType(source, R.id.liveForDetails, "field 'liveForDetails'", LinearLayout.class);
    target.liveBgParent = Utils.findRequiredViewAsType(source, R.id.liveBgParent, "field 'liveBgParent'", LinearLayout.class);
    target.liveRecyclerview_bg = Utils.findRequiredViewAsType(source, R.id.liveRecyclerview_bg, "field 'liveRecyclerview_bg'", LinearLayout.class);
    target.playerParentLayout = Utils.findRequiredViewAsType(source, R.id.playerParentLayout, "field 'playerParentLayout'", RelativeLayout.class);
    // Field names and IDs differ for several views, such as slider_parent bound to
    // sliderParentFrameLayoutTop, slider_parent_top to sliderParentFrameLayoutTopMain, and
    // description to descriptionLive. Renaming an ID means changing it here too.
    target.sliderParentFrameLayoutTop = Utils.findRequiredViewAsType(source, R.id.slider_parent, "field 'sliderParentFrameLayoutTop'", RelativeLayout.class);
    target.sliderParentFrameLayoutTopMain = Utils.findRequiredViewAsType(source, R.id.slider_parent_top, "field 'sliderParentFrameLayoutTopMain'", RelativeLayout.class);
    target.videoCategoryheaderLayout = Utils.findRequiredViewAsType(source, R.id.videoCategory, "field 'videoCategoryheaderLayout'", RelativeLayout.class);
    target.liveRecyclerview = Utils.findRequiredViewAsType(source, R.id.liveRecyclerview, "field 'liveRecyclerview'", RecyclerView.class);
    target.liveTtitle = Utils.findRequiredViewAsType(source, R.id.liveTtitle, "field 'liveTtitle'", TextView.class);
    target.liveMoreButton = Utils.findRequiredViewAsType(source, R.id.liveMoreButton, "field 'liveMoreButton'", CustomTextView.class);
    target.descriptionLive = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionLive'", CustomTextView.class);
    target.publishDateLive = Utils.findRequiredViewAsType(source, R.id.publishDateLive, "field 'publishDateLive'", CustomTextView.class);
    target.titleOfLive = Utils.findRequiredViewAsType(source, R.id.titleOfLive, "field 'titleOfLive'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.videoTitle, "field 'videoTitle'", TextView.class);
    target.videoMoreButton = Utils.findRequiredViewAsType(source, R.id.videoMoreButton, "field 'videoMoreButton'", CustomTextView.class);
    // The status and date views are optional. When the layout lacks tv_content_status or
    // tv_content_date, the field is set to null instead of throwing, so HomeFragment must check
    // them before use.
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_content_status, "field 'tvStatus'", CustomTextView.class);
    target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_content_date, "field 'tvDate'", CustomTextView.class);
    target.playImageForLiveVideo = Utils.findRequiredViewAsType(source, R.id.playImageForLiveVideo, "field 'playImageForLiveVideo'", ImageView.class);
    // The video thumbnail is a Fresco SimpleDraweeView, so images are set on it by URI.
    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.videoImageView, "field 'videoImageView'", SimpleDraweeView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.fragment_home_refresh_bg = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh_bg, "field 'fragment_home_refresh_bg'", RelativeLayout.class);
    target.refershImageButton = Utils.findRequiredViewAsType(source, R.id.refersh_image_btn, "field 'refershImageButton'", ImageView.class);
  }

  /**
   * Clears the references so HomeFragment does not keep views of a destroyed layout alive.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws IllegalStateException, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, through the local copy kept above, so the fields below can still be reached.
    this.target = null;

    // Every field set in the constructor, optional ones included, is nulled here. A field added
    // there must be added here too.
    target.swipeRefreshLayout = null;
    target.viewPager = null;
    target.tvHeading = null;
    target.circlePageIndicator = null;
    target.load_more_progress_bar_horizental_video = null;
    target.load_more_progress_bar_horizental = null;
    target.progressBarTop = null;
    target.progressBarBottom = null;
    target.displaycategoryRecyclerview = null;
    target.videoCategoryRecyclerview = null;
    target.videoCategoryRecyclerview_bg = null;
    target.liveBackgroundBg = null;
    target.displaycat_bg = null;
    target.liveForDetails = null;
    target.liveBgParent = null;
    target.liveRecyclerview_bg = null;
    target.playerParentLayout = null;
    target.sliderParentFrameLayoutTop = null;
    target.sliderParentFrameLayoutTopMain = null;
    target.videoCategoryheaderLayout = null;
    target.liveRecyclerview = null;
    target.liveTtitle = null;
    target.liveMoreButton = null;
    target.descriptionLive = null;
    target.publishDateLive = null;
    target.titleOfLive = null;
    target.videoTitle = null;
    target.videoMoreButton = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.playImageForLiveVideo = null;
    target.videoImageView = null;
    target.scrollView = null;
    target.fragment_home_refresh_bg = null;
    target.refershImageButton = null;
  }
}
