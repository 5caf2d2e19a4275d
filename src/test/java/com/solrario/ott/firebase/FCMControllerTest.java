/*
 * Checks FCMController.registerToken against the local backend. A push id stored under
 * "oneSignalId" is sent with the device data and then recorded as "oneSignalIdOld". No request is
 * sent when the id matches the recorded one or while "serious" is set. The controller is a
 * singleton, so it is reset before each test.
 */
package com.solrario.ott.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.solrario.ott.BackendTestCase;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

public class FCMControllerTest extends BackendTestCase {

    @Before
    public void forgetTheControllerOfAnEarlierTest() throws Exception {
        // The singleton keeps the context of whichever test made it first; each test has its own application.
        Field instance = FCMController.class.getDeclaredField("mFcmController");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void registerTokenSendsUpdateDeviceOnlyForAPushIdNotYetSent() {
        loadMasterData();
        // READ_PHONE_STATE is granted here, while the second test makes the telephony shadow
        // refuse device id reads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // as SplashActivity's OneSignal idsAvailable handler stores it
        prefs.setPreferencesString(app, "oneSignalId", "push-1");

        FCMController.getInstance(app).registerToken();
        // The request runs in the background, so the test waits for the recorded id before reading
        // what the backend received.
        waitUntil(() -> "push-1".equals(prefs.getPreferencesString(app, "oneSignalIdOld")));
        JsonObject device = backend.devices.get("");
        assertEquals("push-1", device.get("one_signal_id").getAsString());
        assertEquals("app", device.get("device_type").getAsString());
        assertEquals(PreferenceData.getAppSessionId(app), device.get("app_session_id").getAsString());

        // the same id again, or a new one while "serious" is set: nothing is sent
        backend.devices.clear();
        FCMController.getInstance(app).registerToken();
        prefs.setPreferencesString(app, "oneSignalId", "push-2");
        prefs.setPreferenceBoolean(app, "serious", true);
        FCMController.getInstance(app).registerToken();
        // Proving that nothing was sent needs a fixed wait rather than waitUntil, so
        // letRequestsArrive gives any request time to arrive first.
        letRequestsArrive();
        assertTrue(backend.devices.toString(), backend.devices.isEmpty());

        // a new id once the emergency is over is sent
        prefs.setPreferenceBoolean(app, "serious", false);
        FCMController.getInstance(app).registerToken();
        waitUntil(() -> "push-2".equals(prefs.getPreferencesString(app, "oneSignalIdOld")));
        assertEquals("push-2", backend.devices.get("").get("one_signal_id").getAsString());
    }

    @Test
    public void registerTokenCompletesWhereThePhoneRefusesItsDeviceId() {
        loadMasterData();
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        prefs.setPreferencesString(app, "oneSignalId", "push-3");

        FCMController.getInstance(app).registerToken();
        waitUntil(() -> "push-3".equals(prefs.getPreferencesString(app, "oneSignalIdOld")));
        assertEquals("push-3", backend.devices.get("").get("one_signal_id").getAsString());
    }

    /**
     * Alternates main-looper idling with short real sleeps, 20 times, so background network
     * threads get wall-clock time and their posted callbacks run. An interrupt becomes an
     * AssertionError so the test fails instead of going on early.
     */
    private static void letRequestsArrive() {
        for (int i = 0; i < 20; i++) {
            idle(50);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
