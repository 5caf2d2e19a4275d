/*
 * Drives the whole run from one JUnit method, which main invokes through JUnitCore and whose
 * outcome becomes the exit code. run loops on the main looper in 100 ms steps. After each step,
 * answerPermissionRequest grants any new request and a newly started activity is built by open; if
 * there is none, describe's dump of the current screen is compared with the previous one. The
 * static fields carry state between these calls: answered is the last request already granted, and
 * current is the last activity that open produced.
 */
package com.solrario.ott.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrario.ott.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The start: runs the app as its users start it, with Robolectric as the Android host. It starts the backend
 * replacement on the port of the app's master-data setting, launches the manifest's launcher activity in the real
 * AppController, taps through the permission screen and grants what the splash asks for, runs the app's loopers
 * until it settles on the home screen, and prints each screen it reaches with its visible views and texts.
 * Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Compared by identity, so each request is granted once even though the loop sees it again on
     * every later step.
     */
    private static ShadowActivity.PermissionsRequest answered;
    private static Activity current;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start(Uri.parse(app.getString(R.string.master_data_url)).getPort());
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = open(launch);
            String shown = "";
            int unchanged = 0;
            // Runs at most 600 steps, which is 60 s of looper time. It ends earlier once the same
            // screen text has been seen 30 steps in a row, about 3 s of looper time.
            for (int step = 0; step < 600 && unchanged < 30; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // A short real pause gives threads outside the main looper, such as those handling
                // network replies, time to post their work before the next step.
                Thread.sleep(20);
                answerPermissionRequest(activity);
                // Activities started from the application context are checked first, then those
                // started by the current activity.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next != null) {
                    activity = open(next);
                    // Clearing shown restarts the settle count for the new screen.
                    shown = "";
                    continue;
                }
                String screen = describe(activity.getWindow().getDecorView(), "");
                if (screen.equals(shown)) {
                    unchanged++;
                } else {
                    unchanged = 0;
                    shown = screen;
                }
            }
            System.out.println("== settled on " + activity.getClass().getSimpleName());
            System.out.print(shown);
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // When nothing resolves the intent, the loop keeps working with the previous activity.
        if (component == null) {
            System.out.println("-- no screen here for " + intent);
            return current;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== screen " + type.getSimpleName());
        System.out.print(describe(activity.getWindow().getDecorView(), ""));
        View permissionAccess = activity.findViewById(R.id.permission_access_view);
        // Tapped only while shown, so screens without the permission view, or with it hidden, are
        // left alone.
        if (permissionAccess != null && permissionAccess.isShown()) {
            System.out.println("-- tap permission_access_view");
            permissionAccess.performClick();
        }
        current = activity;
        return activity;
    }

    /** Grants the permissions an activity asked for and hands it the answer, as a user tapping "Allow" would. */
    private static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        System.out.println("-- allow " + Arrays.toString(request.requestedPermissions));
        // Grants the permissions at the application level first, so a permission check inside the
        // callback already sees them, and then delivers an all-granted result.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    private static String describe(View view, String indent) {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Only ids in the app's own resource package, whose top byte is 0x7f, are printed by name;
        // framework ids and generated ids stay unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        boolean leaf = !(view instanceof ViewGroup);
        // Containers with neither an id nor text are skipped without indenting, so the dump shows
        // only views that carry information, and their children move up one level.
        if (!id.isEmpty() || !text.isEmpty() || leaf) {
            out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(describe(group.getChildAt(i), indent));
            }
        }
        return out.toString();
    }
}
