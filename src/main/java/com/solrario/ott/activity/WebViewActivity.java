/*
 * Shows a single web page in a WebView below a toolbar. start() packs the url and title into the
 * launching intent, and onCreate reads them back. A WebViewClient shows the progress bar while
 * each page loads and hides it when loading finishes. The up arrow closes the screen, and
 * onDestroy releases the WebView.
 */
package com.solrario.ott.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;

/**
 * Shows one web page (terms and conditions, privacy policy) under a toolbar with its title; links
 * open in the same view.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by start() and read back in onCreate(), so both sides must use
     * these same strings.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Opens the page at url under title. newTask starts the screen in a new task, for a context
     * that is not an activity.
     */
    public static void start(Context context, String url, String title, boolean newTask) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title extra gives an empty toolbar title instead of leaving the action bar's
        // default title.
        getSupportActionBar().setTitle(title == null ? "" : title);

        progressBar = (ProgressBar) findViewById(R.id.web_view_progress);
        webView = (WebView) findViewById(R.id.web_view);
        // The client is set before loadUrl so that the first page's start and finish callbacks
        // reach the progress bar; the callbacks fire again for every page followed inside the
        // view, so the bar reappears on each navigation.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        Tracer.error("WebViewActivity", "onCreate: " + url);
        // With no url nothing loads and onPageFinished is never called, so the bar is hidden here
        // directly.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, returning to whatever screen started it; other items fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the field is only assigned partway through onCreate.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
