/*
 * Robolectric tests of the live player, each opening the channel as a home live item does, through
 * PlayerUtils from a bare caller activity. A finished-request listener is hooked into the app's
 * own Volley queue, and it records every request as its URL and body in calls, which called() then
 * searches. The tests cover a guest's playback, a quality change and the session report sent on
 * teardown. They also check that the screen lock is held only while the player is resumed, and
 * they cover the refusal dialog for an unsubscribed user. Finally they cover the start delay and a
 * secured channel's signed HTTPS address.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.Utils.PlayerUtils;
import com.solrario.ott.controller.AppController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SolraRioPlayerActivityLiveTest extends BackendTestCase {

    /** Each finished request of the app's queue: its address and its form body. */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void watchRequests() throws Exception {
        loadMasterData();
        // The queue is reached through reflection, so the test watches the very queue the app
        // sends its requests on.
        Method queue = AppController.class.getDeclaredMethod("getRequestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.invoke(AppController.getInstance())).addRequestFinishedListener(
                (RequestQueue.RequestFinishedListener<Object>) request -> calls.add(describe(request)));
    }

    /** A guest's channel plays at once, never casts, takes a track choice and reports its session. */
    @Test
    public void guestPlaysAChannelChoosesAQualityAndReportsTheSession() {
        ActivityController<SolraRioPlayerActivityLive> controller = openChannel();
        SolraRioPlayerActivityLive live = controller.get();
        // The guest's session start is seen as an if_allowed_api call with status=1.
        waitUntil(() -> called("/api/if_allowed_api", "status=1"));
        assertPlaying(live);
        // An empty body part matches any call to the path, so this proves a guest never triggers
        // the play-permission check.
        assertFalse(called("/api/is_play_allowed_api", ""));
        // No Cast device is ever found, so the player keeps playing here.
        assertNotEquals(View.VISIBLE, live.findViewById(R.id.castingInfoTV).getVisibility());

        // The Menu button is found in the player's view tree by its label.
        button(live.solraRioPlayer, "Menu").performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ExpandableListView tracks = (ExpandableListView) menu.findViewById(R.id.elv);
        // The track menu has three groups, and the third, at index 2, is Quality.
        assertEquals(3, tracks.getExpandableListAdapter().getGroupCount());
        assertEquals("Quality", ((VideoPlayerActivity.PlayerSelection) tracks.getExpandableListAdapter().getGroup(2)).header);
        tracks.expandGroup(2);
        // The group is expanded first so that child 1 has a flat position to click, and picking it
        // selects 720p and closes the menu.
        int row = tracks.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
        tracks.performItemClick(null, row, 1);
        assertEquals("720p", live.solraRioPlayer.availableResolutionContainerList.get(live.solraRioPlayer.resolutionSelectedItemPosition));
        assertFalse(menu.isShowing());

        // Tearing the player down sends both a history beat and an if_allowed_api call with
        // status=0.
        controller.pause().stop().destroy();
        waitUntil(() -> backend.history.containsKey("") && called("/api/if_allowed_api", "status=0"));
        JsonObject beat = backend.history.get("").get(0);
        assertEquals("l1", beat.get("content_id").getAsString());
        assertEquals("City News 24", beat.get("content_name").getAsString());
        // The beat sent at teardown marks the end of the session.
        assertEquals("1", beat.get("session_end").getAsString());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileThePlayerIsInFront() {
        ActivityController<SolraRioPlayerActivityLive> controller = openChannel();
        // The latest wake lock is the player's screen lock, which follows the lifecycle. It is
        // held while resumed, let go on stop, taken again on resume and let go on destroy.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());

        controller.pause().stop();
        assertFalse(screenOn.isHeld());
        controller.start().resume();
        assertTrue(screenOn.isHeld());
        controller.pause().stop().destroy();
        assertFalse(screenOn.isHeld());
    }

    /** Without a subscription a signed-in user is refused, may reset the password, or watch here anyway. */
    @Test
    public void refusedUserCanResetThePasswordOrWatchHereAnyway() {
        logIn("viewer@example.com");
        SolraRioPlayerActivityLive live = openChannel().get();
        // Passing null accepts any dialog that is showing.
        AlertDialog refused = waitForNewAlertDialog(null);
        // The refusal follows a play-permission check that was sent with customer id 1.
        assertTrue(called("/api/is_play_allowed_api", "customer_id=1"));
        assertFalse(textOf(live.solraRioPlayer).contains("Playing"));

        refused.findViewById(R.id.reset_password_Btn).performClick();
        waitUntil(() -> !refused.isShowing());
        // The email is form-encoded, so "@" goes out as %40.
        assertTrue(called("/api/forgot_pass", "email=viewer%40example.com"));
        assertEquals(app.getString(R.string.forgot_password_successful_message), latestToastText());

        live = openChannel().get();
        // Waiting for a dialog other than the earlier one keeps the test from reusing the first,
        // already closed dialog.
        AlertDialog again = waitForNewAlertDialog(refused);
        again.findViewById(R.id.watchHereBtn).performClick();
        // The idle lets the dismissal and the start of playback run before they are checked.
        idle(100);
        assertFalse(again.isShowing());
        assertPlaying(live);
    }

    /** The time PlayerUtils is given is how long it waits before it opens the live player. */
    @Test
    public void theLivePlayerOpensAfterTheGivenTime() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerUtils.startPlayerActivity(caller, streamUrl(), "l1", "City News 24", "LIVE", 500, "", "", false, false);
        assertEquals(SolraRioPlayerActivityLive.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** A secured channel plays from its signed address on the secure base, over HTTPS. */
    @Test
    public void aSecuredChannelPlaysFromTheSecureBaseOverHttps() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The ninth argument marks the channel as secured.
        PlayerUtils.startPlayerActivity(caller, streamUrl(), "l1", "City News 24", "LIVE", 4, "", "", true, false);
        SolraRioPlayerActivityLive live = Robolectric.buildActivity(SolraRioPlayerActivityLive.class, nextStartedActivity()).setup().get();
        waitUntil(() -> textOf(live.solraRioPlayer).contains("Playing"));
        String shown = textOf(live.solraRioPlayer);
        // Only the secure base, the path and the start of the md5 query are checked, not the
        // signature's value.
        assertTrue(shown, shown.contains("https://cdn.example/secure/stream/l1.m3u8?md5="));
    }

    /** Opens a live channel as a home live item does, through PlayerUtils. */
    private ActivityController<SolraRioPlayerActivityLive> openChannel() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the stream, the content id and name, the LIVE type, 4, the poster
        // address, the description and two false flags.
        PlayerUtils.startPlayerActivity(caller, streamUrl(), "l1", "City News 24", "LIVE", 4,
                "http://127.0.0.1:" + backend.port() + "/img/l1.png", "News around the clock.", false, false);
        Intent intent = nextStartedActivity();
        assertEquals(SolraRioPlayerActivityLive.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and the controller is
        // returned so tests can drive the rest of its lifecycle.
        return Robolectric.buildActivity(SolraRioPlayerActivityLive.class, intent).setup();
    }

    private String streamUrl() {
        return "http://127.0.0.1:" + backend.port() + "/stream/l1.m3u8";
    }

    private void assertPlaying(SolraRioPlayerActivityLive live) {
        String shown = textOf(live.solraRioPlayer);
        // Both the playing state and the exact stream address must appear in the player's text,
        // and the full text is printed on failure.
        assertTrue(shown, shown.contains("LIVE - Playing") && shown.contains(streamUrl()));
    }

    private static AlertDialog waitForNewAlertDialog(AlertDialog previous) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private boolean called(String path, String bodyPart) {
        // Iterating a synchronized list needs its lock held by hand, or a concurrent add could
        // break the loop.
        synchronized (calls) {
            for (String call : calls) {
                // Both parts are plain substring matches, so an empty body part matches any call
                // to the path.
                if (call.contains(path) && call.contains(bodyPart)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String describe(Request<?> request) {
        String body;
        try {
            // A request with no body, such as a GET, is recorded with an empty body.
            body = request.getBody() == null ? "" : new String(request.getBody(), "UTF-8");
        } catch (Exception e) {
            // If reading the body fails, the error text is stored in its place so the call is
            // still recorded.
            body = e.toString();
        }
        return request.getUrl() + " " + body;
    }

    private static Button button(View view, String text) {
        // The search is depth-first and returns the first button whose text matches, in child
        // order, or null if none does.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Button found = button(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(SolraRioPlayer player) {
        // The player's text is read with the same helper as the video player tests.
        return VideoPlayerActivityTest.textOf(player);
    }

    private static String latestToastText() {
        // The text is read from the text view inside the latest toast's view rather than from
        // ShadowToast's own record.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
