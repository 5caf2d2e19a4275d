package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.firebase.PreferenceData;

import org.junit.Test;

public class SplashActivityTest extends BackendTestCase {

    @Test
    public void launchStoresTheApiAddressesAndOpensHome() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        open(SplashActivity.class, new Intent(app, SplashActivity.class));

        Intent next = nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String loginApi = PreferenceData.getStringAPI(app, "login_api");
        assertTrue(loginApi, loginApi.startsWith("http://127.0.0.1:" + backend.port() + "/api/login_api"));
        assertTrue(prefs.getPreferencesString(app, "VERSION").contains("content_version"));
    }
}
