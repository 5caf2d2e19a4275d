/*
 * Follows a subscribed user's tap from a home row item into VideoPlayerActivity. The home screen
 * yields the intent, which is then opened on its own, and the player's shown text, action-bar
 * title and related list confirm what plays. textOf collects the text of a view tree, and titleAt
 * forces a layout so the related rows exist before they are read.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Test;

public class VideoPlayerActivityTest extends BackendTestCase {

    /** A subscriber's tap on a home row item plays it, lists the row's others, and a tapped one plays next. */
    @Test
    public void subscriberPlaysAHomeRowItemAndThenATappedRelatedOne() {
        loadMasterData();
        // The subscriber flag is set before home opens, so the home row tap is made as a
        // subscribed user.
        prefs.setPreferencesString(app, Constant.IS_SUBSCRIBED_USER, "1");
        HomeActivity home = HomeActivityTest.openHome();
        RecyclerView rows = home.findViewById(R.id.displaycategoryRecyclerview);
        // The first item of the first home row is the one tapped.
        RecyclerView movies = rows.getChildAt(0).findViewById(R.id.home_category_items);
        movies.getChildAt(0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        VideoPlayerActivity player = open(VideoPlayerActivity.class, intent);
        idle(100);
        assertPlaying(player, "v1", "Mountain Chase");
        RecyclerView related = (RecyclerView) player.findViewById(R.id.more_recycler_view);
        assertEquals(View.VISIBLE, player.findViewById(R.id.releatedItemContainer).getVisibility());
        // The related list shows the row's other item.
        assertEquals("Desert Storm Run", titleAt(related, 0));

        related.getChildAt(0).performClick();
        idle(100);
        assertPlaying(player, "v2", "Desert Storm Run");
        // After the switch, the item that was playing heads the related list.
        assertEquals("Mountain Chase", titleAt(related, 0));
    }

    private String streamUrl(String id) {
        return "http://127.0.0.1:" + backend.port() + "/stream/" + id + ".m3u8";
    }

    private void assertPlaying(VideoPlayerActivity player, String id, String title) {
        // The check reads the text of every child of the player view, so it holds wherever
        // "Playing" and the stream URL appear inside it.
        String shown = textOf(player.findViewById(R.id.player));
        assertTrue(shown, shown.contains("Playing") && shown.contains(streamUrl(id)));
        assertEquals(title, player.getSupportActionBar().getTitle());
        assertEquals(View.GONE, player.findViewById(R.id.progress_bar_top).getVisibility());
    }

    private static String titleAt(RecyclerView list, int position) {
        // measure(0, 0) passes an UNSPECIFIED spec, and the layout call gives the list a 1080x1920
        // area so its rows are created before getChildAt is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(position).findViewById(R.id.related_item_title)).getText().toString();
    }

    /** The text a view shows, with that of all its children. */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView's text ends with a newline so siblings' texts don't run together.
            // Groups recurse depth-first in child order.
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
