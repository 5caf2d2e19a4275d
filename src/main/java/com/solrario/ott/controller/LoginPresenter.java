/*
 * Drives the login screen: it checks the email and password fields, posts credentials with device
 * details to the login endpoint, runs the Facebook login and Graph profile fetch, and writes a
 * returned user into shared preferences before opening the next screen. Each reply arrives on a
 * Volley or Facebook callback. The callback hides the shared progress bar and then does one of
 * three things: hands a parsed User to LocalLoginListener, passes Facebook fields to
 * FacebookInformationListener, or shows the login failure toast. sendInfoToServerAndLoginResponse
 * does not call validate itself, so it sends whatever strings it is given. Both save methods clear
 * preferences according to the previously stored user id, store the profile, and open the More or
 * Home screen depending on the "critical" flag.
 */
package com.solrario.ott.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.AppConstants;
import com.solrario.ott.listeners.FacebookInformationListener;
import com.solrario.ott.listeners.LocalLoginListener;
import com.solrario.ott.models.User;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    /**
     * Receives the parsed User when the email login reply has code 1.
     */
    private LocalLoginListener localLoginListener;
    /**
     * Serves as the Context for system services, strings, preferences, Firebase and UI-thread
     * posts; the callbacks below keep using it after the starting calls have returned.
     */
    private Activity activity;
    /**
     * Read and written by getProfileFromFb and both save methods, always with activity as the
     * context.
     */
    private SharedPreference sharedPreference = new SharedPreference();
    /**
     * Shared by every flow: shown when a request or login starts and hidden on each reply, error
     * or cancel.
     */
    private ProgressBar progressBar;
    private CustomToast customToast;
    /**
     * Gets the Facebook profile fields once the Graph me request completes.
     */
    private FacebookInformationListener facebookInformationListener;

    public LoginPresenter(Activity activity, LocalLoginListener localLoginListener,
                          ProgressBar progressBar, CustomToast customToast,
                          FacebookInformationListener listener) {
        this.activity = activity;
        this.localLoginListener = localLoginListener;
        this.progressBar = progressBar;
        this.customToast = customToast;
        facebookInformationListener = listener;
    }


    /**
     * The flag 0 asks for no special hide behavior; the keyboard is hidden for whatever window
     * holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public boolean validate(EditText emailField, EditText passwordField) {
        String emailAddress = emailField.getText().toString();
        String passwordStr = passwordField.getText().toString();

        if (TextUtils.isEmpty(emailAddress.trim())) {
            emailField.setError("Email field cannot be left blank");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress.trim()).matches()) {
            emailField.setError("Please enter a valid Email Address");
            return false;
        } else if (TextUtils.isEmpty(passwordStr)) {
            // Only the password checks move focus; email errors set the message without requesting
            // focus.
            passwordField.requestFocus();
            passwordField.setError("Password field cannot be left blank");
            return false;
        } else if (passwordStr.length() < 8) {
            passwordField.requestFocus();
            passwordField.setError("Your password should be atleast 8 character long");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts credentials to the URL stored under "login_api". A reply with code 1 is decoded into a
     * User, handed to localLoginListener and then logged to analytics. Any other code, a parse
     * failure or a network error shows the login failure toast. This method writes nothing to
     * preferences.
     */
    public void sendInfoToServerAndLoginResponse(final String emailAddress, final String passwordStr) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(activity, "login_api"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Empty replies skip the log but still reach the parse below, which throws
                        // and lands in the catch.
                        if (!TextUtils.isEmpty(response)) {
                            Tracer.error("LoginActivity", "LoginResponce-URL_:_" + response);
                        }
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt yields 0 when "code" is missing or not a number, so such
                            // replies take the failure branch.
                            Integer loginCode = jsonObject.optInt("code");
                            if (loginCode == 1) {
                                // The user body is decoded from the reply through the
                                // "is_login_api_enc" setting and is only parsed when code is 1. A
                                // parse error falls into the catch below, which shows the failure
                                // toast.
                                User user = Json.parse(AppUtils.getApiResponse(activity, jsonObject, "is_login_api_enc").trim(), User.class);
                                // The listener runs before the analytics event; if it throws, the
                                // catch shows the failure toast and no login event is logged.
                                localLoginListener.signUpSuccessful(user);
                                firebaseSession(user);
                            } else {
                                customToast.showToastMessage(activity, activity.getString(R.string.login_failed_msg));
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Tracer.error("LoginActivity", "Error" + e.getMessage());
                            customToast.showToastMessage(activity, activity.getString(R.string.login_failed_msg));
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached for network failures and error status codes once the retry policy below
                // gives up.
                progressBar.setVisibility(View.GONE);
                Tracer.error("LoginActivity", "****LoginApi****Error: " + error.getMessage());
                customToast.showToastMessage(activity, activity.getString(R.string.login_failed_msg));
            }
        }) {
            // Volley calls this when it builds the POST body. Each JSON block has its own try, so
            // a block that fails is sent as an empty string while the other fields still go out.
            // Any other exception, or a class change error, makes this return null.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    String device_detail_string = "";
                    String device_other_detail_string = "";
                    try {
                        String make_modal = android.os.Build.MODEL;
                        String platform_str = "android";
                        String net_type = AppUtils.getNetType(activity);
                        String device_unique_id = AppSessionUtil.getDeviceId(activity);
                        String device_type = "app";
                        String net_provider = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                        // No push token is read; this field is always sent empty.
                        String push_device_token_str = "";
                        int os_version = Build.VERSION.SDK_INT;
                        String app_version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The resolution as height then width, for example "1920*1080".
                        String screenResolution = displayMetrics.heightPixels + "*" + displayMetrics.widthPixels;

                        // Carries the API level as text, the app version name, and the network
                        // type and operator name; it is sent as device_other_detail.
                        JSONObject deviceOtherDetailJsonObject = new JSONObject();
                        try {
                            deviceOtherDetailJsonObject.put("os_version", String.valueOf(os_version));
                            deviceOtherDetailJsonObject.put("app_version", app_version);
                            deviceOtherDetailJsonObject.put("network_type", net_type);
                            deviceOtherDetailJsonObject.put("network_provider", net_provider);
                            device_other_detail_string  = deviceOtherDetailJsonObject.toString();
                        } catch (JSONException e) {
                            Tracer.error("LOGIN_PARAM", "getParams:1 " + e.getMessage());
                        }

                        // Carries model, screen size, device id and the stored oneSignalId, with
                        // "android" in both os and platform; it is sent as devicedetail.
                        JSONObject deviceDetailJsonobject = new JSONObject();
                        try {
                            deviceDetailJsonobject.put("make_model", make_modal);
                            deviceDetailJsonobject.put("os", platform_str);
                            deviceDetailJsonobject.put("screen_resolution", screenResolution);
                            deviceDetailJsonobject.put("push_device_token", push_device_token_str);
                            deviceDetailJsonobject.put("device_type", device_type);
                            deviceDetailJsonobject.put("platform", platform_str);
                            deviceDetailJsonobject.put("device_unique_id", device_unique_id);
                            deviceDetailJsonobject.put("one_signal_id", sharedPreference.getPreferencesString(activity, "oneSignalId"));
                            device_detail_string = deviceDetailJsonobject.toString();
                        } catch (JSONException e) {
                            Tracer.error("LOGIN_PARAM", "getParams:2 " + e.getMessage());
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("email", emailAddress);
                        params.put("password", passwordStr);
                        params.put("devicedetail", device_detail_string);
                        params.put("device_other_detail", device_other_detail_string);
                        for (String key : params.keySet()) {
                            // the password is never written to the log
                            String value = "password".equals(key) ? "****" : params.get(key);
                            Tracer.error("LOGIN_PARAM", "getParams: " + key + "   " + value);
                        }
                        return params;
                    } catch (Exception e) {
                        Tracer.error("LoginApi1", e.getMessage());
                        return null;
                    }
                } catch (IncompatibleClassChangeError e) {

                    Tracer.error("LoginApi2", e.getMessage());
                    return null;
                }
            }

        };
        // 20000 ms initial timeout and up to 3 retries, each timeout grown by Volley's default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; the listeners above run when Volley delivers the
        // reply or error.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sets the read permissions, registers the result callback with callbackManager, then clicks
     * the button from code to start the login. On success the Graph profile is requested and its
     * fields go to facebookInformationListener, followed by a picture fetch; cancel and error only
     * hide the bar, and error also shows a toast.
     */
    public void loginWithFacebook(LoginButton loginButton, CallbackManager callbackManager) {
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setReadPermissions("email", "user_hometown", "user_likes", "public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            //successful login
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // A Handler on the current thread's looper; the posted runnable shows the bar
                // after onSuccess returns and skips a null bar.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                progressBar.setVisibility(View.GONE);
                                Tracer.error("facebookResponce===", response.toString());
                                try {
                                    // optString returns an empty string for missing fields, so an
                                    // absent name or email reaches the listener as empty text.
                                    String name = object.optString("first_name");
                                    String last_name = object.optString("last_name");
                                    String gender = object.optString("gender");
                                    String email = object.optString("email");
                                    String image = "";
                                    String socialId = object.optString("id");
                                    int type = AppConstants.LOGIN_THROUGH_FB;
                                    String phone = "";
                                    // Builds the combined name: "Ana" and "Lee" give "Ana Lee",
                                    // while an empty last name leaves just "Ana".
                                    final String[] fb_name = {name};
                                    final String[] social_userName = new String[1];
                                    if (!TextUtils.isEmpty(last_name)) {
                                        fb_name[0] = fb_name[0].concat(" " + last_name);
                                        social_userName[0] = fb_name[0];
                                    } else {
                                        social_userName[0] = name;
                                    }

                                    // First and last name go separately along with the combined
                                    // name; image, phone and the other blank slots are passed as
                                    // empty strings.
                                    facebookInformationListener.successfulCallbackFromFacebook(socialId, name, last_name, gender, "", "", social_userName[0], email, image, phone, type, "");
                                    // The picture is only fetched when the reply had an id, since
                                    // the URL is built from it; redirect=false makes the endpoint
                                    // answer with the JSON that getProfileFromFb reads.
                                    if (!TextUtils.isEmpty(socialId)) {
                                        final String URL = "http://graph.facebook.com/" + socialId + "/picture?type=large&redirect=false";
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getProfileFromFb(URL);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading the reply, including a null
                                    // object, ends here, and the bar and toast are updated on the
                                    // UI thread.
                                    e.printStackTrace();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            customToast.showToastMessage(activity, activity.getString(R.string.fb_error));
                                        }
                                    });
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Graph returns these fields, but the callback reads only id, first_name,
                // last_name, gender and email.
                parameters.putString("fields", "id,name,link,email,picture,gender,locale,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            //facebook login cancel
            @Override
            public void onCancel() {
                System.out.println("onCancel");
                progressBar.setVisibility(View.GONE);
            }

            //facebook login error
            @Override
            public void onError(FacebookException exception) {
                progressBar.setVisibility(View.GONE);
                try {
                    customToast.showToastMessage(activity, activity.getString(R.string.fb_error));
                    exception.printStackTrace();
                } catch (Exception e) {
                    Tracer.error("SignUpActivity", e.getMessage());
                }
            }
        });
        // Starts the login as if the user tapped the button; the result comes back through
        // callbackManager to the callback registered above.
        loginButton.performClick();
    }


    /**
     * Fetches the picture JSON at URL and stores data.url as imgUrl when it is non-empty. A reply
     * without data is ignored, invalid JSON is only printed, and a network error is only logged;
     * in each of those cases the stored image is not touched.
     */
    public void getProfileFromFb(String URL) {
        StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Tracer.error("***FACEBOOK_IMAGE***", response);
                    JSONObject pictureJson = new JSONObject(response);
                    try {
                        pictureJson = pictureJson.getJSONObject("data");
                        String fb_image_link_str = pictureJson.optString("url");
                        Tracer.error("***FB_IMAGE_URL***", fb_image_link_str);
                        if (!TextUtils.isEmpty(fb_image_link_str)) {
                            sharedPreference.setImageUrl(activity, "imgUrl", fb_image_link_str);
                        }
                    } catch (JSONException e) {
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tracer.error("Error", "Error: " + volleyError.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Stores an email-login user and opens the next screen. The clear flag is true only when a
     * different id was stored before, compared ignoring case; it is false for the same user or
     * when no id was stored. The customToast argument, not the field, shows the failure toast.
     */
    public void saveUserInformation(User user, CustomToast customToast) {
        String old_user = sharedPreference.getPreferencesString(activity, "user_id_" + ApiRequest.TOKEN);
        if (!TextUtils.isEmpty(old_user)) {
            if (!old_user.equalsIgnoreCase(user.id)) {

                ClearCacheUttils.clearSharePrefernces(activity, true);
            } else {

                ClearCacheUttils.clearSharePrefernces(activity, false);
            }
        } else {
            ClearCacheUttils.clearSharePrefernces(activity, false);
        }
        // Maps gender ignoring case: "male" to "0" and "female" to "1"; any other value writes no
        // gender_id.
        if (!TextUtils.isEmpty(user.gender)) {
            if (user.gender.equalsIgnoreCase("male")) {
                sharedPreference.setGender(activity, "gender_id", "0");
            } else if (user.gender.equalsIgnoreCase("female")) {
                sharedPreference.setGender(activity, "gender_id", "1");
            }
        }
        // These setters are called without an emptiness check, unlike the social path, which only
        // stores the image when present.
        sharedPreference.setEmailId(activity, "email_id", user.email);
        sharedPreference.setUserName(activity, "first_name", user.first_name);
        sharedPreference.setUserLastName(activity, "last_name", user.last_name);
        sharedPreference.setPhoneNumber(activity, "phone", user.contact_no);
        sharedPreference.setImageUrl(activity, "imgUrl", user.image);
        // The key carries the ApiRequest.TOKEN suffix and is the same key read above to detect a
        // user change on the next login.
        sharedPreference.setPreferencesString(activity, "user_id_" + ApiRequest.TOKEN, user.id + "");
        // Marks an email login: fromLogedin holds "veqta" and through holds "0", whereas the
        // social path stores the provider and "1".
        sharedPreference.setFromLogedIn(activity, "fromLogedin", "veqta");
        sharedPreference.setUserIfLoginVeqta(activity, "through", "0");
        Tracer.error("user id ===", "" + user.id);

        if (!TextUtils.isEmpty(user.about_me)) {
            sharedPreference.setAbout(activity, "about", user.about_me);
        }
        // A dob of "0000-00-00" counts as unset and is not stored.
        if (!TextUtils.isEmpty(user.dob) && !user.dob.equals("0000-00-00")) {
            sharedPreference.setDob(activity, "dob", user.dob);
        }
        // An empty id shows the failure toast instead of opening a screen, even though the profile
        // above is already stored. Otherwise the More screen opens when "critical" is set, and
        // Home opens when it is not.
        if (!TextUtils.isEmpty(user.id)) {
        if (sharedPreference.getPreferenceBoolean(activity,"critical")){
            StartActivityUttils.startMoreActivity(activity);
        }else {
            StartActivityUttils.startHomeActivity(activity);
            }
        } else {
            customToast.showToastMessage(activity, activity.getString(R.string.login_failed_msg));
        }
    }

    /**
     * Handles the social login server reply. A parse or runtime error is logged and shows the
     * login failure toast.
     */
    public void saveSocialUserInforaation(String response) {
        // Only a reply with code 1 is decoded, through the "is_social_login_enc" setting; for any
        // other code the server's "error" text is shown, and nothing is shown when that text is
        // empty.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            if (code == 1) {
                String apiResponse = AppUtils.getApiResponse(activity, jsonObject, "is_social_login_enc");
                Tracer.error("#####Social-Login####", "#RESPONCE###" + apiResponse);
                User user = Json.parse(apiResponse.trim(), User.class);
                // Uses the same clear rule as saveUserInformation: true only when a different id
                // was stored before.
                String old_user = sharedPreference.getPreferencesString(activity, "user_id_" + ApiRequest.TOKEN);
                if (!TextUtils.isEmpty(old_user)) {
                    if (!old_user.equalsIgnoreCase(user.id)) {
                        ClearCacheUttils.clearSharePrefernces(activity, true);
                    } else {
                        ClearCacheUttils.clearSharePrefernces(activity, false);
                    }
                } else {
                    ClearCacheUttils.clearSharePrefernces(activity, false);
                }
                // The analytics event is logged before any profile field is stored.
                firebaseSession(user);
                if (!TextUtils.isEmpty(user.about_me)) {
                    sharedPreference.setAbout(activity, "about", user.about_me);
                }
                // With a provider, names, email, dob, image and gender are stored, skipping an
                // empty image, the placeholder dob and an unknown gender; without a provider, only
                // the email is kept.
                if (!TextUtils.isEmpty(user.provider)) {
                    sharedPreference.setUserName(activity, "first_name", user.first_name);
                    sharedPreference.setUserLastName(activity, "last_name", user.last_name);
                    sharedPreference.setEmailId(activity, "email_id", user.email);
                    if (!TextUtils.isEmpty(user.dob) && !user.dob.equals("0000-00-00")) {
                        sharedPreference.setDob(activity, "dob", user.dob);
                    }
                    if (!TextUtils.isEmpty(user.image)) {
                        sharedPreference.setImageUrl(activity, "imgUrl", user.image);
                    }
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
                // The id is written whether or not it is empty. Only a non-empty id also sets
                // is_logged_in, stores the provider, through "1" and the phone, and opens More or
                // Home according to the "critical" flag.
                sharedPreference.setPreferencesString(activity, "user_id_" + ApiRequest.TOKEN, user.id + "");
                if (!TextUtils.isEmpty(user.id)) {
                    sharedPreference.setPreferencesString(activity, "user_id_" + ApiRequest.TOKEN, user.id + "");
                    sharedPreference.setPreferenceBoolean(activity, "is_logged_in");
                    // A failure in this block is only printed, so the outer catch and its failure
                    // toast are not reached.
                    try {
                        sharedPreference.setFromLogedIn(activity, "fromLogedin", user.provider);
                        sharedPreference.setUserIfLoginVeqta(activity, "through", "1");
                        sharedPreference.setPhoneNumber(activity, "phone", user.contact_no);
                      if (sharedPreference.getPreferenceBoolean(activity,"critical")){
                            StartActivityUttils.startMoreActivity(activity);
                        }else {
                          StartActivityUttils.startHomeActivity(activity);
                      }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                sharedPreference.setPreferencesString(activity, "user_id_" + ApiRequest.TOKEN, user.id + "");
            } else {
                String error_msg = jsonObject.optString("error");
                if (!TextUtils.isEmpty(error_msg)) {
                    customToast.showToastMessage(activity, error_msg);
                }
            }
        } catch (Exception e) {
            Tracer.error("error", "" + e.getMessage());
            customToast.showToastMessage(activity, activity.getString(R.string.login_failed_msg));
        }
    }


    /**
     * Logs a Firebase "login" event with device_type "android" and the device id. user_id and
     * email_id are added only when non-empty, and a null user logs nothing.
     */
    private void firebaseSession(User user){
        if(user!=null){
            Bundle bundle = new Bundle();
            bundle.putString("device_type","android");
            if(!TextUtils.isEmpty(user.id)){
                bundle.putString("user_id",user.id);
            }
            if(!TextUtils.isEmpty(user.email)){
                bundle.putString("email_id",user.email);
            }
            // If the device id is missing or may not be read, an empty id is sent instead.
            String deviceId = AppSessionUtil.getDeviceId(activity);
            if(TextUtils.isEmpty(deviceId)){
                deviceId = "";
            }
            bundle.putString("device_unique_id",deviceId);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            mFirebaseAnalytics.logEvent("login", bundle);
        }
    }

}
