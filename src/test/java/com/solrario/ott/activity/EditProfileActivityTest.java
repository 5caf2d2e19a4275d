/*
 * Drives the profile editor end to end against the local backend, starting from a user who is
 * logged in. Saved fields and an edited email must reach the backend's user record and reappear on
 * SavedProfileActivity. In the picture test, control passes from the editor to CropImageActivity
 * for a result, then to a picked file. The crop result goes back to the editor, and on save the
 * picture is uploaded. The test checks that the stored image URL serves exactly the JPEG bytes of
 * the cropped image.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.LoginActivityTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.imagecrops.CropImage;
import com.solrario.ott.imagecrops.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class EditProfileActivityTest extends BackendTestCase {

    @Before
    public void setUp() {
        // Phone-state permission is granted up front so that screens reading the device identity
        // can run during login.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        loadMasterData();
    }

    @Test
    public void editedProfileIsStoredOnTheServerAndShown() {
        // The first test logs in through the real login screen instead of the `logIn` helper, so
        // the stored user comes from a genuine sign-in.
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.username)).setText("viewer@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("password123");
        login.findViewById(R.id.signInBtn).performClick();
        // Consumes the home start produced by the login, so that the next `nextStartedActivity`
        // call returns the editor's intent.
        nextStartedActivity();

        SavedProfileActivity saved = open(SavedProfileActivity.class, new Intent(app, SavedProfileActivity.class));
        withText(saved, "Edit profile").performClick();
        EditProfileActivity edit = open(EditProfileActivity.class, nextStartedActivity());
        // "Test" is the first name the backend already holds for this user, which shows the editor
        // prefilled from the account.
        assertEquals("Test", ((EditText) edit.findViewById(R.id.userFirstName)).getText().toString());
        ((EditText) edit.findViewById(R.id.userFirstName)).setText("Vic");
        ((EditText) edit.findViewById(R.id.userLastName)).setText("Stone");
        ((EditText) edit.findViewById(R.id.phone)).setText("9123456789");
        ((EditText) edit.findViewById(R.id.userAboutTxt)).setText("Likes films");
        edit.findViewById(R.id.toolbar_save_btn).performClick();

        Intent next = nextStartedActivity();
        assertEquals(SavedProfileActivity.class.getName(), next.getComponent().getClassName());
        // The backend keeps users keyed by id, and the logged-in viewer is user "1".
        JsonObject user = backend.users.get("1");
        assertEquals("Vic", user.get("first_name").getAsString());
        assertEquals("9123456789", user.get("contact_no").getAsString());
        assertEquals("Likes films", user.get("about_me").getAsString());
        SavedProfileActivity shown = open(SavedProfileActivity.class, next);
        // The saved screen shows first and last name joined by one space, "Vic" + "Stone" giving
        // "Vic Stone".
        assertEquals("Vic Stone", ((TextView) shown.findViewById(R.id.username)).getText().toString());
        assertEquals("9123456789", ((TextView) shown.findViewById(R.id.phone_number)).getText().toString());
        assertEquals("Likes films", ((TextView) shown.findViewById(R.id.aboutTextview)).getText().toString());
    }

    @Test
    public void anEmailOnAHyphenatedSubdomainIsSaved() {
        logIn("viewer@example.com");
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        ((EditText) edit.findViewById(R.id.emailId)).setText("Vic.Stone@Mail.Example-2.com");
        edit.findViewById(R.id.toolbar_save_btn).performClick();

        assertEquals(SavedProfileActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("Vic.Stone@Mail.Example-2.com", backend.users.get("1").get("email").getAsString());
    }

    @Test
    public void croppedPictureIsUploadedAndShownOnTheAccountScreen() throws Exception {
        logIn("viewer@example.com");
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent(app, EditProfileActivity.class));
        edit.findViewById(R.id.camera_bg).performClick();
        // Tapping the picture area opens the cropper for a result, under CropImage's own request
        // code.
        ShadowActivity.IntentForResult toCrop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, toCrop.requestCode);

        // The cropper is built from the very intent the editor sent, so it runs with the editor's
        // crop settings.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        // The cropper first asks for content with ACTION_GET_CONTENT, which the test answers with
        // a local file.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        // An 80 x 60 solid blue bitmap is written as PNG into the cache directory, giving the
        // picker result a real decodable image.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Pressing done makes the cropper write the cropped image and finish with RESULT_OK.
        crop.findViewById(R.id.crop_image_done).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri cropped = CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri();
        // A non-empty file at the returned Uri shows the crop was actually written to disk.
        assertTrue(new File(cropped.getPath()).length() > 0);
        // The cropper's result code and intent are handed back to the editor, as the platform
        // would do for a result.
        shadowOf(edit).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        SimpleDraweeView profileImage = edit.findViewById(R.id.profile_image);
        // The editor's preview must request the cropped file's Uri, checked by comparing image
        // requests.
        assertTrue(profileImage.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(cropped).build()));

        // Starts recorded during the crop flow are cleared so the next read returns the intent
        // started by save.
        shadowOf(app).clearNextStartedActivities();
        edit.findViewById(R.id.toolbar_save_btn).performClick();
        Intent next = nextStartedActivity();
        assertEquals(SavedProfileActivity.class.getName(), next.getComponent().getClassName());
        // After the upload, the image URL from the backend is stored under `imgUrl` and points at
        // the backend's `/img/` path.
        String imgUrl = prefs.getImageUrl(app, "imgUrl");
        assertTrue(imgUrl, imgUrl.startsWith("http://127.0.0.1:" + backend.port() + "/img/"));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // The cropped image is re-encoded as JPEG at quality 100, and the bytes served from the
        // stored URL must equal this encoding byte for byte.
        MediaStore.Images.Media.getBitmap(app.getContentResolver(), cropped).compress(Bitmap.CompressFormat.JPEG, 100, sent);
        try (InputStream in = new URL(imgUrl).openStream()) {
            assertArrayEquals(sent.toByteArray(), in.readAllBytes());
        }
        SimpleDraweeView shown = open(SavedProfileActivity.class, next).findViewById(R.id.profile_image);
        assertTrue(shown.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(imgUrl).build()));
    }
}
