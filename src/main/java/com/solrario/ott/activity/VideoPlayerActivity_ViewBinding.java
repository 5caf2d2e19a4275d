/*
 * Connects VideoPlayerActivity's view fields to views looked up by id within a source view, and
 * clears them again on unbind. Each lookup goes through the required-view helper, which is given
 * the field name for its error message.
 */
package com.solrario.ott.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Without an explicit source, the activity window's decor view is searched, and it holds the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Each view must exist with the stated type; the quoted field name describes a failed lookup.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.castingInfoTV = Utils.findRequiredViewAsType(source, R.id.castingInfoTV, "field 'castingInfoTV'", TextView.class);
    target.solraRioPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'solraRioPlayer'", SolraRioPlayer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.more_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBarTop = Utils.findRequiredViewAsType(source, R.id.progress_bar_top, "field 'progressBarTop'", ProgressBar.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom, "field 'progressBarBottom'", ProgressBar.class);
    target.releatedItemContainer = Utils.findRequiredViewAsType(source, R.id.releatedItemContainer, "field 'releatedItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.castingInfoTV = null;
    target.solraRioPlayer = null;
    target.recyclerView = null;
    target.progressBarTop = null;
    target.progressBarBottom = null;
    target.releatedItemContainer = null;
  }
}
