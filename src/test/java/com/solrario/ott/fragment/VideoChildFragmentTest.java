/*
 * Drives the home screen against the test backend to check the category page that
 * VideoChildFragment shows for a VOD category, and when that page is built from cache or fetched
 * again. openMovies taps the first card of the home VOD strip, waits until the base fragment in
 * R.id.container holds a VideoChildFragment, and waits until its list shows a banner row at
 * position 0 and category rows after it. rowTitles and firstItem read that list from position 1,
 * past the banner. Each test edits backend.data or its versions between openings and checks what
 * the next opened page shows.
 */
package com.solrario.ott.fragment;

import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.row;
import static com.solrario.ott.activity.HomeActivityTest.text;
import static com.solrario.ott.activity.HomeActivityTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrario.ott.Utils.CachingCategoryUtils;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.MoreActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoChildFragmentTest extends BackendTestCase {

    @Test
    public void aVodStripCategoryOpensItsRowsUnderABanner() {
        loadMasterData();
        // Gives the second video a minutes-only duration, so the Action row checks both duration
        // formats.
        backend.data.getAsJsonArray("videos").get(1).getAsJsonObject().addProperty("duration", "35:00");
        HomeActivity home = openHome();
        RecyclerView rows = openMovies(home);
        assertEquals("Movies", text(home, R.id.categoryNameMain));
        assertEquals("Mountain Chase", ((TextView) row(rows, 0).findViewById(R.id.tvHeading)).getText().toString());
        assertEquals(Arrays.asList("Action", "Comedy", "Drama"), rowTitles(rows));
        RecyclerView action = row(rows, 1).findViewById(R.id.recycler_view_list);
        // Only the first two items are compared, so the row may hold more.
        assertEquals(Arrays.asList("Mountain Chase", "Desert Storm Run"), texts(action, R.id.title_tv).subList(0, 2));
        assertEquals(Arrays.asList("01:42 hrs", "35:00 mins"), texts(action, R.id.duration_tv).subList(0, 2));

        // Row 2 is the second category row (Comedy), since position 0 is the banner.
        row(rows, 2).findViewById(R.id.more_btn).performClick();
        Intent more = nextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(3, more.getIntExtra("more_data_tag", 0));
        assertEquals("112", more.getStringExtra("cat_id"));
        assertEquals("Comedy", more.getStringExtra("catName"));
    }

    @Test
    public void theCategoryPageIsCachedUntilTheContentVersionChanges() {
        loadMasterData();
        openMovies(openHome());
        // The first opening records three categories shown under the key "11".
        assertEquals(3, CachingCategoryUtils.getNumberOfCategoriesShown(app, "11"));

        // The backend now has the new title, but the content version is unchanged, so the reopened
        // page must still show the old one.
        backend.data.getAsJsonArray("videos").get(0).getAsJsonObject().addProperty("title", "Renamed Chase");
        RecyclerView rows = openMovies(openHome());
        assertEquals("Mountain Chase", firstItem(rows));

        backend.data.getAsJsonObject("versions").addProperty("content_version", "2.0");
        RecyclerView fresh = openMovies(openHome());
        // This waits rather than asserting at once, because after the version bump the new title
        // only has to appear once the page has refreshed.
        waitUntil(() -> "Renamed Chase".equals(firstItem(fresh)));
    }

    @Test
    public void aCachedPageWhoseRowsNoLongerMatchItsCategoriesIsFetchedAgain() {
        loadMasterData();
        HomeActivity first = openHome();
        openMovies(first);
        // Adds Thriller (114) under the first child of the first category, and puts the first
        // video in it alone.
        JsonObject thriller = new JsonObject();
        thriller.addProperty("id", "114");
        thriller.addProperty("name", "Thriller");
        JsonArray children = new JsonArray();
        children.add(thriller);
        backend.data.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("children").get(0)
                .getAsJsonObject().add("children", children);
        JsonArray categoryIds = new JsonArray();
        categoryIds.add("114");
        backend.data.getAsJsonArray("videos").get(0).getAsJsonObject().add("category_ids", categoryIds);
        backend.data.getAsJsonObject("versions").addProperty("category_version", "2.0");
        boolean[] versions = {false};
        // The one-element array lets the callback set a flag that the wait below polls.
        VersionUtils.getVersionData(first, () -> versions[0] = true);
        waitUntil(() -> versions[0]);

        // This opens the category by hand instead of through openMovies, which waits for four rows
        // while this page should end with two.
        HomeActivity home = openHome();
        ((RecyclerView) home.findViewById(R.id.videoCategoryRecyclerview)).getChildAt(0).findViewById(R.id.card_view).performClick();
        RecyclerView[] rows = {null};
        waitUntil(() -> (rows[0] = home.findViewById(R.id.fragment_video_child_recyclerView)) != null && rows[0].isShown()
                && rows[0].getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Thriller"), rowTitles(rows[0]));
        assertEquals("Mountain Chase", firstItem(rows[0]));
    }

    /** Taps Movies in the home VOD strip and waits for its category page's rows. */
    private static RecyclerView openMovies(HomeActivity home) {
        ((RecyclerView) home.findViewById(R.id.videoCategoryRecyclerview)).getChildAt(0).findViewById(R.id.card_view).performClick();
        Fragment base = home.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> base.getChildFragmentManager().findFragmentById(R.id.fragment_base_home_fl_container) instanceof VideoChildFragment);
        RecyclerView[] rows = {null};
        // Four items: the banner plus three category rows.
        waitUntil(() -> (rows[0] = home.findViewById(R.id.fragment_video_child_recyclerView)) != null && rows[0].isShown()
                && rows[0].getAdapter().getItemCount() == 4);
        // A short pause after the rows appear, before the caller reads them.
        idle(300);
        return rows[0];
    }

    private static List<String> rowTitles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the banner row.
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(rows, i).findViewById(R.id.header_name)).getText().toString());
        }
        return titles;
    }

    private static String firstItem(RecyclerView rows) {
        // The title of the first item in the first category row.
        return texts(row(rows, 1).findViewById(R.id.recycler_view_list), R.id.title_tv).get(0);
    }
}
