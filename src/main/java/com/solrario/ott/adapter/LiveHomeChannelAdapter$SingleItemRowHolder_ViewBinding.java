/*
 * Looks up the live row holder's views inside the inflated row, stores them in the holder's
 * fields, and clears them again on unbind. Five lookups are optional, so a missing id leaves that
 * field null. viewHolderVideo is required, so a row without it fails while binding. Each binding
 * can be unbound once.
 */
package com.solrario.ott.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;

public class LiveHomeChannelAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private LiveHomeChannelAdapter.SingleItemRowHolder target;

  public LiveHomeChannelAdapter$SingleItemRowHolder_ViewBinding(LiveHomeChannelAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    // A missing id here is not reported; the live adapter calls methods on these fields, so the
    // row layout must still contain them.
    target.cardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.thumbnailImg = Utils.findOptionalViewAsType(source, R.id.content_icon, "field 'thumbnailImg'", SimpleDraweeView.class);
    target.titleTxt = Utils.findOptionalViewAsType(source, R.id.title_video, "field 'titleTxt'", CustomTextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_content_status, "field 'tvStatus'", CustomTextView.class);
    target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_content_date, "field 'tvDate'", CustomTextView.class);
    target.viewHolderVideo = Utils.findRequiredViewAsType(source, R.id.viewHolderVideo, "field 'viewHolderVideo'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveHomeChannelAdapter.SingleItemRowHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails on the check above.
    this.target = null;

    target.cardView = null;
    target.thumbnailImg = null;
    target.titleTxt = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.viewHolderVideo = null;
  }
}
