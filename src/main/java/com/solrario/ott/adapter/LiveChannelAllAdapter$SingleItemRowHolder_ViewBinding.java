/*
 * Wires the live channel row holder to its card, icon, title, status and date views by id, and
 * clears all five on unbind, which may run only once. Status and date use optional lookups, so a
 * row layout without them leaves those fields null instead of failing.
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

public class LiveChannelAllAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private LiveChannelAllAdapter.SingleItemRowHolder target;

  public LiveChannelAllAdapter$SingleItemRowHolder_ViewBinding(
      LiveChannelAllAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    // The first three lookups are required and fail with a message naming the field when the id is
    // absent or the view has another type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.thumbnailImg = Utils.findRequiredViewAsType(source, R.id.content_icon, "field 'thumbnailImg'", SimpleDraweeView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxt'", TextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.tv_content_status, "field 'tvStatus'", CustomTextView.class);
    target.tvDate = Utils.findOptionalViewAsType(source, R.id.tv_content_date, "field 'tvDate'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    LiveChannelAllAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.thumbnailImg = null;
    target.titleTxt = null;
    target.tvStatus = null;
    target.tvDate = null;
  }
}
