/*
 * Connects a row holder of VideoCategoryContentAdapter to its inflated layout. The constructor
 * looks up five views by resource id and stores each one, cast to the field's type, in the
 * matching holder field. unbind later sets those fields to null. Each instance serves one holder,
 * and unbind can run only once.
 */
package com.solrario.ott.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class VideoCategoryContentAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private VideoCategoryContentAdapter.SingleItemRowHolder target;

  @UiThread
  public VideoCategoryContentAdapter$SingleItemRowHolder_ViewBinding(
      VideoCategoryContentAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another class. A layout that loses or renames one of these ids
    // therefore fails here, not later at use.
    target.llTitleHeader = Utils.findRequiredViewAsType(source, R.id.content_row_ll_title, "field 'llTitleHeader'", LinearLayout.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'contentRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'tvTitle'", TextView.class);
    target.loadMoreProgressBar = Utils.findRequiredViewAsType(source, R.id.load_more_progress_bar, "field 'loadMoreProgressBar'", ProgressBar.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'btnMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCategoryContentAdapter.SingleItemRowHolder target = this.target;
    // this.target is cleared on the first call, so a second unbind reaches this check and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTitleHeader = null;
    target.contentRecyclerView = null;
    target.tvTitle = null;
    target.loadMoreProgressBar = null;
    target.btnMore = null;
  }
}
