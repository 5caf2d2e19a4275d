/*
 * Connects the category row holder's thumbnail, title and card fields to views looked up by id,
 * and nulls them on unbind. unbind throws IllegalStateException if it is called a second time,
 * because target is cleared on the first call.
 */
package com.solrario.ott.adapter;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;

public class HomeVodCategoryAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private HomeVodCategoryAdapter.SingleItemRowHolder target;

  public HomeVodCategoryAdapter$SingleItemRowHolder_ViewBinding(
      HomeVodCategoryAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_iv, "field 'thumbnailImg'", SimpleDraweeView.class);
    // The title view must be a CustomTextView; a missing id or a different view type makes this
    // required lookup fail.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvCategoryName'", CustomTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeVodCategoryAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImg = null;
    target.tvCategoryName = null;
    target.cardView = null;
  }
}
