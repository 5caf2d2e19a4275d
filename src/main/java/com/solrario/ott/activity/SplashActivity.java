/*
 * Runs the launch screen: it plays an opening video, makes sure the storage and phone-state
 * permissions are granted, then, with a network present, chains server checks before choosing the
 * next screen. The chain runs initiateApplication, getBaseURLs (master data status), forceUpdate
 * (minimum version and optional update dialog), getVersionData (content versions), and ends at
 * either the live playlist screen or HomeActivity. Shared preferences carry state between the
 * steps, above all the "critical" flag, which decides the final route. A permission denial
 * branches to a retry dialog or to a full-screen info overlay, and the overlay's tag tells its
 * click handler whether to retry or quit.
 */
package com.solrario.ott.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.firebase.FCMController;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.interfaces.ForceUpdateListener;
import com.solrario.ott.interfaces.MasterDataListener;
import com.solrario.ott.listeners.GetTriviaContentListener;
import com.solrario.ott.models.TriviaContent;
import com.solrario.ott.presenter.ForceUpdatePresenterImpl;
import com.solrario.ott.presenter.MasterDataPresenterImpl;
import com.solrario.ott.sharedpreference.SharedPreference;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements GetTriviaContentListener, View.OnClickListener {


    /**
     * Holds whichever of the exit or update dialogs was shown last, so the button handlers and
     * onDestroy can dismiss it.
     */
    private AlertDialog updateDialog;
    /**
     * Request code sent with every permission request here; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 9009;
    private ProgressBar mProgressbar_top;
    /**
     * Overlay shown while permissions are missing. The access view's tag is "1" for a first
     * prompt, where a click retries, and "2" once the system no longer offers the request, where a
     * click closes the screen.
     */
    private LinearLayout permissionInfoLayout;
    private ImageView permissionAccessView;
    private VideoView videoView;
    private SharedPreference sharedPreference;
    /**
     * Rebuilt by each checkAndRequestPermissions call with the permissions still not granted; the
     * retry dialog and the overlay click read it to decide what to request.
     */
    private List<String> listPermissionsNeeded;
    private String TAG = "Splash Activity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flags are set before setContentView, since Android
        // requires a window feature to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {

            setContentView(R.layout.splash_layout_activity);
            mProgressbar_top = (ProgressBar) findViewById(R.id.progressBar2);
            videoView = (VideoView) findViewById(R.id.splash_opening_video);
            permissionInfoLayout=(LinearLayout) findViewById(R.id.permission_info_layout);
            permissionAccessView=(ImageView) findViewById(R.id.permission_access_view);
            permissionAccessView.setOnClickListener(this);
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689474"));
            videoView.requestFocus();
            sharedPreference = new SharedPreference();
            sharedPreference.setPreferenceBoolean(this, "user_play_content", false);
            // Playback starts only once the media is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });

            //One signal registration for push notification
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String userId, String registrationId) {
                    Log.e("debug", "User:" + userId);
                    // The OneSignal user id is saved only when a registration id exists, so a
                    // callback without one leaves any stored id untouched.
                    if (registrationId != null) {
                        Log.e("debug", "registrationId:" + registrationId);
                        //Store one signal id into shared preferences
                        sharedPreference.setPreferencesString(SplashActivity.this, "oneSignalId", userId);
                    }
                }
            });
            // With both permissions already held, the push token is registered and the server
            // chain starts at once; otherwise the video is paused and the overlay waits for a tap.
            if(checkAndRequestPermissions()) {
                FCMController.getInstance(getApplicationContext()).registerToken();
                initiateApplication();
            }else{
                if(videoView!=null){
                    videoView.pause();
                }
                 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                     permissionInfoLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.permission_des));

                else
                     permissionInfoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.permission_des));
                permissionInfoLayout.setVisibility(View.VISIBLE);
                // Tag "1" makes onClick request the permissions that checkAndRequestPermissions
                // just listed.
                permissionAccessView.setTag("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * CLEAR_TOP together with finish removes the splash, so going back does not return to it.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private void getInfoFromSharePerfences() {
         /*This condition for completing splash video */
        if (videoView != null && videoView.isPlaying()) {
            long position = videoView.getCurrentPosition();
            if (position < 3000) {
                try {
                    Thread.sleep(3000 - position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Routes by the saved login source. The first two listed values and "veqta" each set
        // "through" to "1" and open HomeActivity; an empty value clears saved preferences first
        // and then opens HomeActivity.
        String from = sharedPreference.getFromLogedIn(this, "fromLogedin");
        if (!TextUtils.isEmpty(from)) {
            Tracer.error("FromLoginStatus", from);
            if (from.equals("google") || from.equals("facebook")) {
                sharedPreference.setUserIfLoginVeqta(this, "through", "1");
                startHomeActivity();
            } else if(from.equals("veqta")) {
                sharedPreference.setUserIfLoginVeqta(this, "through", "1");
                startHomeActivity();
            }
        } else {
            ClearCacheUttils.clearSharePrefernces(this, false);
            startHomeActivity();
        }

    }


    // Receive the permissions request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Tracer.error("spalsh","onRequestPermissionsResult: ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both permissions are seeded as granted so that one already held, and thus absent
            // from this request, still counts. For example, a request for READ_PHONE_STATE alone
            // leaves storage at its seeded granted value.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with actual results from user
            if (grantResults.length > 0) {
                // Actual results overwrite the seeds pairwise, permissions[i] with
                // grantResults[i].
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                       && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Tracer.debug(TAG, "sms & location services permission granted");
                    // process the normal flow
                    FCMController.getInstance(getApplicationContext()).registerToken();
                    initiateApplication();
                } else {
                    Tracer.debug(TAG, "Some permissions are not granted ask again ");
                    // An available rationale means the user can still be asked, so a dialog offers
                    // a retry or quitting.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        showDialogOnDenial("These permissions are mandatory for launching STREAMBOX. Are you sure you want to deny these permissions ?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case AlertDialog.BUTTON_NEGATIVE:
                                        finish();
                                        break;

                                    case AlertDialog.BUTTON_POSITIVE:
                                        // Re-checking refreshes listPermissionsNeeded, so only the
                                        // permissions still missing are requested again; if none
                                        // remain, the server chain starts directly.
                                        checkAndRequestPermissions();
                                        if (listPermissionsNeeded != null && !listPermissionsNeeded.isEmpty()) {
                                            ActivityCompat.requestPermissions(SplashActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                                        } else initiateApplication();
                                        break;
                                    default:
                                        break;

                                }
                            }
                        });
                    } else {
                        // "Never ask again" was chosen: show the info layout instead of the dialog
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            permissionInfoLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.permission_nerver_ask));
                        else
                            permissionInfoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.permission_nerver_ask));
                        permissionInfoLayout.setVisibility(View.VISIBLE);
                        // Tag "2" makes the overlay's click close the screen.
                        permissionAccessView.setTag("2");
                    }
                }
            }
        }
    }

    /**
     * Function will check for internet if it is connected.
     */
    private boolean isNetworkConnected() {
        // Counts the device as online whenever the system reports an active network.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Sets "disaster_key" and "critical" to true, then opens MoreActivity with more_data_tag 2 and
     * from_where "notification_content", and finishes the splash.
     */
    private void startLivePlaylistActivity() {
        try {
            sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", true);
            sharedPreference.setPreferenceBoolean(this, "critical", true);
            Intent intent_live = new Intent(getBaseContext(), MoreActivity.class);
            intent_live.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_live.putExtra("more_data_tag", 2);
            intent_live.putExtra("from_where", "notification_content");
            startActivity(intent_live);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable message dialog for master-data status "3". Its only button dismisses
     * it and closes the screen, so the launch goes no further.
     */
    void showExitDailog() {
        try {

            // Creating an alert dialog for the disaster condition
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_exit, null);
            CustomTextView messageTxt = (CustomTextView) dialogView.findViewById(R.id.messageTxt);
            messageTxt.setText(getString(R.string.disaster_condition));
            LinearLayout okButton = (LinearLayout) dialogView.findViewById(R.id.okButton);
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(dialogView);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                    finish();
                    try {
                        updateDialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            alertDialogBuilder.setCancelable(false);
            // The created dialog is kept in updateDialog so the button handler and onDestroy can
            // reach it.
            updateDialog = alertDialogBuilder.create();
            updateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            updateDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTriviaSuccess(List<TriviaContent> triviaContents) {

    }


    /**
     * Shows the progress bar and asks MasterDataPresenterImpl for the master data; the listener
     * maps the returned status to preference flags and to the next step.
     */
    public void getBaseURLs() {

        if (mProgressbar_top != null)
            mProgressbar_top.setVisibility(View.VISIBLE);

        MasterDataListener listener = new MasterDataListener() {
            @Override
            public void onMasterDataSuccess(String status, String minVersion, long timestamp) {
                // The server timestamp is saved before branching, whatever the status.
                sharedPreference.setPreferencesLong(getApplicationContext(), "timestamp", timestamp);
                // Status "1" and any other unlisted or empty status both go through the
                // minimum-version check. The difference is that "1" sets "serious" to true, while
                // the default branch clears all three flags.
                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("1")) {
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "serious", true);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", false);
                    forceUpdate(minVersion);
                } else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("2")) {
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "serious", true);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", false);
                    getVersionData();
                } else if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("3")) {
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "serious", true);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", true);
                    showExitDailog();
                } else {
                     /*
                    Normal case to check version of content
                     */
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "critical", false);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "serious", false);
                    sharedPreference.setPreferenceBoolean(getApplicationContext(), "disaster_key", false);
                    forceUpdate(minVersion);
                }
            }

            @Override
            public void onMasterDataFail() {
                if (mProgressbar_top != null)
                    mProgressbar_top.setVisibility(View.GONE);
            }
        };
        MasterDataPresenterImpl masterDataPresenters = new MasterDataPresenterImpl(this, listener);
        masterDataPresenters.getMasterData();
    }

    /**
     * Decides whether the installed app meets the server's minimum version. If it does not,
     * ForceUpdatePresenterImpl is asked whether an update is offered, which either shows the
     * update dialog or continues to getVersionData.
     */
    private void forceUpdate(String version) {
        String currentVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the lookup fails, currentVersion stays "", which compares as 0.
            currentVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();

        }

        // Versions compare part by part ("1.10" is above "1.9"); a missing minimum version is met
        // by any installed one. Equal or newer installed versions skip the update check.
        if (VersionUtils.compareVersionNames(version, currentVersion) <= 0) {
            getVersionData();
        } else {
             /*
             fetch force update data here
             before calling contents validate for force update versions
             */
            try {
                // Any exception while building or starting the update check falls back to fetching
                // content versions, so the launch still proceeds.
                ForceUpdatePresenterImpl forceUpdatePresenter = new ForceUpdatePresenterImpl(this, new ForceUpdateListener() {
                    @Override
                    public void updateAvailable(String type, String message) {
                        if (mProgressbar_top != null)
                            mProgressbar_top.setVisibility(View.GONE);
                        showForceUpdateDialog(type, message);
                    }

                    @Override
                    public void updateNotAvailable() {
                        getVersionData();
                    }
                });
                forceUpdatePresenter.checkForUpdate();
            } catch (Exception e) {
                e.printStackTrace();
                getVersionData();
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog != null) {
            // A dialog still showing is dismissed so its window does not leak.
            if (updateDialog.isShowing()) updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * force to update pop-up.
     */
    private void showForceUpdateDialog(String type, String message) {
        try {

            // Creating an alert dialog to ask for an update
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_update, null);
            CustomTextView messageTxt = (CustomTextView) dialogView.findViewById(R.id.messageTxt);
            // An empty message falls back to the app's default not-updated text.
            messageTxt.setText(TextUtils.isEmpty(message) ? getString(R.string.youAreNotUpdatedMessage) : message);
            //Buttons
            CustomTextView updateBtn = (CustomTextView) dialogView.findViewById(R.id.updateBtn);
            CustomTextView cancelBtn = (CustomTextView) dialogView.findViewById(R.id.cancelBtn);
            // The cancel button appears only for a non-empty type other than "force" (in any
            // case). A "force" or empty type leaves updating as the only way past the dialog.
            if (!TextUtils.isEmpty(type)) {
                if (!type.equalsIgnoreCase("force")) {
                    cancelBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                updateDialog.dismiss();
                                getVersionData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }


            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(dialogView);
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        updateDialog.dismiss();
                        // Opens the app's store page through the market scheme and closes the
                        // splash.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Not cancelable, so back or an outside tap cannot skip the choice.
            alertDialogBuilder.setCancelable(false);
            updateDialog = alertDialogBuilder.create();
            updateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            updateDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches content-version data with a GET request. The endpoint comes from the stored
     * "content_version" API, and AppConstants.generateUrl adds the device parameter to the URL.
     */
    private void getVersionData() {
        Tracer.error("getVersionData Method()", "getVersionData api calling..");
        mProgressbar_top.setVisibility(View.VISIBLE);
        // creating the request paramaeter to send to server
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        String contentVersionAPI = PreferenceData.getStringAPI(this, "content_version");
        String url = AppConstants.generateUrl(contentVersionAPI, params);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(final String response) {
                // Parsing and routing run on a new background thread rather than in the Volley
                // callback itself.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // optInt yields 0 when "code" is absent, which takes the non-1 path.
                            int code = jObj.optInt("code");
                            // Any code other than 1 routes on with the versions saved before, as an
                            // error does.
                            if (code == 1) {
                                // For code 1, the versions JSON is pulled from the response by
                                // AppUtils.getApiResponse using the "is_content_version_enc" key,
                                // then saved before routing.
                                String versionsJson = AppUtils.getApiResponse(SplashActivity.this, jObj, "is_content_version_enc");
                                Tracer.error("Version_api_response", versionsJson);
                                handleDataVersions(versionsJson);
                            } else if (sharedPreference.getPreferenceBoolean(getApplicationContext(), "critical")) {
                                startLivePlaylistActivity();
                            } else {
                                getInfoFromSharePerfences();
                            }
                        } catch (Exception e) {
                            Tracer.error("Splash", "Error:json " + e.getMessage());
                            if (sharedPreference.getPreferenceBoolean(getApplicationContext(), "critical")) {
                                startLivePlaylistActivity();
                            } else {
                                getInfoFromSharePerfences();
                            }
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure routes the same way as a bad response; the progress bar is
                // hidden only on the non-critical path.
                Tracer.error(this.getClass().getName(), "Error: " + error.getMessage());
                if (sharedPreference.getPreferenceBoolean(getApplicationContext(), "critical")) {
                    startLivePlaylistActivity();
                } else {
                    getInfoFromSharePerfences();
                    mProgressbar_top.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("device", "android");
                return params;
            }
        };

        // Adding request to volley request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with the retry policy set above: a 20000 ms timeout, up to three retries, and the
        // default backoff multiplier, before the error listener runs.
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Saves the trimmed versions JSON under "VERSION", then routes: if "critical" is true the live
     * playlist opens, otherwise the login-based route runs.
     */
    private void handleDataVersions(String response) {

        /*
        Creating new sharedpreference instance to store the version json
         */
        SharedPreference sharedPreference = new SharedPreference();
        sharedPreference.setPreferencesString(this, "VERSION", response.trim());
        if (sharedPreference.getPreferenceBoolean(getApplicationContext(), "critical")) {
            startLivePlaylistActivity();
        } else {
            getInfoFromSharePerfences();
        }
    }

    /**
     * Only checks and never asks the user. It rebuilds listPermissionsNeeded with each of the two
     * permissions not yet granted and returns true only when that list is empty; callers make the
     * actual request.
     */
    private  boolean checkAndRequestPermissions() {
        int readExternalstorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int readPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        listPermissionsNeeded = new ArrayList<>();
        if (readExternalstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            return false;
        }
        return true;
    }

    // Dialog method for permission request  & is reused for retry and don't ask again
    private void showDialogOnDenial(String msg, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by the button constant it
        // receives: positive for "RE-TRY", negative for the refusal.
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_alert_permission)
                .setTitle("Permissions")
                .setMessage(msg)
                .setPositiveButton("RE-TRY", listener)
                .setNegativeButton("YES, I'M SURE", listener)
                .create()
                .show();
    }

    /**
     * Starts the server chain only when a network is present; otherwise it shows the no-network
     * dialog and nothing else runs.
     */
    private void initiateApplication() {
        if (isNetworkConnected()) {
            getBaseURLs();
            Tracer.error("***Internet***", "Connect");
        } else {
            Tracer.error("***Internet***", "Not Connect");
            AppNetworkAlertDialog.showNetworkNotConnectedDialog(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The overlay's tag picks the action. Tag "1" requests the missing permissions, or starts
        // the chain if none are missing now, then resumes the video and hides the overlay; any
        // other tag closes the screen.
        if (v.getId() == R.id.permission_access_view) {
                 if (permissionAccessView.getTag() == "1") {
                     if (listPermissionsNeeded != null && !listPermissionsNeeded.isEmpty()) {
                         ActivityCompat.requestPermissions(SplashActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                     }else{
                         initiateApplication();
                     }
                     if(videoView!=null){
                         videoView.resume();
                     }
                     permissionInfoLayout.setVisibility(View.GONE);
                 }else{
                     finish();
                 }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return the newest one.
        setIntent(intent);
    }


}
