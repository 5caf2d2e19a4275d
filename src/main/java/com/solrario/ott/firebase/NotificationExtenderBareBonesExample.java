/*
 * Handles each incoming OneSignal push before it is displayed, using the n_type field of its
 * additional data. onNotificationProcessing updates the serious, critical and disaster_key
 * preference flags, which other code such as FCMController.registerToken reads. It hands other
 * types to notificationCase, which for types 2, 4, 5 and 6 sets flags and, when the app is in the
 * foreground, opens a screen or logs the user out. The boolean returned tells OneSignal whether
 * the push was handled here; only types 0 and 3 return false.
 */
package com.solrario.ott.firebase;

import android.content.Intent;
import android.text.TextUtils;

import com.solrario.ott.Utils.CheckApplicationIsVisible;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.activity.SplashActivity;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.presenter.LogoutPresenterImpl;
import com.solrario.ott.sharedpreference.SharedPreference;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class NotificationExtenderBareBonesExample extends NotificationExtenderService {

    /**
     * Types 1 and 3 are handled only in onNotificationProcessing; the switch in notificationCase
     * covers 2, 4, 5 and 6.
     */
    private static final String PUSH_KEY_SERIOUS_CONDITION = "1";
    private static final String PUSH_KEY_CRITIAL_CONDITION = "2";
    private static final String PUSH_KEY_DISASTER_CONDITION = "3";
    private static final String PUSH_KEY_ONE_USER_ONE_SESSION = "4";
    private static final String PUSH_TYPE_SESSION_EXPIRY = "5";
    private static final String PUSH_KEY_RECOVERED_CONDITION = "6";

    private SharedPreference sharedPreference;
    /**
     * Reread from the user_play_content preference on every notification; when true, types 2 and 6
     * do not open a screen.
     */
    private boolean isUserAliveOnPlayerScreen =false;


    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        /* read additional data for notitification*/
        Tracer.error("Notification data===", "" + receivedResult.payload.additionalData);

        sharedPreference = new SharedPreference();
        isUserAliveOnPlayerScreen =sharedPreference.getPreferenceBoolean(this,"user_play_content");

        Tracer.error("Notification data===", "" + receivedResult.toString());
        // A push without additional data reads as one with no fields.
        JSONObject data = receivedResult.payload.additionalData != null ? receivedResult.payload.additionalData : new JSONObject();
        String notificationID = receivedResult.payload.notificationID;
        // optString returns an empty string for a missing key, so these locals are never null.
        String typeContent = data.optString("c_type");
        String tagContent = data.optString("tag");
        String notificationType = data.optString("n_type");
        String id = data.optString("id");
        Tracer.error("OneSignalExample", "NotificationID id: " + notificationID);
        Tracer.error("OneSignalExample", "NotificationID type: " + typeContent);
        Tracer.error("OneSignalExample", "NotificationID n_type: " + notificationType);

        // Type 1 only marks the serious state and is the one type not passed to notificationCase.
        // Trace: n_type "1" sets critical false and serious true, then the next check fails, so
        // disaster_key is cleared and true is returned.
        if (!TextUtils.isEmpty(notificationType) && notificationType.equalsIgnoreCase(PUSH_KEY_SERIOUS_CONDITION)) {
            sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
            sharedPreference.setPreferenceBoolean(this, "serious", true);
        } else {
            notificationCase(notificationType, id, tagContent);
        }
        // Because && binds before ||, "3" matches even when notificationType is empty; optString
        // returns "" rather than null here, so the call does not throw.
        if (!TextUtils.isEmpty(notificationType) && notificationType.equalsIgnoreCase("0") || notificationType.equalsIgnoreCase(PUSH_KEY_DISASTER_CONDITION)) {
            // Type 0 clears serious and critical; type 3 sets serious and disaster_key. Both
            // return false, so OneSignal goes on to display the notification.
            sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);

            if (notificationType.equalsIgnoreCase("0")) {
                sharedPreference.setPreferenceBoolean(this, "serious", false);
            } else {
                sharedPreference.setPreferenceBoolean(this, "serious", true);
                sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", true);
            }
            return false;

        } else {
            // Every other type, including an empty one, clears disaster_key and returns true,
            // telling OneSignal the push was handled here and is not to be displayed.
            sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", false);
            return true;
        }
    }

    /**
     * Applies types 2, 4, 5 and 6; any other value, the literal text null, or an empty type
     * changes nothing. Screens are only opened while the app is in the foreground, so a push
     * received in the background only updates the flags.
     */
    private void notificationCase(String notificationType, String id, String tagValue) {
        /* comparing notification key value to start activites*/

        if (!TextUtils.isEmpty(notificationType) && !notificationType.equalsIgnoreCase("null")) {
            // Trimming lets a padded value such as " 2 " match, although the type checks in
            // onNotificationProcessing do not trim.
            switch (notificationType.toUpperCase().trim()) {
                case PUSH_KEY_CRITIAL_CONDITION:
                    // Type 2 sets both flags, which also stops FCMController.registerToken from
                    // sending while serious stays true.
                    sharedPreference.setPreferenceBoolean(this, "serious", true);
                    sharedPreference.setPreferenceBoolean(this, "critical", true);
                    /* go to live activity to play live content*/
                    if (CheckApplicationIsVisible.isAppIsInBackground(this) || isUserAliveOnPlayerScreen) {
                        Tracer.error("Notification services===", "app in background.");
                    } else {
                        startLivePlaylistActivity();
                    }

                    break;
                case PUSH_KEY_ONE_USER_ONE_SESSION:
                    // Type 4 clears both flags and, in the foreground, ends any cast session and
                    // restarts at the home screen.
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    sharedPreference.setPreferenceBoolean(this, "serious", false);
                    if (CheckApplicationIsVisible.isAppIsInBackground(this)) {
                        Tracer.error("Notification services===", "app in background.");
                    } else {
                        moveToHomeScreen();
                    }

                    break;
                case PUSH_TYPE_SESSION_EXPIRY:
                    // Type 5 clears both flags and, in the foreground, ends any cast session and
                    // logs out.
                    sharedPreference.setPreferenceBoolean(this, "serious", false);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    if (CheckApplicationIsVisible.isAppIsInBackground(this)) {
                        Tracer.error("Notification services===", "app in background.");
                    } else {
                        logoutIfLoggedIn();
                    }

                    break;
                case PUSH_KEY_RECOVERED_CONDITION:
                    // Type 6 clears both flags and reopens the app from the splash screen unless
                    // it is in the background or playing content.
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    sharedPreference.setPreferenceBoolean(this, "serious", false);


                    if (CheckApplicationIsVisible.isAppIsInBackground(this) || isUserAliveOnPlayerScreen) {
                        Tracer.error("Notification services===", "app in background.");
                    } else {
                        startSplashActivity();
                    }
                    break;

            }
        }
    }

    /**
     * Ends any active cast session and logs the user out.
     */
    private void logoutIfLoggedIn() {
        // Any exception is printed and swallowed so a failed logout does not escape push
        // processing.
        try {
            if (AppController.getInstance().chromeCastPresenterImpl != null) {
                AppController.getInstance().chromeCastPresenterImpl.endChromecastSessionManually();
            }
            LogoutPresenterImpl logoutController = new LogoutPresenterImpl(this);
            logoutController.logOut();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Move a user to home screen from any activity */
    private void moveToHomeScreen() {
        try {
            if (AppController.getInstance().chromeCastPresenterImpl != null) {
                AppController.getInstance().chromeCastPresenterImpl.endChromecastSessionManually();
            }

            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK removes
            // the existing task so HomeActivity becomes its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startLivePlaylistActivity() {
        try {
            Intent liveIntent = new Intent(this, MoreActivity.class);
            // Same task flags as moveToHomeScreen, so the launched screen replaces whatever was
            // open.
            liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            liveIntent.putExtra("more_data_tag", 2);
            liveIntent.putExtra("from_where", "notification_content");
            startActivity(liveIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startSplashActivity() {
        try {
            Intent splashIntent = new Intent(this, SplashActivity.class);
            // Starting SplashActivity in a cleared task makes the app run its start-up screen
            // again.
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
