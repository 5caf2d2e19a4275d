/*
 * Checks the gate that `StartActivityUttils.startPlayerActivity` puts in front of the player by
 * running it three times on the same caller and two-item playlist. Between runs the test changes
 * only the stored subscription preferences and the network state. Without a subscription or free
 * days, the payment screen opens. With free days, the player opens with the playlist extras. With
 * no active network, nothing starts and a toast appears.
 */
package com.solrario.ott.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.activity.PaymentActivity;
import com.solrario.ott.activity.VideoPlayerActivity;
import com.solrario.ott.models.home.ContentHome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class StartActivityUttilsTest extends BackendTestCase {

    /** The licence gate in front of the VOD player. */
    @Test
    public void playOpensPaymentWithoutSubscriptionThePlayerWithFreeDaysAndNothingOffline() {
        // A bare Activity, built and set up by Robolectric, serves only as the context that starts
        // the next screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ContentHome> playlist = new ArrayList<>();
        // Two items, so the started intent's playlist extra can be checked for size 2 and the
        // index extra of 1 points at the second item.
        for (String id : new String[]{"v1", "v2"}) {
            ContentHome item = new ContentHome();
            item.id = id;
            // Stream URLs point at the local test backend on its current port.
            item.url = "http://127.0.0.1:" + backend.port() + "/stream/" + id + ".m3u8";
            playlist.add(item);
        }

        // What the subscription refresh stores for a user with neither free days nor a package.
        prefs.setPreferencesString(app, "free_days", "0");
        // Both keys stay at "0" here, and `free_days` is the only one changed before the second
        // call. Free days alone are therefore enough to pass the gate.
        prefs.setPreferencesString(app, Constant.IS_SUBSCRIBED_USER, "0");
        // The index 1, parent id "111" and origin "playList" passed here reappear as the `index`,
        // `parentId` and `from_where` extras asserted on the player intent.
        StartActivityUttils.startPlayerActivity(caller, playlist, 1, "2", "0", "111", "playList");
        assertEquals(PaymentActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // A redeemed coupon's free days alone unlock playback.
        prefs.setPreferencesString(app, "free_days", "7");
        StartActivityUttils.startPlayerActivity(caller, playlist, 1, "2", "0", "111", "playList");
        Intent player = nextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The default of -1 makes a missing `index` extra fail the check rather than read as 0.
        assertEquals(1, player.getIntExtra("index", -1));
        assertEquals("playList", player.getStringExtra("from_where"));
        assertEquals("111", player.getStringExtra("parentId"));
        // The playlist travels as a Serializable extra, so it is cast back to a list to count its
        // two items.
        assertEquals(2, ((ArrayList<?>) player.getSerializableExtra("playlist")).size());

        // Clearing the shadow ConnectivityManager's active network makes the device look offline
        // for the third call.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivityUttils.startPlayerActivity(caller, playlist, 1, "2", "0", "111", "playList");
        // The connectivity refusal surfaces through the main looper, so 100 ms of idling lets the
        // toast post before the checks.
        idle(100);
        // The free days are still "7", so a missing start here is caused by the offline state, not
        // by the licence rules.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Internet not available, Cross check your internet connectivity and try again.",
                ShadowToast.getTextOfLatestToast());
    }
}
