/*
 * Drives SplashActivity under Robolectric against the local backend from BackendTestCase, and
 * checks where each launch ends up: the next started activity, the dialog shown, and the values
 * left in preferences. Tests shape the backend's replies by editing backend.data, mainly its
 * "master" and "app_version" objects, before calling launch. This lets one test launch several
 * times with different data and compare the results. The launch helper grants both permissions
 * first so the permission gate is passed, while the two permission tests open the activity
 * directly to reach the gate. Emergency state is read through the "serious", "critical" and
 * "disaster_key" preference flags.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.firebase.PreferenceData;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

public class SplashActivityTest extends BackendTestCase {
    /**
     * These are the two permissions the splash gate asks for. launch grants them so the gate is
     * passed, and the permission tests compare the requested set against them as sets, so order
     * does not matter.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void launchStoresTheApiAddressesAndOpensHome() {
        // Setting "critical" beforehand means the later assertFalse proves that a flag which was
        // on got cleared, not just that it was never set.
        prefs.setPreferenceBoolean(app, "critical", true);
        launch();

        Intent next = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String loginApi = PreferenceData.getStringAPI(app, "login_api");
        // The stored login address must start at the local backend's port, and the loginApi
        // message shows the actual value if the prefix check fails.
        assertTrue(loginApi, loginApi.startsWith("http://127.0.0.1:" + backend.port() + "/api/login_api"));
        assertEquals("0", prefs.getPreferencesString(app, "is_login_api_enc"));
        // Only the presence of "content_version" inside the stored VERSION string and a positive
        // timestamp are checked, not their exact values.
        assertTrue(prefs.getPreferencesString(app, "VERSION").contains("content_version"));
        assertTrue(prefs.getPreferencesLong(app, "timestamp") > 0);
        // status "0" clears every emergency flag
        assertFalse(prefs.getPreferenceBoolean(app, "critical"));
        assertFalse(prefs.getPreferenceBoolean(app, "serious"));
    }

    @Test
    public void backendDownHidesTheSpinnerAndStops() {
        // Stopping the backend before the launch makes every splash request fail.
        backend.stop();
        SplashActivity splash = launch();
        View spinner = splash.findViewById(R.id.progressBar2);

        // The spinner is hidden only after the failed request returns, so the test waits for that
        // rather than checking straight after launch.
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        // The extra idle gives delayed navigation time to run. No started activity and an empty
        // login_api then show that the failure stops the flow without storing addresses.
        idle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PreferenceData.getStringAPIWithoutToken(app, "login_api"));
    }

    @Test
    public void disasterStatusShowsAnExitDialogThatOnlyClosesTheApp() {
        // Status "3" in the master reply is the disaster case.
        master().addProperty("status", "3");
        SplashActivity splash = launch();

        Dialog dialog = latestDialog();
        // Because the dialog can't be cancelled, its OK button is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app.getString(R.string.disaster_condition), text(dialog, R.id.messageTxt));
        assertTrue(prefs.getPreferenceBoolean(app, "serious"));
        assertTrue(prefs.getPreferenceBoolean(app, "disaster_key"));

        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(splash.isFinishing());
        // Even after 3.5 s of idling nothing has been started, so OK only finishes the splash.
        idle(3500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void criticalStatusSkipsTheUpdateCheckAndOpensTheLiveListUntilStatusOneClearsIt() {
        // "critical" as a live-mode push leaves it; a minimum version and a server version above the installed 1.0
        prefs.setPreferenceBoolean(app, "critical", true);
        // Status "2" combines with a min_version and a server version of 2.0, both above the
        // installed 1.0, which would otherwise raise the update dialog. The null dialog check
        // shows the critical path skips it.
        master().addProperty("status", "2");
        master().addProperty("min_version", "2.0");
        backend.data.getAsJsonObject("app_version").addProperty("version", "2.0");
        launch();

        Intent next = nextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        // These are the same extras the live-mode push puts on its MoreActivity intent.
        assertEquals(2, next.getIntExtra("more_data_tag", 0));
        assertEquals("notification_content", next.getStringExtra("from_where"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(prefs.getPreferenceBoolean(app, "serious"));

        // The second launch reuses the edited backend data with status "1" and min_version back at
        // 1.0, so no update applies. Home opens, "critical" is cleared, and "serious" stays on.
        master().addProperty("status", "1");
        master().addProperty("min_version", "1.0");
        launch();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getPreferenceBoolean(app, "critical"));
        assertTrue(prefs.getPreferenceBoolean(app, "serious"));
    }

    @Test
    public void higherMinimumAndServerVersionsShowTheUpdateDialog() {
        // The dialog needs a min_version above the installed 1.0. The server version is raised
        // from 1.0 to 2.0 between the two launches to show it is needed as well.
        master().addProperty("min_version", "2.0");
        JsonObject appVersion = backend.data.getAsJsonObject("app_version");
        appVersion.addProperty("version", "1.0");
        launch();
        // the server has nothing newer than the installed 1.0: no dialog, home opens
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // The server version is now 2.0, above the installed 1.0, and with the 2.0 minimum the
        // second launch shows the dialog.
        appVersion.addProperty("version", "2.0");
        SplashActivity splash = launch();
        Dialog dialog = latestDialog();
        assertEquals(appVersion.get("message").getAsString(), text(dialog, R.id.messageTxt));
        assertFalse(shadowOf(dialog).isCancelable());
        // The spinner is hidden while the dialog waits for a choice.
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar2).getVisibility());
        // Cancel on an optional update lets the splash go on to home.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // a forced update offers no cancel; Update opens the store and closes the app
        appVersion.addProperty("type", "force");
        splash = launch();
        Dialog forced = latestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.cancelBtn).getVisibility());
        forced.findViewById(R.id.updateBtn).performClick();
        // Update starts an ACTION_VIEW intent for the store page of this package, and the splash
        // finishes.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aThreePartInstalledVersionAboveTheMinimumOpensHome() {
        // 1.10.0 is above 1.9, though as a decimal 1.10 reads below it
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        master().addProperty("min_version", "1.9");
        launch();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aContentVersionReplyWithoutSuccessStillOpensHome() throws Exception {
        // The backend's HttpServer is held in a private field, so reflection reaches it to
        // register a handler for the content_version path.
        Field server = BackendServer.class.getDeclaredField("server");
        server.setAccessible(true);
        ((HttpServer) server.get(backend)).createContext("/api/content_version", exchange -> {
            // The reply carries code 0 and a message but no version data.
            byte[] body = "{\"code\":0,\"message\":\"No versions\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        launch();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerVersionOfThreePartsAboveTheInstalledOneShowsTheUpdateDialog() {
        // The three-part server version 2.0.1 is above the installed 1.0, so the update dialog
        // appears with the server's message. Nothing is started because the dialog waits for a
        // choice.
        master().addProperty("min_version", "2.0");
        backend.data.getAsJsonObject("app_version").addProperty("version", "2.0.1");
        launch();
        assertEquals(backend.data.getAsJsonObject("app_version").get("message").getAsString(), text(latestDialog(), R.id.messageTxt));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsADialogWhoseOkCloses() {
        // A null active network makes the device look offline to the splash.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.network_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs pending main-looper tasks so the effects of the OK click are applied before
        // isFinishing is read.
        idle(0);
        assertTrue(splash.isFinishing());
        // An empty login_api shows that no addresses were fetched or stored while offline.
        assertEquals("", PreferenceData.getStringAPIWithoutToken(app, "login_api"));
    }

    @Test
    public void permissionGateRequestsBothPermissionsAndGoesOnOnceGranted() {
        // Opened without granting permissions, unlike launch, so the permission info layout is
        // shown.
        SplashActivity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));
        View info = splash.findViewById(R.id.permission_info_layout);
        assertEquals(View.VISIBLE, info.getVisibility());

        splash.findViewById(R.id.permission_access_view).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, request.requestCode);
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        assertEquals(View.GONE, info.getVisibility());
        // Clearing the started activities means the later nextStartedActivity can only come from
        // the grant handling.
        shadowOf(app).clearNextStartedActivities();

        // Robolectric delivers no permission result by itself. The test grants the permissions and
        // calls onRequestPermissionsResult with the same request code and permissions.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsAskAgainThenNeverAskAgainCloses() {
        SplashActivity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));
        View access = splash.findViewById(R.id.permission_access_view);
        access.performClick();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // denied while the system may still ask: the rationale dialog, whose RE-TRY asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, PERMISSIONS, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions", shadowOf(rationale).getTitle().toString());
        // The first request is kept so assertNotSame can prove RE-TRY made a new request rather
        // than leaving the old one.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        // The repeated request asks for both permissions again.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        // denied for good: the info layout returns, and a tap closes the app
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_ID_MULTIPLE_PERMISSIONS, PERMISSIONS, denied);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.permission_info_layout).getVisibility());
        // The started activities are cleared so the null check covers only what the tap starts.
        shadowOf(app).clearNextStartedActivities();
        access.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each call grants both permissions and opens a new SplashActivity, so a test can change
     * backend.data and launch again.
     */
    private SplashActivity launch() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        return open(SplashActivity.class, new Intent(app, SplashActivity.class));
    }

    /**
     * Dialogs appear only after backend replies arrive, so the helper waits until the latest one
     * exists and is showing before returning it.
     */
    private static Dialog latestDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Tests change this object in place before a launch to shape the master reply the splash gets.
     */
    private JsonObject master() {
        return backend.data.getAsJsonObject("master");
    }

    /**
     * The id must name a TextView inside the dialog's layout, otherwise the cast or the lookup
     * fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
