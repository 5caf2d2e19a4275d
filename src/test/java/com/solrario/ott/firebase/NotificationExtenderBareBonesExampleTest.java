/*
 * Feeds OneSignal notification results straight into
 * NotificationExtenderBareBonesExample.onNotificationProcessing. It checks the returned boolean,
 * where false lets OneSignal display the notification, along with the three emergency flags and
 * any activity started. push builds a payload whose "n_type" picks the case: "2" critical, "3"
 * disaster, "1", "0", "6" recovery and "4" another device. One push without data checks the plain
 * path.
 */
package com.solrario.ott.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationExtenderBareBonesExampleTest extends BackendTestCase {
    /**
     * The mask is compared on its own so other flags on the intent don't affect the check.
     */
    private static final int NEW_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
    private NotificationExtenderBareBonesExample service;

    @Before
    public void createService() {
        // A new service is built and created for each test through Robolectric's service
        // controller.
        service = Robolectric.buildService(NotificationExtenderBareBonesExample.class).create().get();
    }

    @Test
    public void emergencyPushesSetTheFlagsAndCriticalOpensTheLiveList() throws Exception {
        assertTrue(push("2"));
        assertFlags(true, true, false);
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("more_data_tag", 0));
        assertEquals("notification_content", live.getStringExtra("from_where"));
        assertEquals(NEW_CLEAR_TASK, live.getFlags() & NEW_CLEAR_TASK);

        // disaster: shown to the user; the next splash shows the exit dialog
        assertFalse(push("3"));
        // Tracing the flags as (serious, critical, disaster): "2" gives (on, on, off), "3" gives
        // (on, off, on), "1" gives (on, off, off), and "0" gives all off.
        assertFlags(true, false, true);
        assertTrue(push("1"));
        assertFlags(true, false, false);
        assertFalse(push("0"));
        assertFlags(false, false, false);
        // None of the "3", "1" or "0" pushes started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recoveryAndSessionPushesClearTheFlagsAndMoveTheUser() throws Exception {
        // Both flags are set first so the recovery push's clearing can be seen.
        prefs.setPreferenceBoolean(app, "serious", true);
        prefs.setPreferenceBoolean(app, "critical", true);
        assertTrue(push("6"));
        assertFlags(false, false, false);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(NEW_CLEAR_TASK, splash.getFlags() & NEW_CLEAR_TASK);

        // on the player neither recovery nor live mode moves the user
        prefs.setPreferenceBoolean(app, "user_play_content", true);
        assertTrue(push("6"));
        assertTrue(push("2"));
        // Neither push started anything while "user_play_content" is set.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the account was opened on another device: flags off, home on a fresh task
        assertTrue(push("4"));
        assertFlags(false, false, false);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_CLEAR_TASK, home.getFlags() & NEW_CLEAR_TASK);
    }

    @Test
    public void aPushWithoutDataIsProcessedAndLeavesTheFlags() {
        prefs.setPreferenceBoolean(app, "serious", true);
        prefs.setPreferenceBoolean(app, "critical", true);
        // No additionalData is set, so the payload carries no n_type.
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.notificationID = "n-plain";
        service.onNotificationProcessing(result);
        // The flags set beforehand are unchanged and nothing is started.
        assertFlags(true, true, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private boolean push(String nType) throws Exception {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        // Each push gets its own notification id built from its type. The "c_type" and "id" values
        // are the same for every push.
        result.payload.notificationID = "n-" + nType;
        result.payload.additionalData = new JSONObject().put("n_type", nType).put("c_type", "1").put("id", "v1");
        return service.onNotificationProcessing(result);
    }

    private void assertFlags(boolean serious, boolean critical, boolean disaster) {
        // Each assertion names its flag so a failure shows which one differs.
        assertEquals("serious", serious, prefs.getPreferenceBoolean(app, "serious"));
        assertEquals("critical", critical, prefs.getPreferenceBoolean(app, "critical"));
        assertEquals("disaster_key", disaster, prefs.getPreferenceBoolean(app, "disaster_key"));
    }
}
