/*
 * Walks the running processes reported by the ActivityManager and returns false as soon as a
 * foreground one lists this app's package; every other outcome counts as background, including a
 * missing process list.
 */
package com.solrario.ott.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the app is in the background, i.e. no process of this app is running with
 * foreground importance.
 */
public class CheckApplicationIsVisible {

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list from getRunningAppProcesses is read as background, so callers get true
        // rather than a null dereference.
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (packageName.equals(pkg)) {
                    return false;
                }
            }
        }
        return true;
    }
}
