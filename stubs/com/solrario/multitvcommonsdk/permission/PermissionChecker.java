// Stand-in for the maker's common SDK class PermissionChecker. The app's activities forward their
// permission results to it, so that a request the SDK started can complete. Nothing in this build
// starts a permission request through the SDK, so no result is ever awaited: the result is only
// written to the device log (android.util.Log, tag "PermissionChecker").
package com.solrario.multitvcommonsdk.permission;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class PermissionChecker {

    private static final String TAG = "PermissionChecker";

    private PermissionChecker() {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "request " + requestCode + ": " + Arrays.toString(permissions) + " -> " + Arrays.toString(grantResults));
    }
}
