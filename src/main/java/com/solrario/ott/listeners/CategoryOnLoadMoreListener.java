/*
 * Load-more hook for category lists, with one call that takes no arguments.
 */
package com.solrario.ott.listeners;

public interface CategoryOnLoadMoreListener {
    void onLoadMore();
}
