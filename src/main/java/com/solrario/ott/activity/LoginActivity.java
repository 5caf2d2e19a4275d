/*
 * Sign-in screen offering email/password, Facebook and Google login. Each method is handed to a
 * presenter or controller, which reports back through the listener interfaces this class
 * implements. onCreate initialises the Facebook SDK and builds the Google client before binding
 * views, then creates the presenters once the progress bar exists. The isUpdatingInfoOnServer flag
 * blocks new social logins while a server update runs and is cleared by signUpFail, onSuccess and
 * onError. A stored "critical" flag turns off sign-up and social login and sends back navigation
 * to the more screen instead of home.
 */
package com.solrario.ott.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.LogOutUttils;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.controller.LoginPresenter;
import com.solrario.ott.controller.SignUpController;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.custom.CustomEditText;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.listeners.FacebookInformationListener;
import com.solrario.ott.listeners.LocalLoginListener;
import com.solrario.ott.listeners.SignUpListener;
import com.solrario.ott.models.User;
import com.solrario.ott.presenter.GoogleHandleResultPresenter;
import com.solrario.ott.sharedpreference.SharedPreference;

public class LoginActivity extends AppCompatActivity implements SignUpListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocalLoginListener, FacebookInformationListener {

    private CustomEditText email_field, passwordField;

    private GoogleApiClient mGoogleApiClient;

    private CustomButton SignInButtongoToHome;

    private GoogleSignInOptions gso;

    /**
     * Request code for the Google sign-in intent, matched in onActivityResult to tell its result
     * apart from others.
     */
    private int RC_SIGN_IN = 3;

    private CustomToast customToast;

    private CustomTextView signUpButton;

    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private LoginPresenter loginPresenter;
    /**
     * Set when a social result is being sent to the server. Each callback that ends the exchange
     * with a failure or a response resets it.
     */
    private boolean isUpdatingInfoOnServer;
    private SignUpController signUpController;
    private GoogleHandleResultPresenter googleHandleResultPresenter;
    private ProgressBar progressBar;
    /**
     * Loaded in attachedView from the boolean preference "critical". It then decides sign-up,
     * social login and back navigation for the life of the screen.
     */
    private boolean isNotificationTypeCritical=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK must be initialised before initGoogleFb creates the LoginButton and
        // CallbackManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.toolbar_color));
        }
        setContentView(R.layout.login_activity);

        customToast = new CustomToast();
        initGoogleFb();
        attachedView();
        // The presenters are built after attachedView because they receive progressBar. Creating
        // them earlier would hand them a null view.
        loginPresenter = new LoginPresenter(this, this, progressBar, customToast, this);
        signUpController = new SignUpController(this, this);
        googleHandleResultPresenter = new GoogleHandleResultPresenter(this, progressBar, customToast);
        // These helpers run on every creation of the screen, including returns after a logout.
        LogOutUttils.logOutFromFacebook();
        ClearCacheUttils.clearUserInformation(this);
    }

    private void attachedView() {
        email_field = (CustomEditText) findViewById(R.id.username);
        passwordField = (CustomEditText) findViewById(R.id.password);
        SignInButtongoToHome = (CustomButton) findViewById(R.id.signInBtn);
        progressBar = (ProgressBar) findViewById(R.id.progress_signin);
        // The spinner starts hidden and is shown only once a login request or sign-in result is in
        // progress.
        progressBar.setVisibility(View.GONE);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        signUpButton = (CustomTextView) findViewById(R.id.signUp_btn);

        isNotificationTypeCritical= new SharedPreference().getPreferenceBoolean(this, "critical");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNotificationTypeCritical){
                    StartActivityUttils.startMoreActivity(LoginActivity.this);
                }
                else {
                    StartActivityUttils.startHomeActivity(LoginActivity.this);
                }
            }
        });


        // The "type" extra chooses the toast, compared without regard to case: "soft" shows the
        // logout message and "force" shows the forced-logout message. A missing or other value
        // shows nothing.
        String logoutType=getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(logoutType)){
            if(logoutType.equalsIgnoreCase("soft")) {
                customToast.showToastMessage(LoginActivity.this, getString(R.string.logout_msg));
            }
            else if(logoutType.equalsIgnoreCase("force")){
                customToast.showToastMessage(LoginActivity.this, getString(R.string.force_logout));
            }
        }

        SignInButtongoToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline check comes before validation, so no field errors appear while there
                // is no connection.
                if (!AppNetworkAlertDialog.isNetworkConnected(LoginActivity.this)) {
                    customToast.showToastMessage(LoginActivity.this, getString(R.string.network_error));
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                loginPresenter.hideKeyboard(view);
                String password = passwordField.getText().toString();
                String email = email_field.getText().toString();
                // The presenter checks the field views themselves. When it returns false a generic
                // toast is shown as well.
                boolean isValidate = loginPresenter.validate(email_field, passwordField);
                if (isValidate && loginPresenter != null) {
                    loginPresenter.sendInfoToServerAndLoginResponse(email, password);
                } else {
                    customToast.showToastMessage(LoginActivity.this, "Something went wrong. Please try again.!!");
                }

            }
        });
    }

    public void skip(View v) {

        // The false argument is passed through to the clearing helper unchanged.
        ClearCacheUttils.clearSharePrefernces(this, false);

    }


    public void forgetPasswordClick(View view) {
        StartActivityUttils.startForgotPasswordActivity(this);
    }

    public void signUpClick(View view) {
        if(isNotificationTypeCritical){
            customToast.showToastMessage(LoginActivity.this, "We have closed the new registration due to high traffic. Please try again after some time.");
        }
        else {
            StartActivityUttils.startSignUpActivity(this);
        }
    }

    public void loginFromFacebook(View view) {

        // Taps are ignored while a previous social result is still being sent to the server, so
        // two sign-ups cannot overlap.
        if (isUpdatingInfoOnServer) {
            return;
        }
        if(isNotificationTypeCritical){
            customToast.showToastMessage(LoginActivity.this, "We have closed the new registration due to high traffic. Please try again after some time.");
        }
        else {
            if (!AppNetworkAlertDialog.isNetworkConnected(this)) {
                customToast.showToastMessage(this, getString(R.string.network_error));
                progressBar.setVisibility(View.GONE);
                return;
            }
            // The programmatic LoginButton and the callbackManager from initGoogleFb are handed to
            // the presenter. Results reach it through onActivityResult below.
            loginPresenter.loginWithFacebook(loginButton, callbackManager);
        }
    }

    public void loginFromGoogle(View view) {
        if (isUpdatingInfoOnServer) {
            return;
        }

        if(isNotificationTypeCritical){
            customToast.showToastMessage(LoginActivity.this, "We have closed the new registration due to high traffic. Please try again after some time.");
        }
        else {
            if (!AppNetworkAlertDialog.isNetworkConnected(this)) {
                customToast.showToastMessage(this, getString(R.string.network_error));
                progressBar.setVisibility(View.GONE);
                return;
            }

            // The Google account picker returns its result to onActivityResult under RC_SIGN_IN.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The spinner and busy flag are set before handing the result to the presenter, so
            // further social taps are ignored meanwhile.
            progressBar.setVisibility(View.VISIBLE);
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            isUpdatingInfoOnServer = true;
            googleHandleResultPresenter.handleSignInResult(result);
        }
        // Every result, Google's included, is also passed to the Facebook callback manager, which
        // handles Facebook login results whatever their request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initGoogleFb() {
        loginButton = new LoginButton(this);
        callbackManager = CallbackManager.Factory.create();

        // Besides the default sign-in, the options ask for the account email and the plus.login
        // scope.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, then the next screen is chosen by the critical
        // flag, as with the back arrow.
        super.onBackPressed();
        if(isNotificationTypeCritical){
            StartActivityUttils.startMoreActivity(LoginActivity.this);
        }
        else {
            StartActivityUttils.startHomeActivity(LoginActivity.this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Google client is disconnected when the screen is destroyed, matching the connect
        // call in initGoogleFb.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The Google logout helper gets the client only once it is connected.
        LogOutUttils.logOutFromGoogle(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void signUpSuccessful(User user) {
        // The flag stays set while the presenter saves the user, since that save is still part of
        // the server exchange.
        isUpdatingInfoOnServer = true;
        loginPresenter.saveUserInformation(user, customToast);
    }

    @Override
    public void signUpFail() {
        isUpdatingInfoOnServer = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        isUpdatingInfoOnServer = false;
        progressBar.setVisibility(View.GONE);
        // The raw server response is passed on unparsed, after the spinner is hidden and the busy
        // flag cleared.
        loginPresenter.saveSocialUserInforaation(response);
    }

    @Override
    public void onError() {
        isUpdatingInfoOnServer = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void successfulCallbackFromFacebook(String id, String firstName, String lastName, String gender, String link, String locale, String name, String email, String image, String dob, int type, String phone) {
        // The Facebook profile fields are forwarded unchanged to the sign-up controller, with the
        // spinner and busy flag set until a callback clears them.
        progressBar.setVisibility(View.VISIBLE);
        isUpdatingInfoOnServer = true;
        signUpController.sendInfoToServer(id, firstName, lastName, gender, link, locale, name, email, image, dob, type, phone);
    }

}
