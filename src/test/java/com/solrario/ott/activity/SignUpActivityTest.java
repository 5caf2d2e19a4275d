/*
 * Tests of SignUpActivity against the test backend, reusing the user-id key, Google result builder
 * and view and toast helpers of LoginActivityTest. Email sign-up with a picked country code stores
 * the user and opens home. A taken email is refused with a toast. A Google result signs the user
 * up through social login. The Facebook button starts the SDK's login activity. Before each test
 * the phone-state permission is granted and master data is loaded.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.LoginActivityTest.USER_ID;
import static com.solrario.ott.activity.LoginActivityTest.googleResult;
import static com.solrario.ott.activity.LoginActivityTest.toastText;
import static com.solrario.ott.activity.LoginActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.google.gson.JsonObject;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends BackendTestCase {

    @Before
    public void setUp() {
        // The permission is granted before any sign-up screen opens, so the tests run as if the
        // user had already allowed phone-state access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loadMasterData();
    }

    @Test
    public void emailSignUpWithPickedCountryStoresTheUserAndOpensHome() {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        TextView code = signUp.findViewById(R.id.codeSelectedTextview);
        code.performClick();
        // The country picker is shown as a popup whose content is a ListView.
        ListView countries = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < countries.getCount(); i++) {
            // Each row is built from the adapter, so every country can be reached whether or not
            // the list has laid it out.
            TextView row = countries.getAdapter().getView(i, null, countries).findViewById(R.id.country_name);
            if (row.getText().toString().equals("United Kingdom")) {
                countries.performItemClick(row, i, i);
            }
        }
        // Picking United Kingdom sets the shown dialling code.
        assertEquals("+44", code.getText().toString());

        fill(signUp, "Cara", "Diaz", "cara.diaz@example.com", "7700900123", "secret123", "secret123");
        signUp.findViewById(R.id.signInBtn).performClick();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        String id = prefs.getPreferencesString(app, USER_ID);
        JsonObject user = backend.users.get(id);
        assertEquals("cara.diaz@example.com", user.get("email").getAsString());
        // The stored number is the picked code joined to the typed number, so "+44" and
        // "7700900123" give "+447700900123".
        assertEquals("+447700900123", user.get("contact_no").getAsString());
        // These markers record that the user came in through the app's own email login.
        assertEquals("1", prefs.getUserIfLoginVeqta(app, "through"));
        assertEquals("veqta", prefs.getFromLogedIn(app, "fromLogedin"));
    }

    @Test
    public void takenEmailIsRefusedWithTheAlreadyRegisteredToast() {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        fill(signUp, "Vera", "View", "viewer@example.com", "9876543210", "secret123", "secret123");
        signUp.findViewById(R.id.signInBtn).performClick();

        // The toast appears only after the backend replies, and only its start is compared.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toastText().startsWith("This Email Id or phone number is already registered"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // A refused sign-up saves no user id, so the stored value stays empty.
        assertEquals("", prefs.getPreferencesString(app, USER_ID));
    }

    @Test
    public void googleResultSignsUpThroughSocialLoginAndOpensHome() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        withText(signUp, "Sign up with Google").performClick();
        // The Google sign-in intent is kept, and the app's started-activity queue is cleared, so
        // that the next started activity read is the home launch.
        Intent signIn = shadowOf(signUp).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();

        // A Google result for that same intent is fed back as if the user had picked the account
        // g-88.
        shadowOf(signUp).receiveResult(signIn, Activity.RESULT_OK, googleResult("g-88", "Eve Fox", "eve.fox@example.com"));

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        JsonObject user = backend.users.get(prefs.getPreferencesString(app, USER_ID));
        assertEquals("google", user.get("provider").getAsString());
        assertEquals("eve.fox@example.com", user.get("email").getAsString());
        // Only the first word of the display name "Eve Fox" is stored as the first name.
        assertEquals("Eve", prefs.getUSerName(app, "first_name"));
        assertEquals("1", prefs.getUserIfLoginVeqta(app, "through"));
    }

    @Test
    public void facebookButtonStartsTheSdkLogin() {
        SignUpActivity signUp = open(SignUpActivity.class, new Intent(app, SignUpActivity.class));
        withText(signUp, "Sign up with Facebook").performClick();
        ShadowActivity.IntentForResult started = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code is the SDK's login code, so the result is routed back to the Facebook
        // callback manager.
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), started.requestCode);
    }

    private static void fill(Activity a, String first, String last, String email, String phone, String pass, String confirm) {
        ((EditText) a.findViewById(R.id.firstName)).setText(first);
        ((EditText) a.findViewById(R.id.lastName)).setText(last);
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.mobileNumber)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(pass);
        ((EditText) a.findViewById(R.id.confirm_password)).setText(confirm);
    }
}
