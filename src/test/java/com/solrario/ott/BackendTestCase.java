package com.solrario.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.LoginActivity;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.interfaces.MasterDataListener;
import com.solrario.ott.presenter.MasterDataPresenterImpl;
import com.solrario.ott.sharedpreference.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs each test in the real AppController with the backend replacement started on the port of the app's
 * master-data setting, and lets the test wait for the app's network replies while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    protected Application app;
    protected BackendServer backend;
    protected final SharedPreference prefs = new SharedPreference();

    @Before
    public void startBackend() {
        System.setProperty("http.keepAlive", "false");
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(Uri.parse(app.getString(R.string.master_data_url)).getPort());
    }

    /** Drops the app's requests still in flight, so that no late reply reaches the next test, then stops the backend. */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        Field queueField = AppController.class.getDeclaredField("mRequestQueue");
        queueField.setAccessible(true);
        RequestQueue queue = (RequestQueue) queueField.get(AppController.getInstance());
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        backend.stop();
    }

    /** Stores the API addresses through the app's own master-data presenter, as the splash does. */
    protected void loadMasterData() {
        final boolean[] done = {false};
        new MasterDataPresenterImpl(app, new MasterDataListener() {
            @Override
            public void onMasterDataSuccess(String status, String version, long currentTimeInMillis) {
                done[0] = true;
            }

            @Override
            public void onMasterDataFail() {
                fail("master data failed");
            }
        }).getMasterData();
        waitUntil(() -> done[0]);
    }

    /** Logs the user in through the app's login screen, as a user would, and checks that home opens. */
    protected void logIn(String email) {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.username)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText("password123");
        login.findViewById(R.id.signInBtn).performClick();
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time of its clock. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent nextStartedActivity() {
        final Intent[] next = {null};
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity of the given intent as Android would (created, started, resumed, visible). */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
