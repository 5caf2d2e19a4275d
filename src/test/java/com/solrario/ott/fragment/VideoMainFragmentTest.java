/*
 * Checks that the VOD more button opens VideoMainFragment with the category grid, and that a card
 * in that grid opens VideoChildFragment with its sub-category rows.
 */
package com.solrario.ott.fragment;

import static com.solrario.ott.activity.HomeActivityTest.allTexts;
import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.row;
import static com.solrario.ott.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.activity.HomeActivity;

import org.junit.Test;

import java.util.Arrays;

public class VideoMainFragmentTest extends BackendTestCase {

    @Test
    public void theVodMoreButtonListsTheCategoriesAndACategoryOpensItsRows() {
        loadMasterData();
        HomeActivity home = openHome();
        home.findViewById(R.id.videoMoreButton).performClick();
        Fragment base = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment is hosted in the child manager of the base fragment in R.id.container, so
        // the wait polls there.
        waitUntil(() -> base.getChildFragmentManager().findFragmentById(R.id.fragment_base_home_fl_container) instanceof VideoMainFragment);
        assertEquals("Videos", text(home, R.id.categoryNameMain));
        RecyclerView[] grid = {null};
        waitUntil(() -> (grid[0] = home.findViewById(R.id.videoCategoryRecyclerview)) != null && grid[0].getAdapter() != null);
        assertEquals(Arrays.asList("Movies", "Shows", "Music"), allTexts(grid[0], R.id.txt_tv_title));

        // Position 1 of the grid is Shows.
        row(grid[0], 1).findViewById(R.id.card_view).performClick();
        waitUntil(() -> base.getChildFragmentManager().findFragmentById(R.id.fragment_base_home_fl_container) instanceof VideoChildFragment);
        RecyclerView[] rows = {null};
        waitUntil(() -> (rows[0] = home.findViewById(R.id.fragment_video_child_recyclerView)) != null && rows[0].isShown()
                && rows[0].getAdapter().getItemCount() == 3);
        assertEquals("Shows", text(home, R.id.categoryNameMain));
        // Positions 1 and 2 are the category rows, past the banner at 0.
        assertEquals("Talk", ((TextView) row(rows[0], 1).findViewById(R.id.header_name)).getText().toString());
        assertEquals("Travel", ((TextView) row(rows[0], 2).findViewById(R.id.header_name)).getText().toString());
    }
}
