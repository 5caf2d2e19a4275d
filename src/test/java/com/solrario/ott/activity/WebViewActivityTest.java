/*
 * Opens home, taps the terms group through HomeActivityTest's helpers, and checks that the
 * resulting intent opens WebViewActivity. The page must show the group's title and load the
 * backend's /page/t_c address.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.activity.HomeActivityTest.openHome;
import static com.solrario.ott.activity.HomeActivityTest.tapGroup;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;

import org.junit.Test;

public class WebViewActivityTest extends BackendTestCase {

    @Test
    public void theTermsItemOpensTheTermsPage() {
        loadMasterData();
        HomeActivity home = openHome();
        String title = home.getString(R.string.terms_and_conditions);
        tapGroup(home, title);
        Intent intent = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = open(WebViewActivity.class, intent);
        assertEquals(title, page.getSupportActionBar().getTitle().toString());
        WebView web = page.findViewById(R.id.web_view);
        // Robolectric's shadow WebView records the last URL it was asked to load instead of
        // rendering it.
        assertEquals("http://127.0.0.1:" + backend.port() + "/page/t_c", shadowOf(web).getLastLoadedUrl());
    }
}
