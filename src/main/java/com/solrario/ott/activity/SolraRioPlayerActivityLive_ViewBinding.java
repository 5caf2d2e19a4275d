/*
 * Links the toolbar, casting info text, player view and top progress bar of
 * SolraRioPlayerActivityLive to views found by id, and clears them again. The one-argument
 * constructor roots the lookups at the activity window's decor view. Each lookup is required and
 * type-checked, so a missing or mismatched view throws at bind time. unbind sets the same four
 * fields to null and throws if called a second time.
 */
package com.solrario.ott.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.R;

public class SolraRioPlayerActivityLive_ViewBinding implements Unbinder {
  private SolraRioPlayerActivityLive target;

  public SolraRioPlayerActivityLive_ViewBinding(SolraRioPlayerActivityLive target) {
    this(target, target.getWindow().getDecorView());
  }

  public SolraRioPlayerActivityLive_ViewBinding(SolraRioPlayerActivityLive target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.castingInfoTV = Utils.findRequiredViewAsType(source, R.id.castingInfoTV, "field 'castingInfoTV'", TextView.class);
    // The view with the player id must be a SolraRioPlayer or a subclass of it, or this cast check
    // fails.
    target.solraRioPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'solraRioPlayer'", SolraRioPlayer.class);
    target.progressBarTop = Utils.findRequiredViewAsType(source, R.id.progress_bar_top, "field 'progressBarTop'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SolraRioPlayerActivityLive target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.castingInfoTV = null;
    target.solraRioPlayer = null;
    target.progressBarTop = null;
  }
}
