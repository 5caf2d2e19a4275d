/*
 * Looks up the category row holder's four view fields from the inflated row and sets them to null
 * on unbind. Every lookup is required, so a row layout missing any of these ids makes construction
 * fail with an error naming the field.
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

public class MoreHomeDisplayCategoryAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private MoreHomeDisplayCategoryAdapter.SingleItemRowHolder target;

  public MoreHomeDisplayCategoryAdapter$SingleItemRowHolder_ViewBinding(
      MoreHomeDisplayCategoryAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", CustomTextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'mImageView'", SimpleDraweeView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MoreHomeDisplayCategoryAdapter.SingleItemRowHolder target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration_tv = null;
    target.mTitle = null;
    target.mImageView = null;
    target.cardView = null;
  }
}
