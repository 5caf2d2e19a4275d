/*
 * Binds ScreenSlidePageFragment's imageView to the sliding_image view, failing at once if the
 * layout lacks it, and nulls it on unbind.
 */
package com.solrario.ott.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrario.ott.R;

public class ScreenSlidePageFragment_ViewBinding implements Unbinder {
  private ScreenSlidePageFragment target;

  public ScreenSlidePageFragment_ViewBinding(ScreenSlidePageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.sliding_image, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ScreenSlidePageFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
