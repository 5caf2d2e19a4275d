/*
 * Connects a row holder of VideoContentItemAdapter to its layout. The constructor finds the card,
 * the thumbnail image view, the title and the duration text by resource id and stores them in the
 * holder, and unbind sets all four back to null.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;

public class VideoContentItemAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private VideoContentItemAdapter.SingleItemRowHolder target;

  @UiThread
  public VideoContentItemAdapter$SingleItemRowHolder_ViewBinding(
      VideoContentItemAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // The thumbnail must be a SimpleDraweeView, since the adapter sets image URIs on it. Any other
    // class under this id makes the lookup throw.
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_iv, "field 'thumbnailImg'", SimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxt'", CustomTextView.class);
    target.duration_tv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'duration_tv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoContentItemAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns any repeated unbind into an IllegalStateException at the
    // check above.
    this.target = null;

    target.cardView = null;
    target.thumbnailImg = null;
    target.titleTxt = null;
    target.duration_tv = null;
  }
}
