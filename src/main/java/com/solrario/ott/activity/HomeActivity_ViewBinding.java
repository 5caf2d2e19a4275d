/*
 * Copies views from a HomeActivity layout into that activity's fields and nulls them again, under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the window's decor view.
 * Each lookup uses findRequiredViewAsType, which throws with the quoted field description if an id
 * is missing or the view has another type. unbind may run only once, after which the eight bound
 * fields are null.
 */
package com.solrario.ott.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrario.ott.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // The decor view is the root of the whole window, so the toolbar, drawer and list ids can
        // all be found from it once the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        // The target is kept only so unbind can null the same fields later.
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.search_img = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
        target.logo_img = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logo_img'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_main_pb, "field 'progressBar'", ProgressBar.class);
        target.categoryNameMainOnToolBar = Utils.findRequiredViewAsType(source, R.id.categoryNameMain, "field 'categoryNameMainOnToolBar'", TextView.class);
        target.drawer_bg = Utils.findRequiredViewAsType(source, R.id.drawer_bg, "field 'drawer_bg'", LinearLayout.class);
        target.expended_list_view = Utils.findRequiredViewAsType(source, R.id.expended_list_view, "field 'expended_list_view'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, so a repeated teardown shows
        // up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.toolbar = null;
        target.drawerLayout = null;
        target.search_img = null;
        target.logo_img = null;
        target.progressBar = null;
        target.categoryNameMainOnToolBar = null;
        target.drawer_bg = null;
        target.expended_list_view = null;
    }
}
