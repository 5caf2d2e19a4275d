/*
 * Shows a short message in a custom toast at the bottom of the screen, using the app font; the
 * view is built on the calling thread and the toast is shown on the activity's UI thread.
 */
package com.solrario.ott.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.solrario.ott.R;

public class CustomToast
{
    /**
     * Generates a custom toast message and shows it.
     * @param context   Context of the activity.
     * @param message   Message to displayed to user.
     */
    public void showToastMessage(final Activity context, String message) {
        // The inflater comes from the Facebook SDK's stored application context, not from the
        // activity passed in.
        LayoutInflater inflater = (LayoutInflater) FacebookSdk.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.custom_toast, null);
        // The font is loaded from assets on each call; nothing is cached.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/app_customfonts.ttf");
        TextView msg = (TextView) layout.findViewById(R.id.text);
        msg.setText(message);
        msg.setTypeface(font);
        // Posting to the UI thread lets callers on background threads use this method.
        context.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = new Toast(context);
                toast.setGravity(Gravity.BOTTOM, 0, 30);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
        });
    }
}
