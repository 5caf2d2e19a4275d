/*
 * Back-press hook that lets an implementer handle back with one call.
 */
package com.solrario.ott.listeners;

public interface OnBackPressedListener {
    void onBackPressed();
}
