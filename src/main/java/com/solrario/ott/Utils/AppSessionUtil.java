package com.solrario.ott.Utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's watch report (heartbeat) to the server's "analytics_api" call.
 */
public class AppSessionUtil {

    private static final String TAG = "AppSessionUtil";

    /**
     * POSTs what is being watched and how far: user_id, device_unique_id, device ("android"),
     * app_session_id, content_id, content_name, content_type, played_duration and total_duration
     * (ms, read from the player now, before the caller releases it), session_end and playing ("1"
     * or "0"). The reply is only logged.
     *
     * @param contentType  the caller's content type ("1" from the live player)
     * @param isSessionEnd true when the watch session ends with this report (the player is closing)
     * @param isPlaying    true while the content is still playing
     */
    public static void sendHeartBeat(Activity activity, String contentId, String contentName, String contentType,
                                     SolraRioPlayer player, boolean isSessionEnd, boolean isPlaying) {
        Context context = activity.getApplicationContext();
        final Map<String, String> params = new HashMap<>();
        String userId = new SharedPreference().getPreferencesString(context, "user_id_" + ApiRequest.TOKEN);
        params.put("user_id", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("device_unique_id", getDeviceId(context));
        params.put("device", "android");
        params.put("app_session_id", PreferenceData.getAppSessionId(context));
        params.put("content_id", TextUtils.isEmpty(contentId) ? "" : contentId);
        params.put("content_name", TextUtils.isEmpty(contentName) ? "" : contentName);
        params.put("content_type", TextUtils.isEmpty(contentType) ? "" : contentType);
        long played = 0;
        long total = 0;
        if (player != null) {
            played = player.getCurrentPosition();
            total = player.getDuration();
        }
        params.put("played_duration", String.valueOf(played));
        params.put("total_duration", String.valueOf(total));
        params.put("session_end", isSessionEnd ? "1" : "0");
        params.put("playing", isPlaying ? "1" : "0");

        StringRequest request = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(context, "analytics_api"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error(TAG, "heartbeat response: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "heartbeat error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                for (String key : params.keySet()) {
                    Tracer.error(TAG, "sendHeartBeat().getParams: " + key + "   " + params.get(key));
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /** The phone's device id, or "" when it gives none or may not be read. */
    public static String getDeviceId(Context context) {
        try {
            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return TextUtils.isEmpty(deviceId) ? "" : deviceId;
        } catch (Exception e) {
            Tracer.error(TAG, "device id: " + e.getMessage());
            return "";
        }
    }
}
