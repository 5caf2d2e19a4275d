package com.solrario.ott.custom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Endless paging for a RecyclerView laid out in full inside a NestedScrollView: when the scroll
 * view nears the bottom of its content, {@link #onLoadMore(int, int)} is called with the next page
 * number (1 for the first extra page) and the number of items the list holds. No further call is
 * made until the list has grown, so one page is asked for at a time; when the list shrinks (a
 * reload), the page count starts again.
 */
public abstract class EndlessParentScrollListener implements NestedScrollView.OnScrollChangeListener {

    /**
     * How close to the end of the content, in dp, the scroll must come to ask for more.
     */
    private static final int THRESHOLD_DP = 50;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessParentScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.getChildCount() == 0) {
            return;
        }
        View content = v.getChildAt(v.getChildCount() - 1);
        int threshold = (int) (THRESHOLD_DP * v.getResources().getDisplayMetrics().density);
        int distanceToEnd = content.getBottom() - (v.getHeight() + scrollY);
        if (distanceToEnd > threshold) {
            return;
        }

        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // The list was cleared or replaced: start counting pages again.
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            // The page asked for last has arrived.
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    /**
     * Called when more items should be loaded.
     *
     * @param page            the page to load, counting from 1
     * @param totalItemsCount the number of items in the list now
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
