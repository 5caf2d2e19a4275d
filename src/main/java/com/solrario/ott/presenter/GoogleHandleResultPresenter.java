/*
 * Handles the outcome of a Google sign-in and turns it into an app login. On success,
 * handleSignInResult stores the first name, email and photo URL in shared preferences, shows the
 * progress bar and calls sendInfoToServer, which posts the account and device details to the
 * social-login endpoint through Volley. The server reply goes to saveSocialUserInforaation, which
 * parses a User, clears cached preferences, saves the profile and user id, and opens the next
 * screen. Failures at each stage end in a toast, and the progress bar is hidden in both request
 * callbacks.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.listeners.AppConstants;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.models.User;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleHandleResultPresenter {

    /**
     * The activity serves as the Context for every preference write, toast, system service lookup
     * and screen start in this class.
     */
    private Activity activity;
    private ProgressBar progressBar;
    private SharedPreference sharedPreference = new SharedPreference();
    private CustomToast customToast;

    public GoogleHandleResultPresenter(Activity activity, ProgressBar progressBar, CustomToast customToast) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.customToast = customToast;
    }

    /**
     * Reads the Google result and only reaches the server when isSuccess() is true; a failed
     * result just hides the progress bar and shows a toast.
     */
    public void handleSignInResult(GoogleSignInResult result) {
        try {
            Tracer.error("Result..... ", "handleSignInResult:  Status code : " + result.getStatus().getStatusCode() + " " + "Status message : " + result.getStatus().getStatusMessage());
            if (result.isSuccess()) {

                GoogleSignInAccount acct = result.getSignInAccount();
                String personName = acct.getDisplayName();
                String userEmail = acct.getEmail();
                String social_id = acct.getId();
                String F_name = "";
                String L_name = "";
                // The display name is split on runs of whitespace, so "First Middle Last" gives
                // F_name "First" and L_name "Middle", and later words are dropped. A one-word name
                // leaves L_name empty, and a null or empty name leaves both empty.
                String[] name = null;
                if (!TextUtils.isEmpty(personName)) {
                    name = acct.getDisplayName().split("\\s+");
                }
                if (name != null && name.length > 0) {
                    F_name = name[0];
                    if (name.length > 1) {
                        L_name = name[1];
                    }
                }
                sharedPreference.setGoogleLoginUsername(activity, "googleNAme", F_name);
                sharedPreference.setGoogleLoginEmail(activity, "emailFromGoogle", userEmail);

                // The photo URL is optional on the account; when it is absent, any previously
                // stored imgUrl is left as it was.
                if(acct.getPhotoUrl() != null){
                    String personPhotoUrl = acct.getPhotoUrl().toString();
                    sharedPreference.setImageUrl(activity, "imgUrl", personPhotoUrl);
                    Tracer.error("personPhotoUrl", personPhotoUrl);
                } else{
                    Tracer.error("personPhotoUrl", "Empty");
                }
                // The progress bar stays visible until one of the Volley callbacks in
                // sendInfoToServer hides it.
                progressBar.setVisibility(View.VISIBLE);
                // For Google only the id, split names, display name and email are filled; gender,
                // link, locale, location, dob and phone go as empty strings.
                sendInfoToServer(social_id, F_name, L_name, "", "", "", personName, userEmail, "", "", AppConstants.LOGIN_THROUGH_GOOGLE, "");

            } else {
                progressBar.setVisibility(View.GONE);
                customToast.showToastMessage(activity, "Google Login failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            customToast.showToastMessage(activity, "Google Login failed");
        }
    }

    /**
     * Shared by several login kinds: loginThrough picks the provider and the "type" parameter, and
     * the arguments are final so the anonymous request can read them when Volley builds the body.
     */
    public void sendInfoToServer(final String id, final String firstName, final String lastName, final String gender, final String link, final String locale, final String name, final String email, final String location, final String dob, final int loginThrough, final String phoneNum) {
        // The endpoint URL is not fixed here; it is read from PreferenceData under "social_login".
        String socialApi = PreferenceData.getStringAPI(activity, "social_login");
        // Volley delivers this on the main thread by default, which is why the progress bar can be
        // touched directly.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Tracer.error("Google Login Response===", response);
                progressBar.setVisibility(View.GONE);
                saveSocialUserInforaation(response);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error("SIGNUPACTIVITY", "****SIGNUP-SocialApi****" + "Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                customToast.showToastMessage(activity, "Google Login failed");
            }
        };
        // getParams is called by Volley when it builds the POST body, so the device and network
        // details are gathered at send time rather than when this method runs.
        StringRequest request = new StringRequest(StringRequest.Method.POST, socialApi, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    String make = Build.MODEL;
                    String network = AppUtils.getNetType(activity);
                    // The push token can be null before Firebase has issued one; it is stored as
                    // an empty string at the put below.
                    String push_device_token = FirebaseInstanceId.getInstance().getToken();
                    String deviceId = AppSessionUtil.getDeviceId(activity);
                    TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    String networkOperatorName = manager.getNetworkOperatorName();
                    int sdkVersion = Build.VERSION.SDK_INT;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // The resolution is written as height*width, e.g. "1920*1080" for a
                    // 1920-pixel-tall, 1080-pixel-wide portrait display.
                    String screenResolution = displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;
                    // If building this JSON throws, dodJson stays empty and is still sent under
                    // "dod".
                    String dodJson = "";
                    JSONObject jObjDetailsInfo = new JSONObject();
                    try {
                        jObjDetailsInfo.put("os_version", String.valueOf(sdkVersion));
                        jObjDetailsInfo.put("app_version", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
                        jObjDetailsInfo.put("network_type", network);
                        jObjDetailsInfo.put("network_provider", networkOperatorName);
                        dodJson = jObjDetailsInfo.toString();
                    } catch (JSONException ex) {
                        Tracer.error("LOGIN_PARAM", "getParams:1 " + ex.getMessage());
                    }
                    String ddJson = "";
                    JSONObject jObjRegInfo = new JSONObject();
                    try {
                        jObjRegInfo.put("make_model", make);
                        jObjRegInfo.put("os", "android");
                        jObjRegInfo.put("screen_resolution", screenResolution);
                        jObjRegInfo.put("push_device_token", push_device_token == null ? "" : push_device_token);
                        jObjRegInfo.put("device_type", "app");
                        jObjRegInfo.put("platform", "android");
                        jObjRegInfo.put("device_unique_id", deviceId);
                        jObjRegInfo.put("one_signal_id", new SharedPreference().getPreferencesString(activity, "oneSignalId"));
                        ddJson = jObjRegInfo.toString();
                    } catch (JSONException ex) {
                        Tracer.error("LOGIN_PARAM", "getParams:2 " + ex.getMessage());
                    }

                    // Worked cases: a Google login gives provider "google", type "social" and an
                    // empty phone; a LOGIN_THROUGH_SOLRARIO login with a phone number gives type
                    // "phone" and sends that number; with only an email it gives type "email" and
                    // the email goes in the "phone" field.
                    String phone = "";
                    String socialDataJson = "";
                    String type = "";
                    String provider = "";
                    if (loginThrough == AppConstants.LOGIN_THROUGH_FB) {
                        provider = "facebook";
                    } else if (loginThrough == AppConstants.LOGIN_THROUGH_GOOGLE) {
                        provider = "google";
                    }
                    if (loginThrough == AppConstants.LOGIN_THROUGH_SOLRARIO) {
                        if (!TextUtils.isEmpty(phoneNum)) {
                            type = "phone";
                        } else if (!TextUtils.isEmpty(email)) {
                            type = "email";
                        }
                    } else {
                        type = "social";
                    }
                    if (loginThrough == AppConstants.LOGIN_THROUGH_SOLRARIO) {
                        if (!TextUtils.isEmpty(phoneNum)) {
                            phone = phoneNum;
                        } else if (!TextUtils.isEmpty(email)) {
                            phone = email;
                        }
                    }
                    JSONObject jsnDetailsInfo = new JSONObject();
                    try {
                        jsnDetailsInfo.put("id", id);
                        jsnDetailsInfo.put("first_name", firstName);
                        jsnDetailsInfo.put("last_name", lastName);
                        jsnDetailsInfo.put("gender", gender);
                        jsnDetailsInfo.put("link", link);
                        jsnDetailsInfo.put("locale", locale);
                        jsnDetailsInfo.put("name", name);
                        jsnDetailsInfo.put("email", email);
                        jsnDetailsInfo.put("location", location);
                        jsnDetailsInfo.put("dob", dob);
                        socialDataJson = jsnDetailsInfo.toString();
                    } catch (JSONException ex) {
                        Tracer.error("LOGIN_PARAM", "getParams:2 " + ex.getMessage());
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("phone", phone);
                    params.put("type", type);
                    params.put("dd", ddJson);
                    params.put("dod", dodJson);
                    // provider is only sent for the Facebook and Google kinds, because it stays
                    // empty otherwise.
                    if (!TextUtils.isEmpty(provider)) {
                        params.put("provider", provider);
                    }
                    // The social profile JSON is attached only for social logins whose provider is
                    // Facebook or Google.
                    if (type.equalsIgnoreCase("social")) {
                        if (provider.equalsIgnoreCase("facebook") || provider.equalsIgnoreCase("google")) {
                            params.put("social", socialDataJson);
                        }
                    }
                    // Every parameter is logged, including the push token and device id.
                    for (String key : params.keySet()) {
                        Tracer.error("LOGIN_PARAM", "getParams: " + key + "   " + params.get(key));

                    }
                    return params;
                } catch (final Exception e) {
                    Tracer.error("SignUp-Error1", e.getMessage());
                } catch (final IncompatibleClassChangeError err) {
                    Tracer.error("SignUp-Error2", err.getMessage());
                }
                return null;
            }
        };
        // The first attempt times out after 20 seconds, and there are up to 3 retries, so at most
        // four attempts in all; each retry enlarges the timeout by the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20), 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Acts on the server reply: code 1 means success, and any other code shows the "error" text
     * when one is present.
     */
    public void saveSocialUserInforaation(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 1) {
                // AppUtils.getApiResponse produces the JSON string parsed into a User, using the
                // "is_social_login_enc" key together with the response object.
                final String decryptedJson = AppUtils.getApiResponse(activity, jsonObject, "is_social_login_enc");
                Tracer.error("#####Social-Login####", "#RESPONCE###" + decryptedJson);
                User user = Json.parse(decryptedJson.trim(), User.class);

                // The stored user id is keyed by "user_id_" plus ApiRequest.TOKEN, the same key
                // written further down once login succeeds.
                String oldUserId = sharedPreference.getPreferencesString(activity, "user_id_" + ApiRequest.TOKEN);
                // A stored id that differs from the returned one calls clearSharePrefernces with
                // true; no stored id, or the same id, calls it with false. This happens before any
                // of the new profile values are written.
                if (!TextUtils.isEmpty(oldUserId) && !oldUserId.equalsIgnoreCase(user.id)) {
                    ClearCacheUttils.clearSharePrefernces(activity, true);
                } else {
                    ClearCacheUttils.clearSharePrefernces(activity, false);
                }

                //set data from server
                if (!TextUtils.isEmpty(user.about_me)) {
                    sharedPreference.setAbout(activity, "about", user.about_me);
                }
                // A non-empty provider means the full profile is copied; without one, only the
                // email is stored.
                if (!TextUtils.isEmpty(user.provider)) {
                    sharedPreference.setUserName(activity, "first_name", user.first_name);
                    sharedPreference.setUserLastName(activity, "last_name", user.last_name);
                    sharedPreference.setEmailId(activity, "email_id", user.email);
                    // A dob of "0000-00-00" is treated like a missing date and not stored.
                    if (!TextUtils.isEmpty(user.dob) && !user.dob.equals("0000-00-00")) {
                        sharedPreference.setDob(activity, "dob", user.dob);
                    }
                    if (!TextUtils.isEmpty(user.image)) {
                        sharedPreference.setImageUrl(activity, "imgUrl", user.image);
                    }
                    // Gender is stored as "0" for male and "1" for female; any other value leaves
                    // the stored gender unchanged.
                    if (!TextUtils.isEmpty(user.gender)) {
                        if (user.gender.equalsIgnoreCase("male")) {
                            sharedPreference.setGender(activity, "gender_id", "0");
                        } else if (user.gender.equalsIgnoreCase("female")) {
                            sharedPreference.setGender(activity, "gender_id", "1");
                        }
                    }
                } else {
                    sharedPreference.setEmailId(activity, "email_id", user.email);
                }

                if (user != null && !TextUtils.isEmpty(user.id)) {
                    Tracer.error("LOGIN", "onResponse: " + user.id);
                }
                // Only a non-empty user id marks the session as logged in and moves on; an empty
                // id ends here with no screen change and no toast.
                if(!TextUtils.isEmpty(user.id)){
                    sharedPreference.setPreferencesString(activity, "user_id_" + ApiRequest.TOKEN, "" + user.id);
                    sharedPreference.setPreferenceBoolean(activity, "is_logged_in");
                    try {
                        sharedPreference.setFromLogedIn(activity, "fromLogedin", user.provider);
                        // Sets "through" to "2"; LogoutPresenterImpl treats any non-empty
                        // "through" value as a login and sends the user to the login screen on
                        // logout.
                        sharedPreference.setUserIfLoginVeqta(activity, "through", "2");
                        sharedPreference.setPhoneNumber(activity, "phone", user.contact_no);
                        // When the "critical" flag is set, the more screen opens instead of the
                        // home screen.
                        if (sharedPreference.getPreferenceBoolean(activity, "critical") == true) {
                            StartActivityUttils.startMoreActivity(activity);
                        } else {
                            StartActivityUttils.startHomeActivity(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                String message = jsonObject.optString("error");
                if (!TextUtils.isEmpty(message)) {
                    customToast.showToastMessage(activity, message);
                }
            }
        } catch (Exception e) {
            Tracer.error("error", "" + e.getMessage());
            customToast.showToastMessage(activity, "Google Login failed");
        }
    }
}
