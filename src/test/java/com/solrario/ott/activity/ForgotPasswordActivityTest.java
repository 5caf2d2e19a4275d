/*
 * Covers both outcomes of the password-reset form against the local backend. A registered email
 * returns to a new LoginActivity, finishes the form and shows the success toast. An unknown email
 * leaves the form open with an error on the email field and starts nothing.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.LoginActivityTest.toastText;
import static com.solrario.ott.activity.LoginActivityTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Before;
import org.junit.Test;

public class ForgotPasswordActivityTest extends BackendTestCase {

    @Before
    public void setUp() {
        // Phone-state permission is granted because the login screen opened first in one test may
        // read it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loadMasterData();
    }

    @Test
    public void registeredEmailGoesBackToLoginWithTheSuccessToast() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The reset form is reached from the login screen's link, so the test also covers that
        // navigation.
        withText(login, "Forgot password?").performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextStartedActivity());

        ((EditText) forgot.findViewById(R.id.email_id)).setText("viewer@example.com");
        forgot.findViewById(R.id.sendEmailClick).performClick();

        // On success the form starts a fresh LoginActivity and finishes itself, so the back stack
        // does not return to it.
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(forgot.isFinishing());
        assertEquals(forgot.getString(R.string.forgot_password_successful_message), toastText());
    }

    @Test
    public void unknownEmailGetsTheFieldErrorAndStays() {
        // Here the form is opened directly, since no login-screen navigation is being tested.
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, new Intent(app, ForgotPasswordActivity.class));
        EditText email = forgot.findViewById(R.id.email_id);
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.sendEmailClick).performClick();

        // The error is set only after the backend answers, so the test waits until it appears.
        waitUntil(() -> email.getError() != null);
        assertEquals("Please enter a registered Email Id", email.getError().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(forgot.isFinishing());
    }
}
