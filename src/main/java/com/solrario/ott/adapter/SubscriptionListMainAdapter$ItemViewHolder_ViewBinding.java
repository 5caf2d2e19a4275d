/*
 * Binds the row views of a subscription-package list item to the fields of
 * SubscriptionListMainAdapter.ItemViewHolder, and clears them again on unbind. The constructor
 * looks up each view by id inside the given source view and assigns it to the matching holder
 * field. unbind nulls those same fields and may run only once for each binding.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;

public class SubscriptionListMainAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it is set to null on unbind, which is how a repeated
   * unbind is detected.
   */
  private SubscriptionListMainAdapter.ItemViewHolder target;

  @UiThread
  public SubscriptionListMainAdapter$ItemViewHolder_ViewBinding(
      SubscriptionListMainAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.subscribed_list_content_row_ll, "field 'card_view'", LinearLayout.class);
    target.type_package = Utils.findRequiredViewAsType(source, R.id.type_package, "field 'type_package'", CustomTextView.class);
    target.selected_item = Utils.findRequiredViewAsType(source, R.id.selected_item, "field 'selected_item'", ImageView.class);
    target.clickHereView = Utils.findRequiredViewAsType(source, R.id.click_here_view, "field 'clickHereView'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'tvCost'", CustomTextView.class);
    target.tvCostOld = Utils.findRequiredViewAsType(source, R.id.cost_old, "field 'tvCostOld'", CustomTextView.class);
    target.currencyImageView = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'currencyImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionListMainAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.card_view = null;
    target.type_package = null;
    target.selected_item = null;
    target.clickHereView = null;
    target.tvCost = null;
    target.tvCostOld = null;
    target.currencyImageView = null;
  }
}
