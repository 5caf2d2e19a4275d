/*
 * Child-category navigation: opens a fragment from a VideoMain, or from a Child plus a flag saying
 * whether content exists.
 */
package com.solrario.ott.listeners;

import android.support.v4.app.Fragment;

import com.solrario.ott.models.CategoryVod.VideoMain;
import com.solrario.ott.models.categories.Child;

public interface OnLoadChildCategory {
    void onLoadChildCategoryFragment(VideoMain videoMain, Fragment fragment);
    void onLoadChildCategoryFragmentWithContent(Child child, boolean isContentExist,Fragment fragment);


}
