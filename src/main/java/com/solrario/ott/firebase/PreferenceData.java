package com.solrario.ott.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.UUID;

/**
 * Reads the API addresses that MasterDataPresenterImpl stored from the master data (one preference
 * per API key, holding its address), and keeps the install's session id and push registration
 * state.
 */
public class PreferenceData {

    private static final String KEY_APP_SESSION_ID = "app_session_id";
    private static final String KEY_FCM_TOKEN_REGISTERED = "fcm_token_registered_on_server";

    /**
     * The stored address of the API key with the API token as a path pair, e.g.
     * ".../api/home_api/token/ott"; callers append further "/k/v" pairs.
     */
    public static String getStringAPI(Context context, String key) {
        return getStringAPIWithoutToken(context, key) + "/token/" + ApiRequest.TOKEN;
    }

    /**
     * The stored address of the key as it came in the master data (used for web pages).
     */
    public static String getStringAPIWithoutToken(Context context, String key) {
        return new SharedPreference().getPreferencesString(context, key);
    }

    /**
     * An id for this install, made on first use and kept in the preferences afterwards.
     */
    public static String getAppSessionId(Context context) {
        SharedPreference sharedPreference = new SharedPreference();
        String sessionId = sharedPreference.getPreferencesString(context, KEY_APP_SESSION_ID);
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
            sharedPreference.setPreferencesString(context, KEY_APP_SESSION_ID, sessionId);
        }
        return sessionId;
    }

    /**
     * Marks that the push id has been registered with the server (update_device succeeded).
     */
    public static void setFCMTokenRegisteredOnServer(Context context) {
        new SharedPreference().setPreferenceBoolean(context, KEY_FCM_TOKEN_REGISTERED, true);
    }
}
