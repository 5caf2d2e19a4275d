/*
 * Connects the banner holder of VideoCategoryContentAdapter to its layout. The constructor
 * resolves the pager, card, heading text and page indicator by resource id and writes them into
 * the holder, and unbind sets them back to null.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.custom.CustomTextView;

public class VideoCategoryContentAdapter$SliderViewHolder_ViewBinding implements Unbinder {
  private VideoCategoryContentAdapter.SliderViewHolder target;

  @UiThread
  public VideoCategoryContentAdapter$SliderViewHolder_ViewBinding(
      VideoCategoryContentAdapter.SliderViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.slider_viewpager, "field 'viewPager'", ViewPager.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // The view under each id must actually be a CustomTextView or CirclePageIndicator, as
    // requested here. A plain TextView or another indicator class in the layout makes the lookup
    // throw.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", CustomTextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryContentAdapter.SliderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call hits the null check
    // above and throws.
    this.target = null;

    target.viewPager = null;
    target.cardView = null;
    target.tvHeading = null;
    target.circleIndicator = null;
  }
}
