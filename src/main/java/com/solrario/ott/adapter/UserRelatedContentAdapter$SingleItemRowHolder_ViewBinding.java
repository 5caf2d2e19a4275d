/*
 * Binds the title, thumbnail, card and cross views of a user-related content row to the fields of
 * UserRelatedContentAdapter.SingleItemRowHolder. The constructor looks each one up by id inside
 * the source view. unbind nulls the same fields and throws if it is called a second time.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;

public class UserRelatedContentAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private UserRelatedContentAdapter.SingleItemRowHolder target;

  @UiThread
  public UserRelatedContentAdapter$SingleItemRowHolder_ViewBinding(
      UserRelatedContentAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different class, and
    // names the field in the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_iv, "field 'mImageView'", SimpleDraweeView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", RelativeLayout.class);
    target.crossImageView = Utils.findRequiredViewAsType(source, R.id.cross_imageview, "field 'crossImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRelatedContentAdapter.SingleItemRowHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImageView = null;
    target.card_view = null;
    target.crossImageView = null;
  }
}
