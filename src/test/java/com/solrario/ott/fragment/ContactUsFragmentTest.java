/*
 * Opens Contact Us from home, checks that a malformed email is rejected on the field, then sends a
 * valid one. It confirms that the backend received the email and message, that both fields were
 * cleared, and that the confirmation toast appeared.
 */
package com.solrario.ott.fragment;

import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.tapGroup;
import static com.solrario.ott.activity.HomeActivityTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.activity.HomeActivity;

import org.junit.Test;

public class ContactUsFragmentTest extends BackendTestCase {

    @Test
    public void contactUsSendsTheMessageAndClearsTheFields() {
        loadMasterData();
        HomeActivity home = openHome();
        tapGroup(home, "CONTACT US");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactUsFragment);
        EditText email = home.findViewById(R.id.emailField);
        EditText message = home.findViewById(R.id.messageField);

        email.setText("not-an-email");
        message.setText("The live channel stutters.");
        home.findViewById(R.id.sendEmailButton).performClick();
        // The invalid address sets an error on the email field.
        assertEquals("Please enter a valid Email Id", String.valueOf(email.getError()));

        email.setText("fan@example.com");
        home.findViewById(R.id.sendEmailButton).performClick();
        // The send is asynchronous, so the test waits for the backend to record the message before
        // reading its fields.
        waitUntil(() -> backend.messages.size() == 1);
        assertEquals("fan@example.com", backend.messages.get(0).get("email").getAsString());
        assertEquals("The live channel stutters.", backend.messages.get(0).get("message").getAsString());
        // The fields are cleared only after the reply, so the test waits for the email field to
        // empty before checking the message field.
        waitUntil(() -> email.getText().length() == 0);
        assertEquals("", message.getText().toString());
        assertEquals("We have received your message and will get back to you shortly.", toastText());
    }
}
