/*
 * Covers the favourites list of UserRelatedContentFragment. Favourites are seeded in
 * backend.favourites under key "1" before logging in and opening home. Tests check that the list
 * loads, that the cross removes an item on the backend and in the view, that a like is stored in
 * preferences, and that a second page keeps the scroll position.
 */
package com.solrario.ott.fragment;

import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.tapGroup;
import static com.solrario.ott.activity.HomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.Utils.LikeUtils;
import com.solrario.ott.activity.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserRelatedContentFragmentTest extends BackendTestCase {

    @Test
    public void myFavoritesListsTheUsersFavouritesAndTheCrossRemovesOne() {
        loadMasterData();
        // The entry is seeded before home opens so the fragment's first request already sees both
        // ids.
        backend.favourites.put("1", new ArrayList<>(Arrays.asList("v3", "v7")));
        logIn("viewer@example.com");
        HomeActivity home = openHome();

        tapGroup(home, "MY FAVORITES");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserRelatedContentFragment);
        RecyclerView list = home.findViewById(R.id.favorite_recylerviw);
        // The list fills after the backend reply, so the test waits for an adapter with two rows.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals(Arrays.asList("Harbor Heist", "Kitchen Chaos"), texts(list, R.id.title_tv));

        list.getChildAt(0).findViewById(R.id.cross_imageview).performClick();
        // Removal reaches the backend first; the idle then lets the list drop the row before it is
        // read again.
        waitUntil(() -> backend.favourites.get("1").size() == 1);
        assertEquals(Arrays.asList("v7"), backend.favourites.get("1"));
        idle(100);
        assertEquals(Arrays.asList("Kitchen Chaos"), texts(list, R.id.title_tv));
    }

    @Test
    public void aLikeTheServerTakesIsKeptAsLiked() {
        loadMasterData();
        logIn("viewer@example.com");
        LikeUtils.sendLikeToServer(openHome(), 1, "v5", "1");
        // The preference is written after the server's reply, so the test waits until it is
        // non-empty before checking its value.
        waitUntil(() -> !prefs.getPreferencesString(app, "favorite_v5").isEmpty());
        assertEquals("1", prefs.getPreferencesString(app, "favorite_v5"));
        assertTrue(backend.favourites.get("1").contains("v5"));
    }

    @Test
    public void theNextPageOfFavouritesKeepsTheListWhereItWasScrolled() {
        loadMasterData();
        List<String> ids = new ArrayList<>();
        // Twelve ids against a first load of 10 rows leave 2 for a second page.
        for (int i = 1; i <= 12; i++) {
            ids.add("v" + i);
        }
        backend.favourites.put("1", ids);
        logIn("viewer@example.com");
        HomeActivity home = openHome();
        tapGroup(home, "MY FAVORITES");
        RecyclerView list = home.findViewById(R.id.favorite_recylerviw);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // Scrolling to position 9, the last loaded row, leads to the next page; the count reaching
        // 12 shows the extra rows were appended.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        idle(100);
        // A first visible position above 0 shows the list was not reset to the top when the page
        // was added.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }
}
