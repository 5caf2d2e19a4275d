/*
 * Checks that opening home, for a logged-in subscriber, fetches the subscription and stores its
 * package details and end time in preferences. It also checks that a later resume clears them once
 * the stored server time passes that end. The ActivityController is kept so that pause and resume
 * can be driven after setup.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.BackendTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;

public class HomeSubscriptionTest extends BackendTestCase {

    /** Home's resume stores the subscriber's package, and drops it once the server time passes its end. */
    @Test
    public void homeStoresTheSubscribersPackageAndClearsItOnceExpired() throws Exception {
        // Master data is loaded first, so home has what it needs before the subscription refresh.
        loadMasterData();
        // The server time that the splash stores from the master data.
        prefs.setPreferencesLong(app, "timestamp", System.currentTimeMillis());
        logIn("subscriber@example.com");

        // `setup` runs create, start and resume, and resume starts the subscription refresh.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        // The refresh runs asynchronously, and the subscribed flag changing to "1" signals that it
        // has stored its results.
        waitUntil(() -> "1".equals(prefs.getPreferencesString(app, Constant.IS_SUBSCRIBED_USER)));
        assertEquals("0", prefs.getPreferencesString(app, "free_days"));
        assertEquals("1", prefs.getPreferencesString(app, "subscription_package_id"));
        assertEquals("Monthly", prefs.getPreferencesString(app, "subscription_package_name"));
        assertEquals("199", prefs.getPreferencesString(app, "subscription_package_price"));
        assertEquals("2024-01-01 00:00:00", prefs.getPreferencesString(app, "subscription_package_start_date"));
        assertEquals("2099-12-31 23:59:59", prefs.getPreferencesString(app, "package_expriy-date"));
        // The stored end time must equal the expiry text parsed with this same pattern in the
        // default time zone.
        long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-12-31 23:59:59").getTime();
        assertEquals(end, prefs.getPreferencesLong(app, "subs_finish_date"));

        // Moving the stored server time to one second after the end makes the package look
        // expired.
        prefs.setPreferencesLong(app, "timestamp", end + 1000);
        // A pause and resume runs the expiry check again without recreating the activity.
        home.pause().resume();
        // After expiry, the subscribed flag and package id are empty and the end time is reset to
        // 0.
        assertTrue(TextUtils.isEmpty(prefs.getPreferencesString(app, Constant.IS_SUBSCRIBED_USER)));
        assertTrue(TextUtils.isEmpty(prefs.getPreferencesString(app, "subscription_package_id")));
        assertEquals(0, prefs.getPreferencesLong(app, "subs_finish_date"));
    }
}
