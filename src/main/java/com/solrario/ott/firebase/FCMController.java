/*
 * Sends this device's push identifier to the backend's update_device endpoint when it has changed
 * since the last successful send. registerToken compares the identifier stored under oneSignalId
 * with the copy stored under oneSignalIdOld and, when they differ or no copy exists, calls
 * registerTokenOnTheServer, which queues a Volley POST. Only a successful response refreshes
 * oneSignalIdOld, so a send that fails is tried again on the next registerToken call. No request
 * is made while the serious preference flag is set.
 */
package com.solrario.ott.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

public class FCMController {

    private static final String TAG = "ONESIGNAL CONTROLLER";
    private static FCMController mFcmController;
    /**
     * oneSignalId is only assigned in registerToken, and the success callback stores that field,
     * not the value read in getParams.
     */
    private String oneSignalId, lastSentOneSignalId;
    private Context mContext;

    /**
     * Lazily creates one shared instance; later calls ignore their context argument.
     */
    public static FCMController getInstance(Context context) {
        if (mFcmController == null) {
            mFcmController = new FCMController(context);
        }
        return mFcmController;
    }

    /**
     * Keeps the application context so the long-lived instance does not hold on to an activity.
     */
    private FCMController(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerToken() {
        lastSentOneSignalId = new SharedPreference().getPreferencesString(mContext, "oneSignalIdOld");
        oneSignalId = new SharedPreference().getPreferencesString(mContext, "oneSignalId");

        if (!new SharedPreference().getPreferenceBoolean(mContext, "serious")) {
            // Nothing recorded as sent yet: send now, even when no current identifier is stored,
            // in which case one_signal_id is left out of the request.
            if (TextUtils.isEmpty(lastSentOneSignalId)) {
                registerTokenOnTheServer();
            } else if (!TextUtils.isEmpty(oneSignalId)) {
                // Case is ignored, so stored "abc" and "ABC" count as the same identifier and no
                // request goes out.
                if (!oneSignalId.equalsIgnoreCase(lastSentOneSignalId)) {
                    registerTokenOnTheServer();
                } else {
                    Tracer.error(TAG, "devise already register with one signal");
                }
            } else {
                Tracer.error(TAG, "devise already register with one signal");
            }

        }
    }

    public void registerTokenOnTheServer() {
        Tracer.error(TAG, "registerTokenOnTheServer() and update device api calling.. ");
        StringRequest request = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(mContext, "update_device"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PreferenceData.setFCMTokenRegisteredOnServer(mContext);
                        // Records the identifier as sent; later registerToken calls compare
                        // against this value.
                        new SharedPreference().setPreferencesString(mContext, "oneSignalIdOld", oneSignalId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley builds the parameters when it sends the request, so the identifier is
                // reread from preferences at that time.
                String mToken = new SharedPreference().getPreferencesString(mContext, "oneSignalId");

                if (!TextUtils.isEmpty(mToken)) {
                    params.put("one_signal_id", mToken);
                }
                params.put("device_type", "app");
                params.put("app_session_id", PreferenceData.getAppSessionId(mContext));

                params.put("device_unique_id", AppSessionUtil.getDeviceId(mContext));
                params.put("device_push_token", "");
                Tracer.error("app_session_id", PreferenceData.getAppSessionId(mContext));
                Tracer.error("device_push_token", "");
                for (String param : params.keySet()) {
                    Tracer.error(TAG, "registerTokenOnTheServer().getParams: " + param + "      " + params.get(param));
                }
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }
}
