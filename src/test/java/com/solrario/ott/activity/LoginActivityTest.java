/*
 * Tests sign-in on LoginActivity against the local backend. It covers email and password login, a
 * rejected password, Google and Facebook logins, logins on a device that refuses its identity, and
 * the critical mode that blocks social sign-in. Each successful path opens HomeActivity and stores
 * the user id and login source in preferences, and the `through` value differs by path. The static
 * helpers, used by other test classes too, build a Google sign-in result, find a view by its text
 * and read a toast's text.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.api.ApiRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class LoginActivityTest extends BackendTestCase {
    /**
     * The preference key for the logged-in user id combines a fixed prefix with
     * `ApiRequest.TOKEN`.
     */
    static final String USER_ID = "user_id_" + ApiRequest.TOKEN;

    @Before
    public void setUp() {
        // Phone-state permission is granted by default, and one test takes it back through the
        // TelephonyManager shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loadMasterData();
    }

    @Test
    public void emailLoginStoresTheUserAndOpensHome() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("password123");
        login.findViewById(R.id.signInBtn).performClick();

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Email login stores user "1", the source `veqta` and `through` "0". Google stores "2" and
        // Facebook "1".
        assertEquals("1", prefs.getPreferencesString(app, USER_ID));
        assertEquals("veqta", prefs.getFromLogedIn(app, "fromLogedin"));
        assertEquals("0", prefs.getUserIfLoginVeqta(app, "through"));
        assertEquals("viewer@example.com", prefs.getEmailID(app, "email_id"));
    }

    @Test
    public void wrongPasswordShowsTheFailureToastAndStays() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("password999");
        login.findViewById(R.id.signInBtn).performClick();

        // The failure toast appears only after the backend rejects the password, so the test waits
        // for it.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.login_failed_msg), toastText());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A missing user id reads back as "", so nothing was stored.
        assertEquals("", prefs.getPreferencesString(app, USER_ID));
    }

    @Test
    public void googleResultLogsInThroughSocialLoginAndOpensHome() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        withText(login, "Sign in with Google").performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        // Starts recorded so far are cleared, so the next read returns the home start caused by
        // the sign-in result.
        shadowOf(app).clearNextStartedActivities();

        // A successful result is handed back to the login screen as if the Google host activity
        // had returned it.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, googleResult("g-77", "Ann Lee", "ann.lee@example.com"));

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        String id = prefs.getPreferencesString(app, USER_ID);
        // The backend keeps users by the id the app stored, and a Google login is recorded with
        // provider `google` and the Google id as `uid`.
        assertEquals("google", backend.users.get(id).get("provider").getAsString());
        assertEquals("g-77", backend.users.get(id).get("uid").getAsString());
        assertEquals("2", prefs.getUserIfLoginVeqta(app, "through"));
        assertEquals("google", prefs.getFromLogedIn(app, "fromLogedin"));
        // The first name is the first word of the display name, "Ann Lee" giving "Ann".
        assertEquals("Ann", prefs.getUSerName(app, "first_name"));
    }

    @Test
    public void facebookButtonStartsTheSdkLoginAndItsProfileLogsIn() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        withText(login, "Sign in with Facebook").performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        // The Facebook button starts the SDK's FacebookActivity under the request code of the
        // SDK's login offset.
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), started.requestCode);
        shadowOf(app).clearNextStartedActivities();

        // What LoginPresenter hands on from the Graph profile (the Graph service itself can't be reached).
        login.successfulCallbackFromFacebook("fb-5", "Bob", "Ray", "male", "", "", "Bob Ray", "bob.ray@example.com", "", "", 1, "");

        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        String id = prefs.getPreferencesString(app, USER_ID);
        assertEquals("facebook", backend.users.get(id).get("provider").getAsString());
        assertEquals("1", prefs.getUserIfLoginVeqta(app, "through"));
        // The email from the Facebook profile is stored as the user's email.
        assertEquals("bob.ray@example.com", prefs.getEmailID(app, "email_id"));
    }

    @Test
    public void loginsGoThroughWhereThePhoneRefusesItsDeviceId() throws Exception {
        // as on a recent Android version, or once the phone-state permission is taken back
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        // Email login must still succeed when the device id cannot be read.
        logIn("viewer@example.com");
        assertEquals("veqta", prefs.getFromLogedIn(app, "fromLogedin"));

        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        withText(login, "Sign in with Google").performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, googleResult("g-78", "Cal Day", "cal.day@example.com"));
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("google", prefs.getFromLogedIn(app, "fromLogedin"));

        login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A Facebook login on the same device must also reach home with source `facebook`.
        login.successfulCallbackFromFacebook("fb-6", "Dee Fox", "Dee", "Fox", "dee.fox@example.com", "", "", "", "", "", 1, "");
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("facebook", prefs.getFromLogedIn(app, "fromLogedin"));
    }

    @Test
    public void criticalModeRefusesSocialSignIn() {
        // Setting the `critical` flag makes the screen refuse new social sign-ins.
        prefs.setPreferenceBoolean(app, "critical", true);
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        withText(login, "Sign in with Facebook").performClick();
        // Facebook is refused with a toast that starts with the closed-registration notice.
        assertTrue(toastText().startsWith("We have closed the new registration"));
        withText(login, "Sign in with Google").performClick();
        // Google starts no sign-in activity at all.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    /**
     * The result the sign-in host returns: a real account, made by play-services-auth's own reader of its
     * stored-account JSON, under the extra that Auth.GoogleSignInApi.getSignInResultFromIntent reads.
     */
    static Intent googleResult(String id, String name, String email) throws Exception {
        // The account JSON holds the fields the library's reader takes, including the id, display
        // name, email and granted scopes.
        JSONObject account = new JSONObject().put("id", id).put("displayName", name).put("email", email)
                .put("photoUrl", "http://127.0.0.1/img/" + id + ".png").put("expirationTime", "9999999999999")
                .put("obfuscatedIdentifier", id).put("grantedScopes", new JSONArray().put("email"));
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // If nothing matches, `get(0)` throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static String toastText() {
        // The login screen's toasts use a custom view, so the text is read from its `R.id.text`
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
