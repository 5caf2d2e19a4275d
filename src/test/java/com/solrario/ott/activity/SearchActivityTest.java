/*
 * Tests of SearchActivity and the MoreActivity results it hands off to, run against the test
 * backend. Typing shows suggestions from the backend, and picking one opens MoreActivity with the
 * keyword and closes the search screen. Text that is too short gets no suggestions. A search
 * without matches shows the empty view instead of the results list.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.HomeActivityTest.allTexts;
import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Test;

import java.util.Arrays;

public class SearchActivityTest extends BackendTestCase {

    @Test
    public void theHomeSearchIconLeadsFromSuggestionsToResults() {
        loadMasterData();
        // Index 11 in the videos data is given a duration so the result row's formatting can be
        // checked, and it is shown as "52:00 mins".
        backend.data.getAsJsonArray("videos").get(11).getAsJsonObject().addProperty("duration", "52:00");
        openHome().findViewById(R.id.search_img).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("EXTRA_TYPE", 0));

        SearchActivity search = open(SearchActivity.class, intent);
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("mountain");
        ListView suggestions = search.findViewById(R.id.search_suggestion_list);
        // "mountain" matches two titles, and the wait lasts until both are listed and the list is
        // on screen.
        waitUntil(() -> suggestions.isShown() && suggestions.getCount() == 2);
        assertEquals("Mountain Roads", suggestions.getItemAtPosition(1));
        idle(100);
        // Position 1 is "Mountain Roads", so that suggestion is picked.
        suggestions.performItemClick(suggestions.getChildAt(1), 1, 1);

        Intent results = nextStartedActivity();
        assertEquals(MoreActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("Mountain Roads", results.getStringExtra("SEARCH_KEYWORD"));
        // The search screen finishes once it has handed off to the results.
        assertTrue(search.isFinishing());
        MoreActivity more = open(MoreActivity.class, results);
        RecyclerView list = more.findViewById(R.id.search_recylerview);
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Mountain Roads"), allTexts(list, R.id.title_tv));
        assertEquals(Arrays.asList("52:00 mins"), allTexts(list, R.id.duration_tv));
    }

    @Test
    public void shortTextGetsNoSuggestionsAndASearchWithoutMatchesShowsNoRecord() {
        loadMasterData();
        SearchActivity search = open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("EXTRA_TYPE", 1));
        EditText box = search.findViewById(R.id.search_edit_text);
        box.setText("mo");
        // About 500 ms of both looper time and real time pass here, so any delayed suggestion
        // lookup would have had time to run and show the list.
        for (int i = 0; i < 10; i++) {
            idle(50);
            sleep(50);
        }
        assertFalse(search.findViewById(R.id.search_suggestion_list).isShown());

        box.setText("no such title");
        // The keyboard's search action submits the typed text without picking a suggestion.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MoreActivity more = open(MoreActivity.class, nextStartedActivity());
        View empty = more.findViewById(R.id.empty);
        waitUntil(empty::isShown);
        // With no matches, the empty view is shown in place of the results list.
        assertFalse(more.findViewById(R.id.search_recylerview).isShown());
    }

    private static void sleep(long millis) {
        // An interrupt is turned into an AssertionError so that the test fails instead of going on
        // early.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
