/*
 * Load-more hook with a single call that takes no arguments.
 */
package com.solrario.ott.listeners;

public interface OnLoadMoreListener {
    void onLoadMore();
}
