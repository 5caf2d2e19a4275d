/*
 * Plays a live stream full screen. onCreate reads the stream URL and its metadata from the
 * launching Intent, or, when asked to, first fetches the URL from the live-detail endpoint, and
 * then calls setSolraRioPlayer. That method configures the player and either prepares it at once
 * or first asks the play-allowed endpoint, whose refusal opens a dialog to leave or watch anyway.
 * When the player reports ready, onPlayerReady gives the content to the Chromecast presenter held
 * on AppController and starts playback. The lifecycle and window-focus callbacks share the
 * isVideoPlaying and isPlayerPrepared flags so pause and resume are not issued twice.
 */
package com.solrario.ott.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.solrario.multitvcommonsdk.permission.PermissionChecker;
import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.multitvplayersdk.interfaces.MenuClickListener;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppSessionUtil;
import com.solrario.ott.Utils.CheckApplicationIsVisible;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VideoPlaybackAllowedUtils;
import com.solrario.ott.adapter.ElvAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomButton;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.presenter.ChromeCastPresenterImpl;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SolraRioPlayerActivityLive extends AppCompatActivity implements
        SolraRioPlayer.SolraRioPlayerListner, MenuClickListener {

    private final String TAG = "SolraRioPlayerActivity";
    Toolbar toolbar;
    TextView castingInfoTV;
    /**
     * Dim-screen wake lock created in onCreate, acquired there and in onResume, and released in
     * onPause and onDestroy.
     */
    protected PowerManager.WakeLock mWakeLock;
    SolraRioPlayer solraRioPlayer;
    ProgressBar progressBarTop;
    private SharedPreference sharedPreference;
    private int totalXMinute = 0;
    /**
     * Minute counter restored from the "xMinute" preference in onCreate and written back under the
     * same key when the window detaches.
     */
    private int counterXMinute = 0;
    private int savedCounterXMinute;
    /**
     * Set only in onPlayerReady; onPause and onResume check it so pause and resume are never sent
     * to a player that has not reported ready.
     */
    private boolean isPlayerPrepared;
    private Intent intent;
    private CustomToast customToast;
    /**
     * Makes the check-allowed call in onPlayerReady run at most once per activity instance, even
     * if the player reports ready again.
     */
    private boolean isCallCheckAllowedApiCalled;
    private String CONTENT_ID;
    private String CONTENT_NAME;
    private String CONTENT_DESCRIPTION;
    private String CONTENT_IMAGE;
    /**
     * Kept as a field because the dialog's button listeners are created before the dialog exists
     * and reach it through this reference.
     */
    private AlertDialog contentNotPlayDialog;
    private String userId;
    /**
     * Shared by onPause, onResume, the window attach and detach callbacks and
     * onWindowFocusChanged: pause only when true, resume only when false, so each side fires once
     * per transition.
     */
    private boolean isVideoPlaying;
    /**
     * Holds the AppController content id while the activity is paused; onResume puts it back.
     */
    private String contentSessionId;
    /**
     * Read from the "from_where" extra; when true it forces seriousCondition on, which also means
     * landscape full screen.
     */
    private boolean isComingFromNotificaionClick = false;
    private String skipuserStatus;
    /**
     * Created in onAttachedToWindow only when runnable is set, and removed and nulled in
     * onDetachedFromWindow.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * From the "isDetailsApiRequest" extra: when true, the URL is fetched by getContentDetailsApi,
     * and back or up opens HomeActivity as a new task instead of only finishing.
     */
    private boolean isDetailsApiRequest = false;
    /**
     * When true, the player is prepared without the play-allowed request, opens full screen in
     * landscape, and both check-allowed calls are skipped.
     */
    private boolean seriousCondition = false;
    /**
     * If this or isConditionDisaster is true, onDestroy sends no heartbeat.
     */
    private boolean isConditionCritical = false;
    private boolean isConditionDisaster = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All setup runs in one try, so an exception ends setup at that step and is only printed.
        try {
            setContentView(R.layout.activity_player_live);
            ButterKnife.bind(this);
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "My Tag");
            // Held only while the screen is in front: released on pause, taken again on resume.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
            sharedPreference = new SharedPreference();
            intent = getIntent();
            customToast = new CustomToast();
            skipuserStatus = sharedPreference.getFromLogedIn(this, "fromLogedin");
            isConditionCritical = (sharedPreference.getPreferenceBoolean(this, "critical"));
            isConditionDisaster = (sharedPreference.getPreferenceBoolean(this, "disaster_key"));
            seriousCondition = (sharedPreference.getPreferenceBoolean(this, "serious"));
            // Set true here and false in onDestroy, so the preference reads true while this player
            // exists.
            sharedPreference.setPreferenceBoolean(this, "user_play_content", true);
            // The user id is stored under a key that ends with ApiRequest.TOKEN; an empty value
            // counts as no logged-in user and skips the play-allowed request in setSolraRioPlayer.
            userId = sharedPreference.getPreferencesString(this, "user_id_" + ApiRequest.TOKEN);

            String videoUrl = intent.getStringExtra("VIDEO_URL");
            CONTENT_ID = intent.getStringExtra("CONTENT_ID");
            CONTENT_NAME = intent.getStringExtra("CONTENT_NAME");
            CONTENT_DESCRIPTION = intent.getStringExtra("DESCRIPTION");
            CONTENT_IMAGE = intent.getStringExtra("CONTENT_IMAGE");
            isDetailsApiRequest = intent.getBooleanExtra("isDetailsApiRequest", false);
            isComingFromNotificaionClick = intent.getBooleanExtra("from_where", false);

            // A notification launch always plays without checks; otherwise the "serious"
            // preference is read again.
            if (isComingFromNotificaionClick) {
                seriousCondition = true;
            } else {
                seriousCondition = (new SharedPreference().getPreferenceBoolean(this, "serious"));
            }

            // The presenter is stored on AppController so that onPlayerReady, onPause and
            // onResume, and any other code holding the controller, reach the same instance.
            AppController.getInstance().chromeCastPresenterImpl = new ChromeCastPresenterImpl(this,
                    solraRioPlayer, castingInfoTV);
            AppController.getInstance().chromeCastPresenterImpl.initializeChromeCast();
            // Portrait height is 16:9 of the screen width plus 50 px; for example, width 1080
            // gives 1080 * 9 / 16 = 607 (integer division), so the height is 657.
            int playerHight = 50;
            int width = ScreenUtils.getScreenWidth(this);
            playerHight = playerHight + (width * 9) / 16;
            solraRioPlayer.setLayoutParams(new FrameLayout.LayoutParams(width, playerHight, Gravity.CENTER));

            // The restored value is also the starting counter.
            savedCounterXMinute = sharedPreference.getTotalMinute(this, "xMinute");
            counterXMinute = savedCounterXMinute;

            // Either way the player ends up in setSolraRioPlayer; the details branch gets there
            // only after its network reply arrives.
            if (isDetailsApiRequest) {
                getContentDetailsApi();
            } else {
                setSolraRioPlayer(videoUrl);
            }

            // In the details branch this runs before the URL has arrived, because the request
            // above is asynchronous.
            setupActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * >>>>>>>>>>>>>>>>>>>>>>>>>> Api for getting content detail <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     */

    private void getContentDetailsApi() {
        // The progress bar is hidden again in both the success and the error listener. The URL is
        // the "live_api" base plus "/device/android/id/" plus CONTENT_ID; for example, base B and
        // id 42 give B/device/android/id/42.
        progressBarTop.setVisibility(View.VISIBLE);
        String getliveDetailUrl =
                PreferenceData.getStringAPI(SolraRioPlayerActivityLive.this,
                        "live_api") + "/device/android/id/" + CONTENT_ID;

        Tracer.error(TAG, "live content detail url:::: " + getliveDetailUrl);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                getliveDetailUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    progressBarTop.setVisibility(View.GONE);
                    // The reply must have the shape {"result":{"live":[{"url":...}]}}; a missing
                    // key throws, and the catch below shows the network-error toast.
                    JSONObject object = new JSONObject(response);
                    JSONObject resultObject = object.getJSONObject("result");
                    JSONArray liveArray = resultObject.getJSONArray("live");

                    if (liveArray != null && liveArray.length() > 0) {

                        // Only the first entry of the live array is used.
                        JSONObject obj = (JSONObject) liveArray.get(0);
                        String videoUrl = obj.getString("url");

                        // The literal "null" is rejected as well, because getString on a JSON null
                        // returns that text rather than an empty string.
                        if (TextUtils.isEmpty(videoUrl) || videoUrl.equalsIgnoreCase("null")) {
                            customToast.showToastMessage(SolraRioPlayerActivityLive.this, getString(R.string.network_error));

                        } else {
                            setSolraRioPlayer(videoUrl);
                        }

                    } else {
                        customToast.showToastMessage(SolraRioPlayerActivityLive.this, getString(R.string.network_error));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    customToast.showToastMessage(SolraRioPlayerActivityLive.this, getString(R.string.network_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Tracer.error("Error", "Error: " + error.getMessage());
                progressBarTop.setVisibility(View.GONE);
                customToast.showToastMessage(SolraRioPlayerActivityLive.this, getString(R.string.network_error));
            }
        });

        // Adding request to volley request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // With the retry policy set above, each attempt times out after 20 seconds and up to three
        // retries follow with the default backoff. Volley delivers both listeners on the main
        // thread, so they can touch views.
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Configures the player as a live stream with the token and the final URL, then decides
     * whether to prepare it now or after the play-allowed request; preparing leads to
     * onPlayerReady.
     */
    private void setSolraRioPlayer(String videoUrl) {
        try {
            // Read from the launching Intent even when the URL came from getContentDetailsApi.
            boolean isSecureurl = intent.getBooleanExtra("IS_STREAM_SECURED", false);
            solraRioPlayer.setContentType(SolraRioPlayer.ContentType.LIVE);
            solraRioPlayer.setKeyToken(ApiRequest.TOKEN);

            // Notification and serious launches fill the parent and lock the screen to landscape
            // before the content path is set.
            if (isComingFromNotificaionClick || seriousCondition) {
                solraRioPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                solraRioPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // A secured stream's URL is first passed through AppUtils.generateSecureURL with a
            // fixed base and key, and the result is what the player loads.
            if (isSecureurl) {
                videoUrl = AppUtils.generateSecureURL("https://cdn.example/secure/", videoUrl, "SECURE_URL_KEY");
                solraRioPlayer.setContentFilePath(videoUrl);
            } else {
                solraRioPlayer.setContentFilePath(videoUrl);
            }

            // Listeners are registered before preparePlayer, so onPlayerReady and onMenuClick
            // reach this activity.
            solraRioPlayer.setSolraRioPlayerListner(this);
            solraRioPlayer.setMenuClickListener(this);
            solraRioPlayer.hideBrightnessIcon();

            // Serious launches and anonymous users prepare at once; a logged-in user first goes
            // through getLiveContentDetail, which prepares or opens the refusal dialog.
            if (seriousCondition) {
                solraRioPlayer.preparePlayer();
            } else if (!TextUtils.isEmpty(userId)) {
                // Check whether playback is allowed when the user is logged in
                getLiveContentDetail();
            } else {
                solraRioPlayer.preparePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.browse, menu);

        // Binds the cast button to the media_route_menu_item entry of the browse menu.
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow follows the same rule as back: HomeActivity for detail-request launches,
        // otherwise finish.
        if (id == android.R.id.home) {

            if (isDetailsApiRequest) {
                startHomeActivity();
            } else {
                finish();
            }

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setupActionBar() {
        toolbar.setTitle("");
        // Keeps the toolbar drawn above its sibling views.
        toolbar.bringToFront();
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Posts the customer id and device type to the play-allowed endpoint. Code 1 prepares the
     * player, any other code opens the refusal dialog, and a network error shows a toast and still
     * prepares the player.
     */
    private void getLiveContentDetail() {
        try {
            progressBarTop.setVisibility(View.VISIBLE);
            String url = PreferenceData.getStringAPI(this, "is_play_allowed_api");
            Tracer.error("LIVE PLAYER ACTIVITY===", "getLiveContentDetail() url: " + url);
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        progressBarTop.setVisibility(View.GONE);
                        Tracer.error("Content detail live : ", response.trim());
                        JSONObject object = new JSONObject(response.trim());
                        // The raw JSON is passed to AppUtils.getApiResponseSignUp with the key
                        // name "is_play_allowed_api_enc", and the returned string is parsed again
                        // as JSON.
                        String result = AppUtils.getApiResponseSignUp(SolraRioPlayerActivityLive.this, object, "is_play_allowed_api_enc");
                        JSONObject jsonObject = new JSONObject(result.trim());
                        // optInt gives 0 when "code" is absent, so a reply without a code opens
                        // the dialog.
                        if (jsonObject.optInt("code") == 1) {
                            solraRioPlayer.preparePlayer();
                        } else {
                            showVideoCannotBePlayedDialog();
                        }
                    } catch (Exception e) {
                        // A parse failure ends here: the progress bar is already hidden, no dialog
                        // is shown and the player is not prepared.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Tracer.error("Error", "Error: " + error.getMessage());
                        CustomToast customToast = new CustomToast();
                        customToast.showToastMessage(SolraRioPlayerActivityLive.this, getString(R.string.network_error));
                        progressBarTop.setVisibility(View.GONE);
                        // Prepare the player even when the request fails.
                        solraRioPlayer.preparePlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // The id is read again when the request is built, and an empty string is sent
                    // when none is stored.
                    String userId = sharedPreference.getPreferencesString(SolraRioPlayerActivityLive.this, "user_id_" + ApiRequest.TOKEN);
                    params.put("customer_id", TextUtils.isEmpty(userId) ? "" : userId);
                    params.put("device_type", "android");
                    for (String key : params.keySet()) {
                        Tracer.error(getClass().getName(), "getLiveContentDetail().getParams: " + key + "      " + params.get(key));
                    }
                    return params;
                }
            };

            // Adding request to volley request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable dialog with three buttons: continue closes the activity, watch here
     * prepares the player anyway, and reset password starts the forgot-password call.
     */
    private void showVideoCannotBePlayedDialog() {
        try {
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_video_not_played, null);
            final ProgressBar progressBar = (ProgressBar) dialogLayout.findViewById(R.id.progress_bar);
            final CustomButton continueBtn = (CustomButton) dialogLayout.findViewById(R.id.continueBtn);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // contentNotPlayDialog is assigned further down, before show, so it is set
                        // by the time any button can be pressed.
                        contentNotPlayDialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            final CustomButton watchHereBtn = (CustomButton) dialogLayout.findViewById(R.id.watchHereBtn);
            watchHereBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        contentNotPlayDialog.dismiss();
                        solraRioPlayer.preparePlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            String loginType = sharedPreference.getFromLogedIn(this, "fromLogedin");
            final CustomButton resetPasswordBtn = (CustomButton) dialogLayout.findViewById(R.id.reset_password_Btn);
            // The reset button stays only when the stored login type equals one fixed value,
            // ignoring case; an empty login type hides it.
            if (TextUtils.isEmpty(loginType) || !loginType.equalsIgnoreCase("veqta")) {
                resetPasswordBtn.setVisibility(View.GONE);
            }
            resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // All three buttons are disabled before the forgot-password call, which
                        // also receives them, the progress bar and the dialog.
                        continueBtn.setEnabled(false);
                        watchHereBtn.setEnabled(false);
                        resetPasswordBtn.setEnabled(false);
                        VideoPlaybackAllowedUtils.callForgetPasswordApi(SolraRioPlayerActivityLive.this, progressBar, contentNotPlayDialog, continueBtn, watchHereBtn, resetPasswordBtn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogLayout);
            // Not cancelable, so back or an outside tap cannot close it; one of the buttons must
            // be used.
            builder.setCancelable(false);
            contentNotPlayDialog = builder.create();
            // The animation style is set on the window attributes before show so it applies when
            // the dialog opens.
            contentNotPlayDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            contentNotPlayDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; detail-request launches then start HomeActivity as
        // a fresh task.
        if (isDetailsApiRequest) {
            startHomeActivity();
        } else {
            finish();
        }
    }

    private void startHomeActivity() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes the current task's activities, so HomeActivity becomes
        // the only screen before this one finishes.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        finish();
    }

    @Override
    public void onControllerVisibilityChanges(int visibility) {
        Log.d(this.getClass().getName(), "Visibility chanes in veqta=====" + visibility);
        // The toolbar is shown and hidden together with the player's controls.
        if (visibility == View.VISIBLE) {

            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Because a notification launch forces seriousCondition on, this test is true exactly for
        // notification launches, which stay locked in landscape.
        if (isComingFromNotificaionClick && seriousCondition) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the player fills its parent; in portrait it returns to the
                // 16:9-plus-50 px size from onCreate.
                solraRioPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                solraRioPlayer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int playerHight = 50;
                    int width = ScreenUtils.getScreenWidth(this);
                    playerHight = playerHight + (width * 9) / 16;
                    solraRioPlayer.setLayoutParams(new FrameLayout.LayoutParams(width, playerHight, Gravity.CENTER));
                }
            }
        }
        // The player is told about the new configuration only after its layout parameters are
        // updated.
        solraRioPlayer.onConfigurationChanged(newConfig);
    }

    /**
     * contentPlayed is the content the player reports as ready; it becomes the cast content URL.
     */
    @Override
    public void onPlayerReady(String contentPlayed) {
        if (solraRioPlayer != null) {
            isPlayerPrepared = true;
            try {

                if (AppController.getInstance().chromeCastPresenterImpl != null) {
                    // The cast presenter receives a ContentHome holding the title, the description
                    // and a single thumb whose medium image is CONTENT_IMAGE.
                    ContentHome videoContent = new ContentHome();
                    videoContent.title = CONTENT_NAME;
                    videoContent.des = CONTENT_DESCRIPTION;
                    videoContent.thumbs = new ArrayList<>();
                    // Thumb and Thumb_ are inner classes, so throwaway ContentHome and Thumb
                    // instances serve only as enclosing instances.
                    ContentHome.Thumb thumbObj = new ContentHome().new Thumb();
                    ContentHome.Thumb.Thumb_ thumbInner = new ContentHome().new Thumb().new Thumb_();
                    thumbInner.medium = CONTENT_IMAGE;
                    thumbObj.thumb = thumbInner;
                    videoContent.thumbs.add(thumbObj);

                    AppController.getInstance().chromeCastPresenterImpl.setContentHome(videoContent);
                    AppController.getInstance().chromeCastPresenterImpl.setChromeCastContentUrl(contentPlayed);
                    AppController.getInstance().chromeCastPresenterImpl.initializeChromeCastContent();
                }

                // start gets true only when the app is in the foreground and no cast session is
                // open; every other case gets false.
                if (!CheckApplicationIsVisible.isAppIsInBackground(this)) {
                    if (AppController.getInstance().chromeCastPresenterImpl != null &&
                            AppController.getInstance().chromeCastPresenterImpl.mCastSession != null) {
                        solraRioPlayer.start(false);
                    } else {
                        solraRioPlayer.start(true);
                    }
                } else {
                    solraRioPlayer.start(false);
                }

                // Check-allowed is sent with true once here and with false from onDestroy, both
                // skipped when seriousCondition is set.
                if (!isCallCheckAllowedApiCalled) {
                    isCallCheckAllowedApiCalled = true;
                    if (!seriousCondition) {
                        VideoPlaybackAllowedUtils.callCheckAllowedApi(this, true);
                    }
                }

            } catch (Exception e) {
                Tracer.error("SolrarioLiveActivity", e.getMessage());
            }
        }
    }

    @Override
    public void onPlayClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracer.error("ACTIVITY-METHOD", "onPause");
        // The lock is not reference counted, so one release undoes any number of acquires made in
        // onCreate and onResume.
        mWakeLock.release();

        // The global content id is blanked while paused and put back by onResume.
        contentSessionId = AppController.getInstance().getContentId();
        AppController.getInstance().setContentId("");
        if (AppController.getInstance().chromeCastPresenterImpl != null) {
            AppController.getInstance().chromeCastPresenterImpl.onPause();
        }

        // Pause is sent only to a ready player that is marked as playing, and the flag is cleared
        // so a later pause path does nothing.
        if (solraRioPlayer != null && isPlayerPrepared) {
            if (isVideoPlaying) {
                solraRioPlayer.pause();
                isVideoPlaying = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracer.error("ACTIVITY-METHOD", "onResume");
        mWakeLock.acquire();
        // Only a non-empty stored id is put back, so an empty value never overwrites one set
        // elsewhere meanwhile.
        if (!TextUtils.isEmpty(contentSessionId)) {
            AppController.getInstance().setContentId(contentSessionId);
        }
        if (AppController.getInstance().chromeCastPresenterImpl != null) {
            AppController.getInstance().chromeCastPresenterImpl.onResume();
        }

        // Resume is sent only when the flag says not playing, and the flag is then set so it is
        // not repeated.
        if (solraRioPlayer != null && isPlayerPrepared) {
            if (!isVideoPlaying) {
                solraRioPlayer.resume();
                isVideoPlaying = true;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            Tracer.error("ACTIVITY-METHOD", "onAttachedToWindow");
            // Attaching to the window clears the player's background state and marks it as playing
            // without calling resume.
            solraRioPlayer.setBackgrounded(false);
            isVideoPlaying = true;
            // A handler is created only if none exists and a runnable is set; a delay of 0 runs it
            // on the next pass of the main loop.
            if (handler == null && runnable != null) {
                handler = new Handler();
                handler.postDelayed(runnable, 0);
            }
        } catch (Exception e) {
            Tracer.error("ACTIVITY-METHOD", e.getMessage());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (solraRioPlayer != null) {
                // Detaching puts the player in the background state and saves the minute counter
                // before the callbacks are dropped.
                solraRioPlayer.setBackgrounded(true);
            }
            isVideoPlaying = false;
            sharedPreference.setTotalMinute(this, "xMinute", counterXMinute);
            if (handler != null) {
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                // Nulling the handler lets a later attach create a new one.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            Tracer.error("ACTIVITY-METHOD", "" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing again is harmless for a lock that is not reference counted, even after onPause
        // has already released it.
        mWakeLock.release();
        sharedPreference.setPreferenceBoolean(this, "user_play_content", false);
        // The heartbeat for this content is sent unless the critical or disaster preference was
        // set when the activity was created.
        if (!isConditionCritical && !isConditionDisaster) {
            AppSessionUtil.sendHeartBeat(this, CONTENT_ID, CONTENT_NAME, "1", solraRioPlayer, true, false);
        }
        try {
            // Wrapped so an exception from the player's release does not stop the check-allowed
            // call below.
            solraRioPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calling check allowed if destroy is called.
        if (!seriousCondition) {
            VideoPlaybackAllowedUtils.callCheckAllowedApi(this, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed on to the SDK's PermissionChecker.
        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        Tracer.error("##PLAYER-STATE###", "###PLAYER-PERMISSION####" + permissions.toString());
    }

    @Override
    public void onPlayNextVideo() {
        Tracer.error("Alex", "Next video playing callback received");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus pauses only when the app itself has gone to the background; losing focus
        // while the app is still in the foreground leaves playback alone.
        if (!hasFocus) {
            if (CheckApplicationIsVisible.isAppIsInBackground(this)) {
                if (solraRioPlayer != null && isVideoPlaying) {
                    solraRioPlayer.setBackgrounded(true);
                    solraRioPlayer.pause();
                    isVideoPlaying = false;
                    Tracer.error("ACTIVITY-METHOD", "hasFocus1" + hasFocus);
                }
            }
        } else {
            // Regaining focus in the foreground clears the background state and sets
            // isVideoPlaying; no resume call is made here.
            if (!CheckApplicationIsVisible.isAppIsInBackground(this)) {
                if (solraRioPlayer != null && !isVideoPlaying) {
                    solraRioPlayer.setBackgrounded(false);
                    isVideoPlaying = true;
                    Tracer.error("ACTIVITY-METHOD", "hasFocus2" + hasFocus);
                }
            }
        }
    }

    /**
     * Builds a settings dialog with up to three groups in this order: subtitles (type 2), audio
     * (type 1) and quality (type 0). Each present group takes the next key from 0, because the map
     * size at insertion equals the next free key. For example, with no subtitles but audio and
     * quality tracks, audio gets key 0 and quality key 1.
     */
    @Override
    public void onMenuClick() {
        try {
            if (solraRioPlayer == null) {
                return;
            }
            final Dialog mDialog = new Dialog(SolraRioPlayerActivityLive.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.menu_dialog);
            HashMap<Integer, VideoPlayerActivity.PlayerSelection> data = new HashMap<>();
            if (solraRioPlayer.availableSrtTracksList != null &&
                    !solraRioPlayer.availableSrtTracksList.isEmpty()) {
                List<String> subtitleTracks = new ArrayList<>();
                // The track names are copied into a new list before being handed to the adapter.
                subtitleTracks.addAll(solraRioPlayer.availableSrtTracksList);
                VideoPlayerActivity.PlayerSelection playerSelection = new VideoPlayerActivity.PlayerSelection();
                playerSelection.header = "Language";
                playerSelection.typeOfSelection = 2;
                playerSelection.selectedItemPosition = solraRioPlayer.srtSelectedItemPosition;
                playerSelection.listChildData = subtitleTracks;
                data.put(0, playerSelection);
            }

            if (solraRioPlayer.availableAudioTracksList != null &&
                    !solraRioPlayer.availableAudioTracksList.isEmpty()) {
                List<String> audioTracks = new ArrayList<>();
                audioTracks.addAll(solraRioPlayer.availableAudioTracksList);
                VideoPlayerActivity.PlayerSelection playerSelection = new VideoPlayerActivity.PlayerSelection();
                playerSelection.header = "Audio";
                playerSelection.typeOfSelection = 1;
                playerSelection.selectedItemPosition = solraRioPlayer.audioSelectedItemPosition;
                playerSelection.listChildData = audioTracks;
                if (!data.isEmpty()) {
                    data.put(data.size(), playerSelection);
                } else {
                    data.put(0, playerSelection);
                }
            }

            if (solraRioPlayer.availableResolutionContainerList != null &&
                    !solraRioPlayer.availableResolutionContainerList.isEmpty()) {
                List<String> resolutions = new ArrayList<>();
                resolutions.addAll(solraRioPlayer.availableResolutionContainerList);
                VideoPlayerActivity.PlayerSelection playerSelection = new VideoPlayerActivity.PlayerSelection();
                playerSelection.header = "Quality";
                playerSelection.typeOfSelection = 0;
                playerSelection.selectedItemPosition = solraRioPlayer.resolutionSelectedItemPosition;
                playerSelection.listChildData = resolutions;
                if (!data.isEmpty()) {
                    data.put(data.size(), playerSelection);
                } else {
                    data.put(0, playerSelection);
                }
            }

            ExpandableListView expandableListView = (ExpandableListView) mDialog.findViewById(R.id.elv);

            // The adapter receives the dialog, the player and the grouped choices.
            expandableListView.setAdapter(new ElvAdapter(this, expandableListView, mDialog,solraRioPlayer, data));
            // A single group is expanded at once, so its items show without an extra tap.
            if (data.size() == 1) {
                expandableListView.expandGroup(0);
            }

            // The dialog is shown only when at least one group exists; otherwise the tap does
            // nothing.
            if (!data.isEmpty()) {
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
