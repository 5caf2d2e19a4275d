/*
 * Sends a user's favorite flag for a video to the server as a form POST through the shared Volley
 * queue. When the server replies with success, it stores that flag locally under a key built from
 * the video id. Nothing is sent when the device is offline, and failures are only logged, so
 * callers get no result back.
 */
package com.solrario.ott.Utils;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LikeUtils {
    /**
     * The like value is sent as its decimal string and saved the same way on success; for video
     * "42" and like 1, the preference "favorite_42" becomes "1".
     */
    public static void sendLikeToServer(final Activity activity, final int like, final String video_id, final String user_id) {
        Tracer.error("***sendLikeToServer***", "URL :" + "_ " + ":" + PreferenceData.getStringAPI(activity, "Content_Favorite"));

        // Returns silently with no request queued, so the local preference stays as it was.
        if (!AppNetworkAlertDialog.isNetworkConnected(activity)) {
            return;
        }


        //Api calling,
        StringRequest postRequest = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(activity, "favorite_api"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error("***likes_getResponce***", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 when "code" is missing or not numeric, which takes
                            // the else branch.
                            int code = jsonObject.optInt("code");
                            if (code == 1) {
                                Tracer.error("***code***", "code==1");

                                // getString throws when "result" is absent, so the preference
                                // write below is skipped and control goes to the catch.
                                String result = new JSONObject(response).getString("result");
                                SharedPreference sharedPreference = new SharedPreference();
                                // The local value is written only after the server reports
                                // success, so it matches the last accepted request.
                                sharedPreference.setPreferencesString(activity.getApplicationContext(), "favorite_" + video_id, String.valueOf(like));
                                Tracer.error("***likes_sending****", result);

                            } else {
                                Tracer.error("***code***", "code==0");

                            }
                        } catch (Exception e) {
                            Tracer.error("LikeUtils", "Error: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {

            // request failed
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error("", "Error: " + error.getMessage());
            }
        }) {

            /**
             * Passing the request's form parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the POST form body; both type and content_type are fixed
                // to "video".
                Map<String, String> params = new HashMap<>();

                params.put("device", "android");
                params.put("content_id", video_id);
                params.put("type", "video");
                params.put("content_type", "video");
                params.put("user_id", user_id);
                params.put("favorite", String.valueOf(like));
                Tracer.error("user_id", user_id);
                Tracer.error("content_id", video_id);
                Tracer.error("favorite", String.valueOf(like));
                Tracer.error("device", "android");
                Tracer.error("content_type", "video");

                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest);

    }
}
