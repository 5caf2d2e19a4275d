/*
 * Builds Volley POST requests from values stored at login (user id, email) and the device id from
 * AppSessionUtil, sends them to the address stored in PreferenceData under each call's key, and
 * queues them on AppController's shared queue. callCheckAllowedApi only logs the outcome and
 * decodes a code-1 reply through AppUtils.getApiResponse with its enc key. callForgetPasswordApi
 * uses the reply to drive the reset dialog's progress bar, buttons and toasts. Each request's
 * parameters go into a final map before queuing, and getParams hands back that same map.
 */
package com.solrario.ott.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The live player's server calls around playback: the start and end report of a play
 * ("if_allowed_api") and the password reset offered when a video cannot be played ("forgot_pass").
 */
public class VideoPlaybackAllowedUtils {

    private static final String TAG = "VideoPlaybackAllowed";

    /**
     * POSTs user_id, device_unique_id and status ("1" when playback starts, "0" when it ends). The
     * reply is only logged.
     */
    public static void callCheckAllowedApi(Activity activity, final boolean isStart) {
        // The listener below keeps only the application context, not the activity, for decoding
        // the reply.
        final Context context = activity.getApplicationContext();
        final Map<String, String> params = new HashMap<>();
        String userId = new SharedPreference().getPreferencesString(context, "user_id_" + ApiRequest.TOKEN);
        // A missing user id is sent as an empty string rather than left out, so the server always
        // receives all three keys.
        params.put("user_id", TextUtils.isEmpty(userId) ? "" : userId);
        params.put("device_unique_id", AppSessionUtil.getDeviceId(context));
        params.put("status", isStart ? "1" : "0");
        StringRequest request = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(context, "if_allowed_api"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error(TAG, "if_allowed_api (" + (isStart ? "start" : "end") + ") response: " + response);
                        // A body that is not JSON makes the JSONObject constructor throw; that is
                        // caught below and only logged.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 when code is missing or not a number, so such a reply
                            // takes the refused branch, where optString("error") yields "" if
                            // there is no error key.
                            if (jsonObject.optInt("code") == 1) {
                                Tracer.error(TAG, "if_allowed_api result: "
                                        + AppUtils.getApiResponse(context, jsonObject, "if_allowed_api_enc"));
                            } else {
                                Tracer.error(TAG, "if_allowed_api refused: " + jsonObject.optString("error"));
                            }
                        } catch (Exception e) {
                            Tracer.error(TAG, "if_allowed_api error: " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "if_allowed_api error: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks the server to send a password reset to the signed-in user's stored email. The progress
     * bar shows and the dialog's three buttons (continue, watch here, reset password) are disabled
     * while the call runs. On success a toast confirms it and the dialog closes; otherwise a toast
     * tells why and the buttons are enabled again.
     */
    public static void callForgetPasswordApi(final Activity activity, final ProgressBar progressBar,
                                             final AlertDialog dialog, final CustomButton continueBtn,
                                             final CustomButton watchHereBtn, final CustomButton resetPasswordBtn) {
        final CustomToast customToast = new CustomToast();
        // The progress bar and disabled buttons are set before the request is queued, so reset
        // cannot be tapped again while it runs; each callback path below then either dismisses the
        // dialog or enables the buttons again.
        progressBar.setVisibility(View.VISIBLE);
        setButtonsEnabled(false, continueBtn, watchHereBtn, resetPasswordBtn);

        final Map<String, String> params = new HashMap<>();
        params.put("email", new SharedPreference().getEmailID(activity, "email_id"));
        params.put("device_unique_id", AppSessionUtil.getDeviceId(activity));
        StringRequest request = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(activity, "forgot_pass"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error(TAG, "forgot_pass response: " + response);
                        // Hidden before parsing, so the bar goes away on every reply, including
                        // one that fails to parse.
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("code") == 1) {
                                Tracer.error(TAG, "forgot_pass result: "
                                        + AppUtils.getApiResponse(activity, jsonObject, "is_forgot_pass_enc"));
                                customToast.showToastMessage(activity, activity.getString(R.string.forgot_password_successful_message));
                                // On success the buttons stay disabled, because the dialog holding
                                // them closes.
                                dialog.dismiss();
                            } else {
                                // optString gives "" when result is absent; then no toast shows,
                                // but the buttons are still enabled again.
                                String message = jsonObject.optString("result");
                                if (!TextUtils.isEmpty(message)) {
                                    customToast.showToastMessage(activity, message);
                                }
                                setButtonsEnabled(true, continueBtn, watchHereBtn, resetPasswordBtn);
                            }
                        } catch (Exception e) {
                            Tracer.error(TAG, "forgot_pass error: " + e.getMessage());
                            // A reply that cannot be parsed gets the same generic network_error
                            // text as a failed request.
                            customToast.showToastMessage(activity, activity.getString(R.string.network_error));
                            setButtonsEnabled(true, continueBtn, watchHereBtn, resetPasswordBtn);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "forgot_pass error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                customToast.showToastMessage(activity, activity.getString(R.string.network_error));
                setButtonsEnabled(true, continueBtn, watchHereBtn, resetPasswordBtn);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A 20000 ms initial timeout, up to 3 retries, and the default backoff multiplier
        // stretching the timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Applies one enabled state to every button passed, so the dialog's three buttons always
     * change together.
     */
    private static void setButtonsEnabled(boolean enabled, CustomButton... buttons) {
        for (CustomButton button : buttons) {
            button.setEnabled(enabled);
        }
    }
}
