package com.solrario.ott.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrario.ott.R;

/**
 * The network check used before server calls, and the dialog shown when the app cannot start
 * without a connection.
 */
public class AppNetworkAlertDialog {

    public static boolean isNetworkConnected(Context context) {
        return ConnectionUtils.isNetworkConnected(context);
    }

    /**
     * Tells the user there is no connection. The dialog cannot be cancelled; OK closes the
     * activity, which cannot go on without the server.
     */
    public static void showNetworkNotConnectedDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage(activity.getString(R.string.network_error))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .create()
                .show();
    }
}
