/*
 * Binds the item holder's four view fields to views found by id in the inflated row, and clears
 * them again on unbind. The constructor runs once per holder, from ButterKnife.bind. unbind may
 * run only once, because target is nulled first and a second call throws IllegalStateException.
 */
package com.solrario.ott.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;

public class HomeDisplayItemWithHeaderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeDisplayItemWithHeaderAdapter.ItemViewHolder target;

  public HomeDisplayItemWithHeaderAdapter$ItemViewHolder_ViewBinding(
      HomeDisplayItemWithHeaderAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with a message naming the field if the id is missing or the view
    // has another type, so the row layout must contain all four ids.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_iv, "field 'thumbnailImg'", SimpleDraweeView.class);
    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDisplayItemWithHeaderAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.thumbnailImg = null;
    target.duration_tv = null;
    target.titleTxt = null;
  }
}
