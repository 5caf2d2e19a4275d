/*
 * Activity that finishes itself at once in onCreate, without ever setting any layout.
 */
package com.solrario.ott.activity;

import android.app.Activity;
import android.os.Bundle;

public class FinishStackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
