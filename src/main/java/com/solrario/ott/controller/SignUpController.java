/*
 * Builds one Volley POST form request to the address stored for the social_login key and queues it
 * on AppController's shared queue. The form is assembled only when Volley asks for it. Device
 * details go as JSON text in "dd", app and network details in "dod", and the provider's profile in
 * "social" next to "provider". The listeners only log and forward, so reading the reply is left to
 * SignUpListener.
 */
package com.solrario.ott.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.AppConstants;
import com.solrario.ott.listeners.SignUpListener;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a Facebook (type 1) or Google (type 2) sign-up or login to the server's "social_login"
 * call, with the fields GoogleHandleResultPresenter sends for it, and hands the raw reply to
 * SignUpListener.onSuccess; a failed request calls onError.
 */
public class SignUpController {

    private static final String TAG = "SignUpController";

    /**
     * The activity supplies the preferences, system services, package info and display that
     * getParams reads when the request is sent.
     */
    private Activity activity;
    private SignUpListener signUpListener;

    public SignUpController(Activity activity, SignUpListener signUpListener) {
        this.activity = activity;
        this.signUpListener = signUpListener;
    }

    /**
     * The arguments in the order of the "social" JSON: the provider's user id, first and last
     * name, gender, link, locale, full name, email, location, date of birth, the login type (1
     * Facebook, 2 Google) and a phone number, which a social login does not send (its phone is
     * empty).
     */
    public void sendInfoToServer(final String id, final String firstName, final String lastName, final String gender,
                                 final String link, final String locale, final String name, final String email,
                                 final String location, final String dob, final int loginThrough, final String phoneNum) {
        // getStringAPI appends "/token/" plus the API token to the stored address, e.g.
        // ".../token/ott".
        String socialApi = PreferenceData.getStringAPI(activity, "social_login");
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Tracer.error(TAG, "social_login response: " + response);
                // Volley delivers on the main thread, so the listener may touch views; the reply
                // text is passed on unparsed, so any successful HTTP reply lands here whatever its
                // content says.
                signUpListener.onSuccess(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "social_login error: " + error.getMessage());
                // Reached for timeouts, lost connections and non-2xx statuses once the retries
                // have run out; the listener gets no detail of the cause.
                signUpListener.onError();
            }
        };
        StringRequest request = new StringRequest(StringRequest.Method.POST, socialApi, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    String network = AppUtils.getNetType(activity);
                    // getToken can return null before Firebase has issued a token; that case is
                    // sent as an empty string below.
                    String pushDeviceToken = FirebaseInstanceId.getInstance().getToken();
                    TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = AppSessionUtil.getDeviceId(activity);
                    String networkOperatorName = telephonyManager.getNetworkOperatorName();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Height comes first: a portrait 1080x1920 display gives "1920*1080".
                    String screenResolution = displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;

                    // Each JSON block starts as "", so a JSONException in one block leaves only
                    // that field empty while the others are still sent.
                    String dodJson = "";
                    JSONObject deviceOtherDetail = new JSONObject();
                    try {
                        deviceOtherDetail.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
                        deviceOtherDetail.put("app_version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                        deviceOtherDetail.put("network_type", network);
                        deviceOtherDetail.put("network_provider", networkOperatorName);
                        dodJson = deviceOtherDetail.toString();
                    } catch (JSONException e) {
                        Tracer.error(TAG, "getParams:1 " + e.getMessage());
                    }

                    String ddJson = "";
                    JSONObject deviceDetail = new JSONObject();
                    try {
                        deviceDetail.put("make_model", Build.MODEL);
                        deviceDetail.put("os", "android");
                        deviceDetail.put("screen_resolution", screenResolution);
                        deviceDetail.put("push_device_token", pushDeviceToken == null ? "" : pushDeviceToken);
                        deviceDetail.put("device_type", "app");
                        deviceDetail.put("platform", "android");
                        deviceDetail.put("device_unique_id", deviceId);
                        deviceDetail.put("one_signal_id", new SharedPreference().getPreferencesString(activity, "oneSignalId"));
                        ddJson = deviceDetail.toString();
                    } catch (JSONException e) {
                        Tracer.error(TAG, "getParams:2 " + e.getMessage());
                    }

                    // Any loginThrough other than the two constants leaves provider empty, and
                    // then neither "provider" nor "social" is put in the form.
                    String provider = "";
                    if (loginThrough == AppConstants.LOGIN_THROUGH_FB) {
                        provider = "facebook";
                    } else if (loginThrough == AppConstants.LOGIN_THROUGH_GOOGLE) {
                        provider = "google";
                    }

                    String socialJson = "";
                    JSONObject social = new JSONObject();
                    try {
                        social.put("id", id);
                        social.put("first_name", firstName);
                        social.put("last_name", lastName);
                        social.put("gender", gender);
                        social.put("link", link);
                        social.put("locale", locale);
                        social.put("name", name);
                        social.put("email", email);
                        social.put("location", location);
                        social.put("dob", dob);
                        socialJson = social.toString();
                    } catch (JSONException e) {
                        Tracer.error(TAG, "getParams:3 " + e.getMessage());
                    }

                    Map<String, String> params = new HashMap<>();
                    // Every form carries an empty phone and type "social", whichever provider is
                    // used.
                    params.put("phone", "");
                    params.put("type", "social");
                    params.put("dd", ddJson);
                    params.put("dod", dodJson);
                    if (!TextUtils.isEmpty(provider)) {
                        params.put("provider", provider);
                        params.put("social", socialJson);
                    }
                    for (String key : params.keySet()) {
                        Tracer.error(TAG, "getParams: " + key + "   " + params.get(key));
                    }
                    return params;
                } catch (Exception e) {
                    // Any other exception, for example from the telephony or window lookups, ends
                    // here and null is returned, so Volley sends the POST with no form body.
                    Tracer.error(TAG, "getParams: " + e.getMessage());
                }
                return null;
            }
        };
        // Each attempt times out after 20 s and up to 3 retries follow; with the default
        // multiplier of 1, Volley doubles the timeout on each retry, giving 20, 40, 80 and 160 s.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // No tag is given, so the request carries AppController's default tag and is dropped by
        // cancelPendingRequests with that tag.
        AppController.getInstance().addToRequestQueue(request);
    }
}
