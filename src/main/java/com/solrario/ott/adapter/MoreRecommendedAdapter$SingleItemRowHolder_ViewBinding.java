/*
 * Looks up the recommended row holder's title, duration, image and card views from the inflated
 * row and clears them on unbind. Every lookup is required, so the row layout must provide all four
 * ids. Each binding can be unbound only once.
 */
package com.solrario.ott.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;

public class MoreRecommendedAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private MoreRecommendedAdapter.SingleItemRowHolder target;

  public MoreRecommendedAdapter$SingleItemRowHolder_ViewBinding(MoreRecommendedAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", CustomTextView.class);
    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'mImageView'", SimpleDraweeView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MoreRecommendedAdapter.SingleItemRowHolder target = this.target;
    // Throws on a repeated unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.duration_tv = null;
    target.mImageView = null;
    target.cardView = null;
  }
}
