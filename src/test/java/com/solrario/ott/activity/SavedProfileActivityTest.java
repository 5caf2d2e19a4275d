/*
 * Checks that a paying subscriber's My Account screen shows the profile and plan held by the test
 * backend. The test signs in, waits for the home screen's subscription refresh and opens
 * SavedProfileActivity from the navigation group.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.tapGroup;
import static com.solrario.ott.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Test;

public class SavedProfileActivityTest extends BackendTestCase {

    @Test
    public void myAccountShowsTheStoredProfileAndSubscription() {
        loadMasterData();
        logIn("subscriber@example.com");
        HomeActivity home = openHome();
        // The wait lasts until home has stored the subscribed flag, so the profile screen is
        // opened only after the subscription details are saved.
        waitUntil(() -> "1".equals(prefs.getPreferencesString(app, Constant.IS_SUBSCRIBED_USER)));

        // The navigation group is found by its label.
        tapGroup(home, "MY ACCOUNT");
        Intent next = nextStartedActivity();
        assertEquals(SavedProfileActivity.class.getName(), next.getComponent().getClassName());
        SavedProfileActivity profile = open(SavedProfileActivity.class, next);
        assertEquals("Paid Subscriber", text(profile, R.id.username));
        assertEquals("subscriber@example.com", text(profile, R.id.email_address));
        assertEquals("+919876543211", text(profile, R.id.phone_number));
        assertEquals("Female", text(profile, R.id.gender));
        assertEquals("Monthly", text(profile, R.id.subsPlanTextView));
        assertEquals("31 Dec 2099", text(profile, R.id.expTextView));
    }
}
