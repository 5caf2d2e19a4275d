/*
 * Robolectric tests of MoreActivity against the test backend, run through the helpers of
 * BackendTestCase and HomeActivityTest. One test opens a category list directly with tag 3 and
 * checks that it pages by ten. The other reaches the live list from the home screen's more button,
 * which uses tag 2. It then taps rows with real touch events to show that an upcoming channel
 * starts nothing and a live one opens the live player.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.HomeActivityTest.allTexts;
import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.row;
import static com.solrario.ott.activity.HomeActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Test;

import java.util.Arrays;

public class MoreActivityTest extends BackendTestCase {

    @Test
    public void aCategoryListShowsTenItemsAPageAndLoadsTheNextAtTheEnd() {
        loadMasterData();
        MoreActivity more = open(MoreActivity.class, new Intent(app, MoreActivity.class)
                .putExtra("more_data_tag", 3).putExtra("cat_id", "1").putExtra("catName", "Videos"));
        assertEquals("Videos", HomeActivityTest.text(more, R.id.categoryNameMain));
        RecyclerView list = more.findViewById(R.id.load_recyler_view);
        // The first wait only proves that loading has begun, and the idle then lets queued
        // main-thread work finish before the exact page size is checked.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        idle(300);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Mountain Chase", "Desert Storm Run"), texts(list, R.id.title_tv).subList(0, 2));

        // Scrolling to index 9, the last row of the first page, asks for the next page, and the
        // count grows from 10 to 15, so the second page here holds five items.
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Strings in the Hall", ((TextView) row(list, 14).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void theLiveListShowsEveryChannelAndATapOpensTheLivePlayer() {
        loadMasterData();
        HomeActivity home = openHome();
        waitUntil(() -> home.findViewById(R.id.liveMoreButton).isShown());
        home.findViewById(R.id.liveMoreButton).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(2, intent.getIntExtra("more_data_tag", 0));

        MoreActivity more = open(MoreActivity.class, intent);
        assertEquals("Live", HomeActivityTest.text(more, R.id.categoryNameMain));
        RecyclerView list = more.findViewById(R.id.load_recyler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        idle(300);
        assertEquals(Arrays.asList("City News 24", "Sports Live One", "Music Beats TV", "Cup Final Live", "Travel Now",
                "Evening Concert"), allTexts(list, R.id.title_tv));
        // Row 3 is "Cup Final Live", and it is marked with the upcoming label rather than being
        // playable.
        assertEquals(more.getString(R.string.upcoming_txt), ((TextView) row(list, 3).findViewById(R.id.tv_content_status)).getText().toString());

        // Tapping the upcoming row must start no activity.
        tap(list, row(list, 3));
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(list, row(list, 0));
        Intent player = nextStartedActivity();
        // A single tap on row 0 starts exactly one activity, the live player.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(SolraRioPlayerActivityLive.class.getName(), player.getComponent().getClassName());
        assertEquals("l1", player.getStringExtra("CONTENT_ID"));
        assertEquals("City News 24", player.getStringExtra("CONTENT_NAME"));
        assertEquals("http://127.0.0.1:" + backend.port() + "/stream/l1.m3u8", player.getStringExtra("VIDEO_URL"));
    }

    /** A finger tap (down, then up) in the middle of the row, through the list's touch handling. */
    private static void tap(RecyclerView list, View row) {
        // The centre is taken in the list's own coordinates, so for a row at left 0 and width
        // 1080, x is 540.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event arrives 50 ms after the down at the same point, so the list sees a tap and
        // not a drag, and the idle afterwards lets the click handler run.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }
}
