/*
 * Links six view fields of PaymentActivity to views found by id, and clears those links again. The
 * one-argument constructor uses the activity window's decor view as the root. The two-argument
 * constructor then assigns each field through a required, type-checked lookup. unbind sets the
 * same six fields to null.
 */
package com.solrario.ott.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class throws here. The quoted
    // field name goes into that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_subscription_pb, "field 'progressBar'", ProgressBar.class);
    target.freeTrialsSelectedTextView = Utils.findRequiredViewAsType(source, R.id.connectTxt, "field 'freeTrialsSelectedTextView'", TextView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.activity_subscription_tv_empty_text, "field 'tvNoRecord'", TextView.class);
    target.ToolBarBackButton = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'ToolBarBackButton'", ImageView.class);
    target.subscribed_list_content_row_ll = Utils.findRequiredViewAsType(source, R.id.subscribed_list_content_row_ll, "field 'subscribed_list_content_row_ll'", LinearLayout.class);
    target.subscribedPlanTextView = Utils.findRequiredViewAsType(source, R.id.subscribed_plan, "field 'subscribedPlanTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.freeTrialsSelectedTextView = null;
    target.tvNoRecord = null;
    target.ToolBarBackButton = null;
    target.subscribed_list_content_row_ll = null;
    target.subscribedPlanTextView = null;
  }
}
