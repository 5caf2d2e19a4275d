/*
 * Connects a row holder of VideoMainAdapter to its layout. The constructor finds the thumbnail,
 * the category name text and the card by resource id and stores them in the holder, and unbind
 * clears them again.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;

public class VideoMainAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private VideoMainAdapter.SingleItemRowHolder target;

  @UiThread
  public VideoMainAdapter$SingleItemRowHolder_ViewBinding(
      VideoMainAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    // The lookup throws, naming the field, when the id is missing or the view is not a
    // SimpleDraweeView.
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnailImg'", SimpleDraweeView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.txt_tv_title, "field 'tvCategoryName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMainAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The second of two unbind calls throws at the check above, because this reference is already
    // null.
    this.target = null;

    target.thumbnailImg = null;
    target.tvCategoryName = null;
    target.cardView = null;
  }
}
