/*
 * Creates a user account in three ways: an email and password form posted straight to the server
 * with Volley, Facebook login, or Google sign-in. The form path runs validate, copies the fields
 * into the activity's m* strings, then calls sendInfoToServer; its reply writes the session into
 * SharedPreference and opens the next screen. The Facebook and Google paths fill the same m*
 * strings from the provider profile and pass them to SignUpController through updateInfoToServer,
 * which answers through the SignUpListener callbacks onSuccess and onError. The Google client is
 * built in onCreate, connected in onStart and disconnected in onPause and onDestroy, and both
 * social results come back through onActivityResult. isNotificationTypeCritical, read once at
 * creation, sends the back routes and the successful sign-ups to the "more" screen instead of the
 * login or home screen.
 */
package com.solrario.ott.activity;

import static com.solrario.ott.listeners.AppConstants.LOGIN_THROUGH_FB;
import static com.solrario.ott.listeners.AppConstants.LOGIN_THROUGH_GOOGLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.adapter.CountryListAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.controller.SignUpController;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.custom.CustomEditText;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.SignUpListener;
import com.solrario.ott.models.CountryCode;
import com.solrario.ott.models.User;
import com.solrario.ott.models.signup.SignUp;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SignUpListener that SignUpController reports to and as the Google client's
 * connection-failure listener. Its m* string fields are scratch state shared by the form, Facebook
 * and Google paths, which write them before any request is sent.
 */
@SuppressWarnings("deprecation")
public class SignUpActivity extends AppCompatActivity implements SignUpListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to pick out
     * the Google result from the Facebook result that callbackManager consumes.
     */
    private int RC_SIGN_IN = 3;
    /**
     * Starts as "" and is only ever replaced by non-empty values from the Facebook profile or the
     * server's user, so the gender comparisons in onSuccess never see null.
     */
    private String mGender = "";
    private String mFirstName = "";
    private String mLastName = "";
    private String mUserName = "";
    /**
     * Only filled from a server reply whose dob is non-empty and not "0000-00-00"; until then the
     * social requests send it as "".
     */
    private String mDob = "";
    private String mEmail = "";

    private GoogleSignInOptions gso;
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set to the Facebook or Google constant just before the matching updateInfoToServer call and
     * passed along as the login type.
     */
    private int loginThrough;
    private SharedPreference sharedPreference;
    /**
     * Read once in onCreate from the "critical" preference; a later change to that preference is
     * not seen by this activity.
     */
    private boolean isNotificationTypeCritical = false;
    private CustomButton goToHomeActivityFromSignUp;

    private PopupWindow popupWindow;
    private CustomTextView codeSelectedTextview;
    private String user_id;

    private ProgressBar progressBar;
    /**
     * The intent that launched this screen, kept so comeFromSubscriptionToHOme can forward its
     * subscription extras after a successful sign-up.
     */
    private Intent subscriptionIntent;
    private CustomToast customToast;

    private CustomEditText firstNameField,lastNameField,mobileNumberField,email_field,passwordField,confirmPasswordField;
    private String confirmPasswordStr = "",password;
    /**
     * Stays null until the form is submitted, so a Facebook or Google sign-up started first passes
     * null as the mobile number.
     */
    private String mPhoneNum;
    private CustomTextView signUp_btn;

    /**
     * Order matters here: the SDK is initialised, views are bound and initGoogleFb builds the
     * clients before any listener can fire, and before onStart connects the Google client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initGoogleFb creates the LoginButton and CallbackManager, which depend on
        // the Facebook SDK being initialised.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // setStatusBarColor only exists from API 21, and the status bar colour is applied only
        // when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.toolbar_color));
        }

        setContentView(R.layout.signin_activity);
        sharedPreference = new SharedPreference();
        customToast = new CustomToast();
        isNotificationTypeCritical = sharedPreference.getPreferenceBoolean(this, "critical");
        signUp_btn = (CustomTextView) findViewById(R.id.signUp_btn);
        firstNameField = (CustomEditText) findViewById(R.id.firstName);
        lastNameField = (CustomEditText) findViewById(R.id.lastName);
        mobileNumberField = (CustomEditText) findViewById(R.id.mobileNumber);
        email_field = (CustomEditText) findViewById(R.id.email);
        passwordField = (CustomEditText) findViewById(R.id.password);
        confirmPasswordField = (CustomEditText) findViewById(R.id.confirm_password);
        goToHomeActivityFromSignUp = (CustomButton) findViewById(R.id.signInBtn);

        codeSelectedTextview = (CustomTextView)findViewById(R.id.codeSelectedTextview);

        progressBar = (ProgressBar) findViewById(R.id.progress_signin);
        // Must run before onStart, which calls connect on the client built here, and before any
        // tap reaches fb_login, which uses loginButton and callbackManager.
        initGoogleFb();

        // Each tap re-reads and re-parses the country asset and opens a new popup anchored under
        // the tapped code view.
        codeSelectedTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getJsonForCountryList(v);
            }
        });

        // submits the sign up form
        goToHomeActivityFromSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validate, so an offline user gets only the
                // network toast and no field errors.
                hideKeyboard(v);
                if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
                    customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (validate()) {
                        // validate has already rejected empty values for all these fields, so each
                        // of the non-empty guards below passes and every copy into the activity
                        // fields takes place.
                        String password = passwordField.getText().toString();
                        mFirstName = firstNameField.getText().toString();
                        mLastName = lastNameField.getText().toString();
                        String mobileNumber = mobileNumberField.getText().toString();

                        String confirmPassword = confirmPasswordField.getText().toString();

                        if (!TextUtils.isEmpty(confirmPassword)) {
                            confirmPasswordStr = confirmPassword;
                        }
                        if (!TextUtils.isEmpty(mobileNumber)) {
                            mPhoneNum = mobileNumber;
                        }

                        if (!TextUtils.isEmpty(password)) {
                            // The qualified name is needed because the local password shadows the
                            // field of the same name.
                            SignUpActivity.this.password = password;
                        }

                        String email = email_field.getText().toString();
                        if (!TextUtils.isEmpty(email)) {
                            mEmail = email;
                        }

                        if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
                            customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
                            progressBar.setVisibility(View.GONE);
                        }
                        else {
                            // The phone number goes out without the country code; getParams adds
                            // the selected code in front of it when the request body is built.
                            sendInfoToServer(mFirstName, mLastName,mEmail,SignUpActivity.this.password,mPhoneNum);
                        }
                    }
                }
            }
        });

        // Opens LoginActivity and finishes this screen, so going back from the login screen does
        // not return to the sign-up form.
        signUp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignUpActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Uses the same routing as onBackPressed: the "more" screen when the critical flag is set,
        // otherwise the login screen.
        ImageView backIcon = (ImageView) findViewById(R.id.backBtn);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotificationTypeCritical) {
                    StartActivityUttils.startMoreActivity(SignUpActivity.this);
                } else {
                    StartActivityUttils.startLoginActivity(SignUpActivity.this);
                }
            }
        });

        // Kept for later because the subscription extras are read only after the sign-up reply
        // arrives.
        subscriptionIntent = getIntent();
    }

    /**
     * Expects an asset shaped as an object with a "countries" array whose items each have "name"
     * and "code". Any missing key raises JSONException, which aborts the whole list, so nothing is
     * shown.
     */
    private void getJsonForCountryList(View view) {
        try {
            JSONObject countriesJson = new JSONObject(loadJSONFromAsset());
            ArrayList<CountryCode> countryCodeList = new ArrayList<>();
            // Getting Array of Countries
            JSONArray countryArray = countriesJson.getJSONArray("countries");
            // looping through all countries
            for (int i = 0; i < countryArray.length(); i++) {
                JSONObject countryJson = countryArray.getJSONObject(i);
                CountryCode countryCode = new CountryCode();
                countryCode.setName(countryJson.getString("name"));
                countryCode.setCode(countryJson.getString("code"));
                countryCodeList.add(countryCode);
            }
            setCountryList(countryCodeList,view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads json from countrycode.json from asset.
     * @return json string
     */
    public String loadJSONFromAsset() {
        // Sizes the buffer from available() and fills it with a single read, then decodes the
        // bytes as UTF-8; an IOException is logged and gives null.
        String json = null;
        try {
            InputStream is = getAssets().open("countrycode.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Displays the country list in a popup window.
     * @param countryCodeList list of all countries
     * @param v anchor view of the popup
     */
    private void setCountryList(final ArrayList<CountryCode> countryCodeList, View v) {
        // A null or empty list returns before a popup is created, so nothing appears.
        if (countryCodeList == null || countryCodeList.size() == 0) {
            return;
        }

        // A new popup is built on every tap; the field holds the latest one so the item click
        // below can dismiss it.
        popupWindow = new PopupWindow(SignUpActivity.this);
        ListView listViewCountry = new ListView(this);
        listViewCountry.setAdapter(new CountryListAdapter(this, countryCodeList));

        // Set the list as popup window content
        popupWindow.setContentView(listViewCountry);
        listViewCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen code becomes the view's text, which getParams later prefixes to the
                // number: a view showing "+1" and a typed "5550100" send phone "+15550100".
                codeSelectedTextview.setText(countryCodeList.get(position).code);
                popupWindow.dismiss();
            }
        });

        // Set content width and height
        popupWindow.setFocusable(true);
        // WRAP_CONTENT lets the popup size itself to the list instead of needing fixed pixel
        // sizes.
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

        // Shows the popup directly below the anchor view that was tapped.
        popupWindow.showAsDropDown(v);
    }


    /**
     * Signs up with Facebook.
     * @param v view
     */
    public void signUpFromFacebook(View v) {
        // The View argument is not read; offline taps show the network toast, otherwise fb_login
        // shows progress and starts the Facebook flow.
        if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
            customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
            progressBar.setVisibility(View.GONE);
        } else {
            fb_login();
        }
    }

    /**
     * Signs up with Google plus account.
     * @param v view
     */
    public void signUpFromGoogle(View v) {
        if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
            customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
            progressBar.setVisibility(View.GONE);
        } else {
            // The intent comes from the client built in initGoogleFb; its result returns to
            // onActivityResult under RC_SIGN_IN.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress bar is shown here and stays up until handleSignInResult fails or the server
        // reply reaches onSuccess or onError.
        if (requestCode == RC_SIGN_IN) {
            progressBar.setVisibility(View.VISIBLE);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        // Every result is also passed to callbackManager, which is how the Facebook callback
        // registered in fb_login receives its login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initializes the Google and FB clients.
     */
    private void initGoogleFb() {

        // This LoginButton is created in code and is not added to the layout here; fb_login drives
        // it with performClick.
        loginButton = new LoginButton(this);
        callbackManager = CallbackManager.Factory.create();

        // requestEmail makes the account's email available to handleSignInResult, and the extra
        // scope is asked for on top of the default sign-in.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.PLUS_LOGIN))
                .requestEmail()
                .build();

        // enableAutoManage ties the client to this activity and sends connection failures to
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Facebook login and sign up.
     */
    private void fb_login() {
        // The steps must run in this order: permissions and the callback are set on the button
        // before performClick starts the login. Each call registers a fresh callback on the same
        // button.
        progressBar.setVisibility(View.VISIBLE);
        loginButton.setReadPermissions("email", "user_hometown", "user_likes", "public_profile");

        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Asks the Graph API for the logged-in user's own profile, with the field list set
                // in the parameters below.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // The Graph callback runs on the main thread, so the progress bar
                                // can be hidden here directly.
                                progressBar.setVisibility(View.GONE);
                                Tracer.error("facebookResponce===", response.toString());
                                try {

                                    // optString gives "" for absent keys, so a profile without an
                                    // email or last name yields empty strings rather than an
                                    // exception.
                                    String mFirstName = object.optString("first_name");
                                    String mLastName = object.optString("last_name");
                                    String mGender = object.optString("gender");
                                    String mEmail = object.optString("email");

                                    Tracer.error("id", object.optString("id"));

                                    final String id = object.optString("id");

                                    // Gender is kept only when Facebook returned one, so an
                                    // earlier value is not erased by an empty reply.
                                    if (!TextUtils.isEmpty(mGender)) {
                                        SignUpActivity.this.mGender = mGender;
                                    }

                                    // The display name joins first and last with a space: "Ann"
                                    // and "Lee" give "Ann Lee", and an empty last name leaves just
                                    // "Ann".
                                    String name = mFirstName;

                                    if (!TextUtils.isEmpty(mLastName)) {
                                        name = name.concat(" " + mLastName);
                                    }

                                    // The locals shadow the activity fields, so the profile values
                                    // are copied across explicitly before the request uses them.
                                    SignUpActivity.this.mFirstName = mFirstName;
                                    SignUpActivity.this.mLastName = mLastName;
                                    SignUpActivity.this.mEmail = mEmail;
                                    SignUpActivity.this.mUserName = name;
                                    loginThrough = LOGIN_THROUGH_FB;

                                    if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
                                        customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
                                        progressBar.setVisibility(View.GONE);
                                    } else {
                                        // The Facebook id is sent as the social id; phoneNum,
                                        // emailId and image go as empty strings and dob as the
                                        // current mDob.
                                        updateInfoToServer(id, mFirstName, mLastName, SignUpActivity.this.mGender, "", "", mUserName, mEmail, "", mDob, loginThrough, mPhoneNum);

                                        // The picture is fetched only when there is an id;
                                        // redirect=false makes the Graph API return JSON holding
                                        // data.url, which is what getProfileFromFb parses.
                                        if (!TextUtils.isEmpty(id)) {
                                            final String URL_FB_IMAGE = "http://graph.facebook.com/" + id + "/picture?type=large&redirect=false";

                                            // The Runnable runs on a background thread, and
                                            // getProfileFromFb there only queues a Volley request.
                                            AsyncTask.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getProfileFromFb(URL_FB_IMAGE);
                                                }
                                            });
                                        }
                                    }

                                } catch (final Exception e) {
                                    e.printStackTrace();

                                    Tracer.error("Fb-error: ", e.getMessage().toString());

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            customToast.showToastMessage(SignUpActivity.this, getString(R.string.fb_error));
                                        }
                                    });
                                }
                            }
                        });

                // The "fields" list decides what the Graph API returns; id, first_name, last_name,
                // gender and email are the ones read in the callback above.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,email,picture,gender,locale,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login only hides the progress bar; no message is shown.
            @Override
            public void onCancel() {
                System.out.println("onCancel");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onError");
                progressBar.setVisibility(View.GONE);
                try {
                    Tracer.error("Sign Up Activity", String.valueOf(exception.getCause()));
                    customToast.showToastMessage(SignUpActivity.this, getString(R.string.fb_error));
                } catch (Exception e) {
                    Tracer.error("Sign Up Activity", e.getMessage());
                }
            }
        });

        // Starts the Facebook login flow; its result comes back through onActivityResult into
        // callbackManager and then to the callback above.
        loginButton.performClick();
    }

    /**
     * Fetches the Facebook profile picture URL and stores it.
     * @param link link
     */
    public void getProfileFromFb(String link) {
        // Expects a reply like {"data":{"url":...}} and stores the url under "imgUrl" only when
        // non-empty; a reply without "data" is ignored, and request errors are only logged.
        final StringRequest request = new StringRequest(Request.Method.GET, link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Tracer.error("***FACEBOOK IMAGE***", response);
                    JSONObject json = new JSONObject(response);

                    try {
                        JSONObject jsonImage = json.getJSONObject("data");
                        String fbImage = jsonImage.optString("url");
                        Tracer.error("***FB_IMAGE_URL***", fbImage);

                        if (!TextUtils.isEmpty(fbImage)) {
                            sharedPreference.setImageUrl(SignUpActivity.this, "imgUrl", fbImage);
                        }
                    } catch (JSONException e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Tracer.error("Error", "Error: " + error.getMessage());
                    }
                }
        );

        // Uses the app-wide Volley queue, which delivers the listeners' callbacks on the main
        // thread.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Handles the Google sign in result.
     * @param result result
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // The whole body is wrapped, so any exception, including a null result or account, ends in
        // the same "Google Login Failed" toast and hides the progress bar.
        try {
            Tracer.error("Result..... ", "handleSignInResult:" + result.getStatus().getStatusMessage());

            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String personName = acct.getDisplayName();
                String email = acct.getEmail();
                // The display name is split on runs of whitespace, and only the first two words
                // are used. For example, "Ann Marie Lee" gives first name "Ann" and last name
                // "Marie", and "Lee" is dropped. A missing display name gives empty names.
                String[] nameParts = TextUtils.isEmpty(personName) ? new String[0] : personName.split("\\s+");
                String userName = "";
                String last_name = "";
                String google_user_id = acct.getId();

                if (nameParts.length > 0) {
                    // nameParts always has at least one element, so userName gets the first
                    // word, which may be "" for a blank name.
                    userName = nameParts[0];
                    if (nameParts.length > 1) {
                        last_name = nameParts[1];
                    }
                }

                Tracer.error("person name", personName);
                Tracer.error("email", email);

                mFirstName = userName;
                mLastName = last_name;
                // mUserName keeps the full display name, while mFirstName and mLastName hold only
                // the first two words.
                mUserName = personName;
                mEmail = email;

                // The Google first name and email are written to preferences before the server
                // call, so they stay stored even if that call fails.
                sharedPreference.setGoogleLoginUsername(SignUpActivity.this, "googleNAme", mFirstName);
                sharedPreference.setGoogleLoginEmail(SignUpActivity.this, "emailFromGoogle", mEmail);

                // The photo URL is optional; without one any image URL stored earlier stays as it
                // was.
                if (acct.getPhotoUrl() != null) {
                    String personPhotoUrl = acct.getPhotoUrl().toString();
                    sharedPreference.setImageUrl(SignUpActivity.this, "imgUrl", personPhotoUrl);
                    Tracer.error("personPhotoUrl", personPhotoUrl);
                } else {
                    Tracer.error("personPhotoUrl", "Empty");
                }

                loginThrough = LOGIN_THROUGH_GOOGLE;

                if (!AppNetworkAlertDialog.isNetworkConnected(SignUpActivity.this)) {
                    customToast.showToastMessage(SignUpActivity.this, getString(R.string.network_error));
                    progressBar.setVisibility(View.GONE);
                } else {
                    // The Google account id is sent as the social id, with phoneNum, emailId and
                    // image as empty strings.
                    updateInfoToServer(google_user_id, mFirstName, mLastName, mGender, "", "", mUserName, mEmail, "", mDob, loginThrough, mPhoneNum);
                }
            } else {
                // An unsuccessful result, such as the user backing out of the account picker,
                // hides the progress bar shown in onActivityResult.
                progressBar.setVisibility(View.GONE);
                customToast.showToastMessage(SignUpActivity.this, "Google Login Failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            customToast.showToastMessage(SignUpActivity.this, "Google Login Failed");
        }
    }

    /**
     * super finishes this activity first, then the "more" or login screen is opened depending on
     * the critical flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNotificationTypeCritical) {
            StartActivityUttils.startMoreActivity(SignUpActivity.this);
        } else {
            StartActivityUttils.startLoginActivity(SignUpActivity.this);
        }
    }

    /**
     * Connection failures of the Google client are ignored here, so no message is shown.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The client is disconnected whenever the activity pauses, and onStart connects it again when
     * the activity returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mGoogleApiClient.stopAutoManage(this);
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.stopAutoManage(this);
        mGoogleApiClient.disconnect();
    }

    /**
     * Connects the client built in onCreate each time the activity starts, so it is ready before
     * the Google button is tapped.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Shows the progress bar if it is not already shown and hands every value to a new
     * SignUpController with this activity as both context and listener; the reply lands in
     * onSuccess or onError.
     */
    private void updateInfoToServer(String socialLoginId, String name, String lastName, String gender, String phoneNum, String emailId,
                                    String userName, String email, String image, String dob, int loginThroughType, String mobileNum) {
        if(progressBar.getVisibility()!=View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new SignUpController(this,this).sendInfoToServer(socialLoginId, name, lastName, gender, phoneNum, emailId, userName, email, image, dob, loginThroughType,
                mobileNum);
    }

    /**
     * Handles the SignUpController reply for social sign-up: code 1 means success, and its payload
     * is decoded by AppUtils.getApiResponse under the "is_social_login_enc" key before being
     * parsed as a User.
     */
    @Override
    public void onSuccess(String response) {
        if(progressBar.getVisibility()==View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // Stored preferences are cleared through ClearCacheUttils before the reply is even parsed,
        // so an error reply also leaves them cleared.
        ClearCacheUttils.clearSharePrefernces(this,true);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if (code == 1) {
                String apiResponse = AppUtils.getApiResponse(this, json, "is_social_login_enc");
                Tracer.error("SignUpActivity", apiResponse);
                User user = Json.parse(apiResponse.trim(), User.class);
                if (user != null) {
                    // Logs a Firebase "sign_up" event with the device type, plus the user id and
                    // email only when the server returned them.
                    Bundle params = new Bundle();
                    params.putString("device_type","android");
                    if(!TextUtils.isEmpty(user.id)) {
                        params.putString("user_id",user.id);
                    }
                    if(!TextUtils.isEmpty(user.email)) {
                        params.putString("email_id",user.email);
                    }
                    // A missing or unreadable device id goes into the analytics bundle as "".
                    String deviceId = AppSessionUtil.getDeviceId(this);
                    if(TextUtils.isEmpty(deviceId)) {
                        deviceId = "";
                    }
                    params.putString("device_unique_id",deviceId);
                    FirebaseAnalytics.getInstance(this).logEvent("sign_up", params);
                }
                // Server values replace the local ones only when non-empty, but first and last
                // name fall back to "" so no provider name is kept when the server sends none.
                if(!TextUtils.isEmpty(user.gender)){
                    mGender = user.gender;
                }
                if(!TextUtils.isEmpty(user.first_name)){
                    mFirstName = user.first_name;
                }else{
                    mFirstName = "";
                }
                if(!TextUtils.isEmpty(user.last_name)){
                    mLastName = user.last_name;
                }else{
                    mLastName = "";
                }
                // A dob of "0000-00-00" is treated as absent, the same as an empty one.
                if(!TextUtils.isEmpty(user.dob)&&!user.dob.equals("0000-00-00")){
                    mDob = user.dob;
                }
                if(!TextUtils.isEmpty(user.email)){
                    mEmail = user.email;
                }
                // The profile is written to preferences only when the user has a provider; gender
                // is stored as "0" for male and "1" for female, and any other value leaves the
                // stored gender unchanged.
                if(!TextUtils.isEmpty(user.provider)) {
                    sharedPreference.setUserName(this,"first_name",mFirstName);
                    sharedPreference.setUserLastName(this,"last_name",mLastName);
                    sharedPreference.setDob(this,"dob",mDob);
                    sharedPreference.setEmailId(this,"email_id",mEmail);
                    if (!TextUtils.isEmpty(user.image)) {
                        sharedPreference.setImageUrl(this, "imgUrl", user.image);
                    }
                    if(mGender.equalsIgnoreCase("male")){
                        sharedPreference.setGender(this,"gender_id","0");
                    }else if(mGender.equalsIgnoreCase("female")){
                        sharedPreference.setGender(this,"gender_id","1");
                    }
                }

                // The session is stored and the next screen opened only when the server returned a
                // user id; without one the user stays on this screen.
                if (!TextUtils.isEmpty(user.id)) {
                    sharedPreference.getUserIfLoginVeqta(this, "through");
                    // The user id goes under "user_id_" plus ApiRequest.TOKEN, the same key the
                    // form path writes.
                    sharedPreference.setPreferencesString(this, "user_id_" + ApiRequest.TOKEN, "" + user.id);
                    sharedPreference.setPreferenceBoolean(this, "is_logged_in");

                    sharedPreference.setFromLogedIn(this, "fromLogedin", "veqta");
                    sharedPreference.setUserIfLoginVeqta(this, "through", "1");
                    sharedPreference.setPhoneNumber(this, "phone", user.contact_no);
                    moveToHomeScreen();
                }
            }
            else {
                // For any code other than 1, the server's "error" text is shown when present;
                // otherwise nothing is shown.
                String message = json.optString("error");
                if(!TextUtils.isEmpty(message)) {
                    customToast.showToastMessage(SignUpActivity.this, ""+message);
                }
            }
        } catch (Exception e) {
            // Reached on unparseable JSON or when the parsed user is null, and ends in a generic
            // failure toast.
            Tracer.error("error", "" + e.getMessage());
            customToast.showToastMessage(SignUpActivity.this, "Sign up failed. Please try again.");
        }
    }

    /**
     * Opens the "more" screen when the critical flag is set, otherwise the home screen; this
     * activity is not finished here.
     */
    public void moveToHomeScreen(){
        if (isNotificationTypeCritical) {
            StartActivityUttils.startMoreActivity(this);
        } else {
            StartActivityUttils.startHomeActivity(this);
        }
    }

    /**
     * A failed social request only hides the progress bar; no message is shown to the user.
     */
    @Override
    public void onError() {
        if(progressBar.getVisibility()==View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the form by checking all the mandatory fields
     * @return true if all the mandatory fields entries are valid
     */
    private boolean validate() {
        // Checks run in a fixed order and stop at the first failure, which takes focus and shows
        // its error: for example "abc1234" (7 characters) fails the length check, while "abc12345"
        // passes it. An empty confirmation shows the same mismatch message as a different one.
        String email = email_field.getText().toString();
        String password = passwordField.getText().toString();
        String first_name = firstNameField.getText().toString();
        String last_name = lastNameField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();

        if(TextUtils.isEmpty(first_name)) {
            firstNameField.requestFocus();
            firstNameField.setError("First Name field cannot be left blank");
            return false;

        } else if (TextUtils.isEmpty(last_name)) {
            lastNameField.requestFocus();
            lastNameField.setError("Last Name field cannot be left blank");
            return false;

        }else if (TextUtils.isEmpty(email)) {
            email_field.requestFocus();
            email_field.setError("Email field cannot be left blank");
            return false;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            email_field.requestFocus();
            email_field.setError("Please enter a valid Email Address");
            return false;

        }else if (TextUtils.isEmpty(mobileNumberField.getText().toString())) {
            mobileNumberField.requestFocus();
            mobileNumberField.setError("Mobile Number can not be blank");
            return false;

        } else if (!AppConstants.isValidMobile(mobileNumberField.getText().toString())) {
            mobileNumberField.requestFocus();
            mobileNumberField.setError("Please enter a valid phone number");
            return false;

        } else if (TextUtils.isEmpty(password)) {
            passwordField.requestFocus();
            passwordField.setError("Password field cannot be left blank");
            return false;

        } else if (password.length() < 8) {
            passwordField.requestFocus();
            passwordField.setError("Your password should be atleast 8 character long");
            return false;

        } else if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordField.requestFocus();
            confirmPasswordField.setError("Your passwords do not match");
            return false;

        }  else if (!confirmPassword.equals(password)) {
            confirmPasswordField.requestFocus();
            confirmPasswordField.setError("Your passwords do not match");
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard using the window token of the clicked view.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posts the form to the URL stored under "signup_api" in PreferenceData, with a Volley
     * StringRequest whose body comes from getParams below. A code-1 reply is decoded under the
     * "is_signup_api_enc" key and parsed as a SignUp holding id, result and the user info.
     */
    private void sendInfoToServer(final String first_name, final String last_name, final String email, final String password, final String phone) {

        if (!AppNetworkAlertDialog.isNetworkConnected(this)) {
            customToast.showToastMessage(this, getString(R.string.network_error));
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);

            StringRequest signUpRequest = new StringRequest(Request.Method.POST, PreferenceData.getStringAPI(this, "signup_api"),

                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Tracer.error("SIGNUPACTIVITY", "SignUp-URL_:_" + response);
                            // The progress bar is hidden for every reply before parsing begins.
                            progressBar.setVisibility(View.GONE);

                            try {
                                // Stored preferences are cleared for any reply that arrives,
                                // before its code is checked.
                                ClearCacheUttils.clearSharePrefernces(SignUpActivity.this, true);
                                JSONObject json = new JSONObject(response);
                                int code = json.optInt("code");

                                if (code == 1) {

                                    String apiResponse = AppUtils.getApiResponseSignUp(SignUpActivity.this, json, "is_signup_api_enc");
                                    SignUp signUp = Json.parse(apiResponse, SignUp.class);

                                    if (signUp != null) {
                                        // Turned into a string here; on the non-critical path it
                                        // is written as the user id by comeFromSubscriptionToHOme.
                                        String uniqueID = "" + signUp.id;
                                        Tracer.error("***SIGNUP-URL**", signUp.result);
                                        User user = signUp.info;
                                        if (user != null) {

                                            // Marks the user as OTP-verified and logged in, then
                                            // stores the returned profile fields.
                                            sharedPreference.setPreferenceBoolean(SignUpActivity.this, "is_otp_verified");
                                            sharedPreference.setPreferenceBoolean(SignUpActivity.this, "is_logged_in");
                                            sharedPreference.setEmailId(SignUpActivity.this, "email_id", user.email);
                                            sharedPreference.setUserName(SignUpActivity.this, "first_name", user.first_name);
                                            sharedPreference.setUserLastName(SignUpActivity.this, "last_name", user.last_name);
                                            sharedPreference.setUserIfLoginVeqta(SignUpActivity.this, "through", "1");

                                            if (!TextUtils.isEmpty(user.contact_no)) {
                                                sharedPreference.setPhoneNumber(SignUpActivity.this, "phone", user.contact_no);
                                            }
                                            // On the non-critical path this value is then
                                            // overwritten by comeFromSubscriptionToHOme with the
                                            // SignUp id.
                                            sharedPreference.setPreferencesString(SignUpActivity.this, "user_id_" + ApiRequest.TOKEN, "" + user.id);
                                            // A non-empty provider is stored as the login source;
                                            // otherwise a fixed source label is stored in its
                                            // place.
                                            if (!TextUtils.isEmpty(user.provider)) {
                                                sharedPreference.setFromLogedIn(SignUpActivity.this, "fromLogedin", user.provider);
                                                String phoneNo = sharedPreference.getPhoneNumber(SignUpActivity.this, "phone");
                                                if (!TextUtils.isEmpty(phoneNo)) {
                                                    sharedPreference.setPhoneNumber(SignUpActivity.this, "phone", phoneNo);
                                                }
                                            } else {
                                                sharedPreference.setFromLogedIn(SignUpActivity.this, "fromLogedin", "veqta");
                                            }
                                            sharedPreference.setUserIfLoginVeqta(SignUpActivity.this, "through", "1");
                                        }

                                        // Navigation happens even when info was null, as long as
                                        // the SignUp itself was parsed.
                                        if (isNotificationTypeCritical) {
                                            StartActivityUttils.startMoreActivity(SignUpActivity.this);
                                        } else {
                                            comeFromSubscriptionToHOme(phone, uniqueID);
                                        }
                                    }
                                 }
                                else if (code == 0) {
                                    String error = json.optString("error");
                                    customToast.showToastMessage(SignUpActivity.this, "This Email Id or phone number is already registered.Please sign in using your account\n");
                                    progressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Tracer.error("SIGNUPACTIVITY", "Error" + e.getMessage());
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        // Network or timeout errors only log and hide the progress bar.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Tracer.error("Verify_otp_api", "Error: " + error.getMessage());
                            progressBar.setVisibility(View.GONE);
                        }
                    }

            ) {
                // Volley calls this when it builds the POST body; besides the form fields it sends
                // two JSON strings, devicedetail and device_other_detail.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    try {
                        String make_model = Build.MODEL;
                        String os = "android";
                        String network_type = AppUtils.getNetType(SignUpActivity.this);
                        String push_device_token = FirebaseInstanceId.getInstance().getToken();
                        String device_unique_id = AppSessionUtil.getDeviceId(SignUpActivity.this);
                        // Reads the network operator name from TelephonyManager.
                        String network_provider = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                        int os_ver = Build.VERSION.SDK_INT;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        SignUpActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                        int width = displayMetrics.widthPixels;
                        // Gives height*width, for example "1920*1080" on a portrait 1080 by 1920
                        // display.
                        String resolution = height + "*" + width;

                        // The installed app's version name goes to the server.
                        String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                        String device_other_detail = "";
                        JSONObject json_other = new JSONObject();

                        try {
                            json_other.put("os_version", String.valueOf(os_ver));
                            json_other.put("app_version", appVersion);
                            json_other.put("network_type", network_type);
                            json_other.put("network_provider", network_provider);

                            device_other_detail = json_other.toString();
                        } catch (JSONException e) {
                            Tracer.error("LOGIN_PARAM", "getParams:1 " + e.getMessage());
                        }

                        String devicedetail = "";
                        JSONObject json = new JSONObject();

                        try {

                            json.put("make_model", make_model);
                            json.put("os", os);
                            json.put("screen_resolution", resolution);
                            // A push token that is not available yet is sent as "" instead of
                            // null.
                            json.put("push_device_token", push_device_token == null ? "" : push_device_token);
                            json.put("device_type", "app");
                            json.put("platform", "android");
                            json.put("device_unique_id", device_unique_id);
                            json.put("one_signal_id", new SharedPreference().getPreferencesString(SignUpActivity.this, "oneSignalId"));
                            devicedetail = json.toString();
                        } catch (JSONException e) {
                            Tracer.error("LOGIN_PARAM", "getParams:2 " + e.getMessage());
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("first_name", first_name);
                        params.put("last_name", last_name);
                        params.put("email", email);
                        params.put("password", password);
                        // When the code view shows a country code it goes in front of the number;
                        // otherwise the number is sent as typed.
                        if(codeSelectedTextview.getText()!=null&&codeSelectedTextview.getText().length()>0) {
                            params.put("phone", codeSelectedTextview.getText().toString() + phone);
                        }else{
                            params.put("phone",phone);
                        }
                        params.put("devicedetail", devicedetail);
                        params.put("device_other_detail", device_other_detail);

                        for (String key : params.keySet()) {
                            // never write the password to the log
                            String value = "password".equals(key) ? "***" : params.get(key);
                            Tracer.error("LOGIN_PARAM", "getParams: " + key + "   " + value);
                        }
                        return params;
                    }  catch (Exception e) {
                        Tracer.error("LoginApi1", e.getMessage());
                    }  catch (IncompatibleClassChangeError e) {
                        Tracer.error("LoginApi2", e.getMessage());
                    }
                    // Reached only after one of the catches, so the request then has no parameter
                    // map.
                    return null;
                }
            };
            // The timeout is 20000 ms with no retry: a sign-up POST that reached the server but
            // timed out is not sent again.
            signUpRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(signUpRequest);
        }
    }

    /**
     * Stores the user id and opens the home screen, passing on any subscription extras.
     * @param phone phone number
     * @param uniqueID unique id
     */
    private void comeFromSubscriptionToHOme(String phone,String uniqueID){

        // Overwrites the stored user id with the SignUp id. HomeActivity receives "getOtp" as
        // "RECEIVED", the phone as typed without the country code, and an empty provider. Each
        // subscription extra from the launching intent is forwarded only when non-empty, and this
        // screen is then finished.
        sharedPreference.setPreferencesString(SignUpActivity.this, "user_id_" + ApiRequest.TOKEN, "" + uniqueID);
        String subscriptionMode = subscriptionIntent.getStringExtra("subscription_mode");
        String packageName = subscriptionIntent.getStringExtra("package_name");
        String packageId = subscriptionIntent.getStringExtra("package_id");
        String packagePrice = subscriptionIntent.getStringExtra("package_price");
        String paymentGateway = subscriptionIntent.getStringExtra("payment_gateway");

        Intent intent = new Intent(SignUpActivity.this, HomeActivity.class);
        intent.putExtra("getOtp", "RECEIVED");
        intent.putExtra("phone", phone);
        intent.putExtra("provider", "");

        if (!TextUtils.isEmpty(subscriptionMode)) {
            intent.putExtra("subscription_mode", subscriptionMode);
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.putExtra("package_name", packageName);
        }
        if (!TextUtils.isEmpty(packageId)) {
            intent.putExtra("package_id", packageId);
        }
        if (!TextUtils.isEmpty(packagePrice)) {
            intent.putExtra("package_price", packagePrice);
        }
        if (!TextUtils.isEmpty(paymentGateway)) {
            intent.putExtra("payment_gateway", paymentGateway);
        }

        startActivity(intent);
        finish();
    }
}
