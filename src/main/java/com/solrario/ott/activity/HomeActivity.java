/*
 * Hosts the main screen: a navigation drawer built from an expandable list, a toolbar, and one
 * fragment container that shows home, favorites or contact content. On each resume it picks a
 * route: a live playlist when emergency flags are set in preferences, otherwise an optional
 * subscription refresh and then the drawer-and-home load. The drawer's sports children come from a
 * category list that is read from the cache manager under "VideoTab" or fetched with Volley,
 * parsed on a worker thread and applied on the UI thread. Drawer clicks are dispatched by the
 * header's visible text. The shared fields listDataHeader, childList, listAdapter and dialog are
 * rebuilt, read or dismissed by several of these paths, so their order of use matters.
 */
package com.solrario.ott.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.multitvcommonsdk.permission.PermissionChecker;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.ConnectionUtils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.StartActivityUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.adapter.NavigationItemExpandableListAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.fragment.BaseHomeFragment;
import com.solrario.ott.fragment.ContactUsFragment;
import com.solrario.ott.fragment.HomeFragment;
import com.solrario.ott.fragment.UserRelatedContentFragment;
import com.solrario.ott.fragment.VideoChildFragment;
import com.solrario.ott.listeners.OnCategorySelection;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.models.CategoryVod.VideoMain;
import com.solrario.ott.models.categories.Child;
import com.solrario.ott.models.categories.LiveCategory;
import com.solrario.ott.models.userpackage.PackagesList;
import com.solrario.ott.models.userpackage.UserPackageModel;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the listener interfaces so that hosted fragments can report the shown category, ask
 * for nested child-category screens and reselect the HOME drawer item.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, OnCategorySelection, OnLoadChildCategory, HomeFragment.OnNewsItemSelectedListener {

    /**
     * Log tag used by the search and category callbacks; nothing looks it up as a key.
     */
    public static final String TAG = "Payment Info";
    public DrawerLayout drawerLayout;
    public ExpandableListView expended_list_view;
    public NavigationItemExpandableListAdapter listAdapter;
    Toolbar toolbar;
    ImageView logo_img, search_img;
    ProgressBar progressBar;
    TextView categoryNameMainOnToolBar;
    LinearLayout drawer_bg;
    /**
     * Set by finishApp on the first back press and cleared 2000 ms later by a posted Runnable; a
     * second call while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Written on a worker thread in getVideoCategoryData and read by the Runnable that thread
     * posts to the UI thread, so it is assigned before runOnUiThread is called.
     */
    private LiveCategory category;
    private CustomToast customToast;
    /**
     * Sent to MoreActivity as CATEGORY_TYPE; nothing in this class reassigns it, so it is always
     * "all".
     */
    private String mCategoryType = "all";
    /**
     * search_category_id is set only by onCategory and stays null until a fragment reports a
     * category; user_id holds the value read in onCreate.
     */
    private String search_category_id, user_id;
    /**
     * Drawer header labels in display order; prepareListData clears and refills it, and index 0 is
     * always "HOME" and index 1 "SPORTS", which showVodCategory and the setSelectedItemPosition(0
     * or 1) calls rely on.
     */
    private ArrayList<String> listDataHeader = new ArrayList<String>();
    /**
     * Keyed by header label and only filled for the "SPORTS" key; prepareListData never clears it,
     * so children from an earlier category load stay until a later load overwrites them.
     */
    private HashMap<String, List<Child>> childList = new HashMap<>(); // Header, Child data
    /**
     * Kept as a field so onPause, onDestroy and loadFragments can dismiss the sign-out dialog and
     * its cancel button can close it.
     */
    private AlertDialog dialog;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before any layout is inflated.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.transparent_black_ninty_five));
        }
        // ButterKnife.bind needs the content view to be set first.
        setContentView(R.layout.activity_main_parent);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        sharedPreference = new SharedPreference();
        customToast = new CustomToast();


        // Clears the "user_play_content" flag every time this screen is created.
        sharedPreference.setPreferenceBoolean(this, "user_play_content", false);
        // The preference key carries ApiRequest.TOKEN as a suffix, so the stored user id is looked
        // up per token; onResume reads the same key again.
        user_id = sharedPreference.getPreferencesString(this, "user_id_" + ApiRequest.TOKEN);
        try {
            // Applies the asset font to every direct TextView child of the toolbar; nested views
            // are not visited.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/app_customfonts.ttf");
            for (int i = 0; i < toolbar.getChildCount(); ++i) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(font);
                }
            }

        } catch (Exception e) {
            // Any failure here, such as a missing font asset, is only logged and the toolbar keeps
            // its default font.
            Tracer.error("HomeActivity-toolbar", "onCreate: " + e.getMessage());
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Logo and search icon stay hidden until loadFragments shows them once the home fragment
        // is placed.
        logo_img.setVisibility(View.GONE);
        search_img.setVisibility(View.GONE);
        search_img.setOnClickListener(this);
        // The toggle ties the drawer to the toolbar's navigation button; syncState draws the
        // indicator to match the drawer's current open or closed state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    private void showVodCategory(LiveCategory liveCategory) {
        // Rebuilds the headers first, then stores the children of every vod entry named "Sports"
        // (any case) under the header at index 1; if several match, the last one wins. A null or
        // empty vod list leaves childList as it was.
        prepareListData();
        if (liveCategory != null && liveCategory.vod != null && liveCategory.vod.size() != 0) {

            for (int i = 0; i < liveCategory.vod.size(); i++) {
                if (liveCategory.vod.get(i).name.equalsIgnoreCase("Sports")) {

                    // listDataHeader.get(1) is "SPORTS" only because prepareListData ran just
                    // above; reordering the headers there would attach the sports children to
                    // another item.
                    childList.put(listDataHeader.get(1), liveCategory.vod.get(i).children);
                    //Header label is stored here and related child item list is stored like a hashmap
                }
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionChecker so a request started through it can complete.
        PermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        Tracer.error("##PLAYER-STATE###","###PLAYER-PERMISSION####");
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and that press does nothing else.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The home container fragment handles back itself; the toolbar and search icon are shown
        // again afterwards because other drawer screens hide them.
        if (currentFragment instanceof BaseHomeFragment) {
            ((BaseHomeFragment) currentFragment).onBackPressed();
            toolbar.setVisibility(View.VISIBLE);
            search_img.setVisibility(View.VISIBLE);
        } else {

            // Any other fragment, such as contact or favorites, returns to home by re-running the
            // full menu load, which rebuilds the drawer and replaces the container instead of
            // popping the back stack; with no valid cache this starts a network fetch.
            getVideoCategoryForMenuBar();
        }
    }

    public void finishApp() {
        // Two calls within 2000 ms exit the app: the first sets the flag and shows a toast, and a
        // second call while the flag is true runs super.onBackPressed and System.exit(0). Example:
        // calls at 0 ms and 1500 ms exit; calls at 0 ms and 2500 ms only show the toast twice.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            System.exit(0);
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        customToast.showToastMessage(this, "Press back again to exit Streamly");

        // The Handler uses the calling thread's looper, so the flag reset runs on the same thread
        // that set it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);


    }

    /**
     * This Method Initialize Home Fragment
     */
    private void loadFragments() {

        try {
            // A sign-out dialog still showing is closed so it does not stay over the newly loaded
            // home screen.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Restores the toolbar's home look: logo and search visible, text title hidden,
            // progress bar gone.
            categoryNameMainOnToolBar.setVisibility(View.GONE);
            logo_img.setVisibility(View.VISIBLE);
            search_img.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            getSupportActionBar().setTitle("");
            Fragment baseHomeFragment = new BaseHomeFragment();
            Bundle bundle = new Bundle();
            // The same flag the drawer's HOME branch passes, telling BaseHomeFragment to open its
            // home content.
            bundle.putBoolean("IS_LOADING_HOME_FRAGMENT", true);
            baseHomeFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Each call pushes a new back stack entry onto the activity's fragment manager.
            fragmentTransaction.replace(R.id.container, baseHomeFragment).addToBackStack(null);
            // commitAllowingStateLoss lets this run from network callbacks that arrive after
            // onSaveInstanceState, where commit() would throw IllegalStateException; the change
            // may then be lost on state restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // An intent with EXTRA_OPEN_HOME_SCREEN set to true reloads home in the existing instance.
        if (intent.getBooleanExtra("EXTRA_OPEN_HOME_SCREEN", false)) {
            loadFragments();
        }
    }

    private void showLogoutDialog(String msgBody) {
        // The login source is only logged here and then checked by the OK button.
        String LoginFrom = sharedPreference.getFromLogedIn(this, "fromLogedin");
        if (!TextUtils.isEmpty(LoginFrom)) {
            Tracer.error("HomeActivity", "Login-status_:_" + LoginFrom);
        }
        SpannableString message_span = null;

        message_span = new SpannableString(msgBody);
        // The custom layout must contain messageTxt, okBtn and cancelBtn as CustomTextView views,
        // since they are looked up and used without null checks.
        View view = getLayoutInflater().inflate(R.layout.dialog_backgorung_layout, null);

        CustomTextView messageText = view.findViewById(R.id.messageTxt);
        CustomTextView okButton = view.findViewById(R.id.okBtn);
        CustomTextView cancelButton = view.findViewById(R.id.cancelBtn);

        messageText.setText(message_span);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and moves the drawer selection back to item 0, HOME,
                // because the SIGN OUT click had marked itself as selected.
                dialog.dismiss();
                if (listAdapter != null) {
                    listAdapter.setSelectedItemPosition(0, true);
                }

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every login source, including an unmatched one, ends in goToLoginActivity, so
                // the branches differ only in which string matched.
                if (LoginFrom.equals("google")) {
                    goToLoginActivity();
                } else if (LoginFrom.equals("facebook")) {
                    goToLoginActivity();
                } else if (LoginFrom.equals("veqta")) {
                    goToLoginActivity();
                } else {
                    goToLoginActivity();
                }
            }
        });
        // Back presses and outside taps do not close it; only the two buttons do.
        builder.setCancelable(false);
        dialog = builder.create();
        // The animation style is set on the window attributes before show() so it applies to this
        // dialog's appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();


    }

    /**
     * CLEAR_TOP removes activities above an existing LoginActivity in the task, and finish()
     * removes this screen so back from login does not return here.
     */
    private void goToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume instead of using the field, so a user id stored after onCreate
        // is seen.
        String user_id = sharedPreference.getPreferencesString(this, "user_id_" + ApiRequest.TOKEN);
        boolean critical = sharedPreference.getPreferenceBoolean(this, "critical");
        boolean disasterKey = sharedPreference.getPreferenceBoolean(this, "disaster_key");

        // Either flag sends the user to the live playlist, and the menu load and guest logging
        // below are skipped.
        if (critical || disasterKey) {
            StartActivityUttils.startLivePlaylistActivity(this);
        } else {
            String veqta_user = sharedPreference.getUserIfLoginVeqta(this, "through");
            // The subscription path runs only when both the user id and the "through" value are
            // set; it also ends in getVideoCategoryForMenuBar, so both branches load the drawer
            // and home.
            if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(veqta_user)) {

                getSubscriptionPackages(user_id);
            } else {
                getVideoCategoryForMenuBar();
            }

            // The "guest" analytics event is logged only when "through" is empty; without
            // READ_PHONE_STATE the early return skips just this event, since the menu load has
            // already started.
            if (TextUtils.isEmpty(veqta_user)) {
                Bundle bundle = new Bundle();
                bundle.putString("device_type", "android");
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String device_id = telephonyManager.getDeviceId();
                // getDeviceId can return null, which is replaced with an empty string so the
                // bundle always carries the key.
                device_id = TextUtils.isEmpty(device_id) ? "" : device_id;
                bundle.putString("device_unique_id", device_id);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAnalytics.logEvent("guest", bundle);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog's window from outliving the activity's visible state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the activity is gone avoids leaking the dialog's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * HomeActivity -menu
     */

    private void getVideoCategoryForMenuBar() {
        // Builds the drawer and home screen from cached categories when they are still valid, from
        // defaults when offline, and otherwise fetches categories first.
        Tracer.error("HomeActivity", "getVideoCategoryForMenuBar Method");

        // The TypeToken gives the cache manager the full type to deserialize into.
        Type type = new TypeToken<LiveCategory>() {
        }.getType();

        LiveCategory liveCategory = (LiveCategory) AppController.getInstance().getCacheManager().get("VideoTab", LiveCategory.class, type);

        // A changed category version discards the cached object, which forces the network or
        // offline branch below.
        boolean isChanged = VersionUtils.getIsCategoryVersionChanged(this, liveCategory, "VideoTab");

        if (isChanged) {
            liveCategory = null;
        }
        // Cache hit: the drawer gets the cached sports children, then home is loaded.
        if (liveCategory != null) {
            Tracer.error("VODCacheManager", "VideoTab" + " object retrieved successfully");
            showVodCategory(liveCategory);
            loadFragments();
            toolbar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // Offline with no usable cache: the drawer is rebuilt without new sports children and
            // home is loaded anyway, so the screen is never left empty.
            if (!ConnectionUtils.isNetworkConnected(this)) {
                Tracer.error("VIdeoFragment", "ConnectionManager Not Connected");
                progressBar.setVisibility(View.GONE);
                prepareListData();
                loadFragments();
                toolbar.setVisibility(View.VISIBLE);
            } else {
                // Online: the progress bar stays visible until one of the fetch callbacks hides
                // it.
                getVideoCategoryData();
            }

        }

    }

    private void getVideoCategoryData() {

        // Shown before the thread starts; every outcome path below hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // URL building and enqueuing run on a new thread; the Volley queue then performs the
        // request itself.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("device", "android");
                // The endpoint comes from PreferenceData under "catlist_api", with device=android
                // added by AppConstants.generateUrl.
                final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(HomeActivity.this, "catlist_api"), params);

                StringRequest req = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {

                                // Volley delivers onResponse on the main thread, so parsing moves
                                // to another thread and UI changes go back through runOnUiThread.
                                Thread parseThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (!TextUtils.isEmpty(response)) {
                                            Tracer.error("***VOD-RESPONCE***-", response);
                                        }
                                        try {
                                            // A non-JSON or null body, a failed decode or a parse
                                            // error all land in the catch below, which still loads
                                            // home.
                                            JSONObject json = new JSONObject(response);
                                            // Code 1 marks success; any other value, including a
                                            // missing code that optInt reads as 0, takes the
                                            // fallback branch.
                                            if (json.optInt("code") == 1) {
                                                // The payload passes through AppUtils.getApiResponse
                                                // with flag key "is_catlist_api_enc" before parsing,
                                                // and its result must be JSON with a "cat" field.
                                                String categoryApiResult = AppUtils.getApiResponse(HomeActivity.this, json, "is_catlist_api_enc");
                                                JSONObject jsonObject = new JSONObject(categoryApiResult);
                                                String catData = jsonObject.optString("cat");
                                                category = Json.parse(catData.trim(), LiveCategory.class);
                                                Tracer.error("VideoFragment_list--", catData.toString());

                                                // Cached under "VideoTab", the same key
                                                // getVideoCategoryForMenuBar reads, so later loads
                                                // skip the network until the version check discards
                                                // it.
                                                AppController.getInstance().getCacheManager().put("VideoTab", category);

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The drawer is built before the home fragment is
                                                        // placed.
                                                        showVodCategory(category);
                                                        toolbar.setVisibility(View.VISIBLE);
                                                        progressBar.setVisibility(View.GONE);
                                                        loadFragments();


                                                    }
                                                });


                                            } else {

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // Fallback: default drawer headers and the home
                                                        // fragment; loadFragments and prepareListData touch
                                                        // different views, so their order here does not
                                                        // matter.
                                                        progressBar.setVisibility(View.GONE);
                                                        loadFragments();
                                                        prepareListData();

                                                        toolbar.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            }

                                        } catch (Exception e) {
                                            // Parse failures end the same way as a non-success
                                            // code.
                                            Tracer.error("VIDEO", "Error: " + e.getMessage());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    progressBar.setVisibility(View.GONE);

                                                    toolbar.setVisibility(View.VISIBLE);
                                                    loadFragments();
                                                    prepareListData();
                                                }
                                            });
                                        }
                                    }
                                });
                                parseThread.start();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Called after all retries fail; Volley runs it on the main
                                // thread, so views are changed directly.
                                Tracer.error("Video", "Error: " + error.getMessage());
                                progressBar.setVisibility(View.GONE);

                                toolbar.setVisibility(View.VISIBLE);
                                loadFragments();
                                prepareListData();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("device", "android");

                        return params;
                    }
                };

                // 20000 ms initial timeout, up to 3 retries, multiplier 1.0: Volley adds timeout
                // times multiplier on each retry, so attempts wait 20, 40, 80 and 160 s, about
                // five minutes in the worst case before the error listener runs.
                req.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                // The request goes onto the shared queue held by the AppController singleton.
                AppController.getInstance().addToRequestQueue(req);
            }
        });
        thread.start();
    }

    @Override
    public void onCategory(String category_id) {
        // Fragments report the category they show; the id is only stored and used by the next
        // search tap.
        Tracer.debug(TAG, "Category_id " + category_id);
        search_category_id = category_id;
    }

    @Override
    public void onClick(View view) {

        // Only the search icon is registered with this listener in onCreate.
        if (view.getId() == R.id.search_img) {
            if (!TextUtils.isEmpty(search_category_id)) {
                Tracer.error(TAG, "onClick:SEARCH BUTTON CLICK : " + search_category_id);
            }
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (currentFragment != null && currentFragment instanceof BaseHomeFragment) {
                // With the home tab on top, search opens SearchActivity; otherwise it opens
                // MoreActivity in search mode for the current category.
                boolean isHomeTabOnTop = ((BaseHomeFragment) currentFragment).isHomeTabOnTop();
                if (isHomeTabOnTop) {
                    Intent intent = new Intent(this, SearchActivity.class);
                    // EXTRA_TYPE 1 and category_id go to SearchActivity; the id may be null if no
                    // category has been reported.
                    intent.putExtra("EXTRA_TYPE", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("category_id", search_category_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MoreActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IS_FROM_SEARCH", true);
                    // more_data_tag 3 with IS_FROM_SEARCH true; the branch below sends identical
                    // extras.
                    intent.putExtra("more_data_tag", 3);
                    intent.putExtra("cat_id", search_category_id);
                    intent.putExtra("CATEGORY_TYPE", mCategoryType);
                    if (!TextUtils.isEmpty(search_category_id)) {
                        Tracer.error(TAG, "SEARCH.onClick: " + search_category_id);
                    }
                    startActivity(intent);
                }
            } else {
                // An empty container or any fragment other than BaseHomeFragment goes straight to
                // MoreActivity with the same extras.
                Intent intent = new Intent(this, MoreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IS_FROM_SEARCH", true);
                intent.putExtra("more_data_tag", 3);
                intent.putExtra("cat_id", search_category_id);
                intent.putExtra("CATEGORY_TYPE", mCategoryType);
                if (!TextUtils.isEmpty(search_category_id)) {
                    Tracer.error(TAG, "SEARCH.onClick: " + search_category_id);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLoadChildCategoryFragment(VideoMain videoMain, Fragment fragment) {

        // The nested screen goes into the given fragment's child manager, so it replaces only
        // fragment_base_home_fl_container and its back stack entry belongs to that child manager,
        // not to the activity.
        VideoChildFragment childCategoryFragment = new VideoChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_VOD_OBJECT", videoMain);
        childCategoryFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_base_home_fl_container, childCategoryFragment).addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onLoadChildCategoryFragmentWithContent(Child child, boolean flag, Fragment fragment) {
        // Only a child that has its own non-empty children opens a nested screen; a null or leaf
        // child shows a toast and nothing else changes.
        if (child != null && child.children != null && !child.children.isEmpty()) {

            VideoChildFragment childCategoryFragment = new VideoChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_CHILD_OBJECT", child);
            childCategoryFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_base_home_fl_container, childCategoryFragment).addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();

            if (listAdapter != null) {
                // Position 1 is the SPORTS header, so the drawer selection follows the opened
                // sports screen.
                listAdapter.setSelectedItemPosition(1, false);
            }

        } else {
            if (customToast != null) {
                customToast.showToastMessage(this, "No Content found.");
            }
        }
    }

    private void prepareListData() {

        // Both values empty means a guest, which decides the header set below.
        String logedin_from = sharedPreference.getFromLogedIn(this, "fromLogedin");
        String veqta_user = sharedPreference.getUserIfLoginVeqta(this, "through");

        if (listDataHeader != null) {
            // Cleared before refilling, so repeated calls do not duplicate headers.
            listDataHeader.clear();
        }
        // Adding header data
        listDataHeader.add("HOME");
        listDataHeader.add("SPORTS");
        listDataHeader.add("SUBSCRIPTION");

        // Guests get 7 headers ending in SIGN IN; logged-in users get 9, with MY FAVORITES and MY
        // ACCOUNT after SUBSCRIPTION and SIGN OUT last. HOME and SPORTS keep positions 0 and 1 in
        // both sets.
        if (TextUtils.isEmpty(logedin_from) && TextUtils.isEmpty(veqta_user)) {
            listDataHeader.add("CONTACT US");
            listDataHeader.add(getResources().getString(R.string.terms_and_conditions));
            listDataHeader.add("PRIVACY POLICY");
            listDataHeader.add("SIGN IN");
        } else {
            listDataHeader.add("MY FAVORITES");
            listDataHeader.add("MY ACCOUNT");

            listDataHeader.add("CONTACT US");
            listDataHeader.add(getResources().getString(R.string.terms_and_conditions));
            listDataHeader.add("PRIVACY POLICY");
            listDataHeader.add("SIGN OUT");
        }

        // Icon resources keyed by lowercase sport names, including "table tennis" with a space,
        // handed to the adapter with the children.
        HashMap<String, Integer> mapDrawable = new HashMap<>();


        if (childList != null) {
            mapDrawable.put("football", R.mipmap.football);

            mapDrawable.put("baseball", R.mipmap.baseball);
            mapDrawable.put("motorsport", R.mipmap.motorsport);
            mapDrawable.put("basketball", R.mipmap.basketball);
            mapDrawable.put("fight", R.mipmap.fight);
            mapDrawable.put("rugby", R.mipmap.rugby);
            mapDrawable.put("tennis", R.mipmap.tennis);
            mapDrawable.put("cricket", R.mipmap.cricket);
            mapDrawable.put("golf", R.mipmap.golf);
            mapDrawable.put("table tennis", R.mipmap.table_tennis);
            mapDrawable.put("cycling", R.mipmap.cycling);


        }
        // Every call creates a new adapter and, below, new listeners, so earlier selection state
        // in the old adapter is dropped.
        listAdapter = new NavigationItemExpandableListAdapter(this, listDataHeader, childList, mapDrawable, drawerLayout);

        // setting list adapter
        expended_list_view.setAdapter(listAdapter);
        expended_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView listView, View view, int group_pos, long id) {
                final ImageView expend_image = (ImageView) view.findViewById(R.id.expend_image);
                final TextView headerName = (TextView) view.findViewById(R.id.textview_group);
                // The visible label drives every action below, so these comparisons must match the
                // header strings above; the terms item is compared through the same string
                // resource it was added with.
                final String text = headerName.getText().toString();
                if (text == null) return false;
                int count = listAdapter.getGroupCount();
                // Collapses all other groups so at most one group is open.
                for (int i = 0; i < count; i++) {
                    if (i != group_pos) {
                        expended_list_view.collapseGroup(i);
                    }
                }
                // Every header except SPORTS works as a link: it is marked selected, the drawer
                // closes, the action runs 200 ms later and true is returned so the group does not
                // expand. SPORTS returns false so the list expands to show its children.
                if (!text.equalsIgnoreCase("Sports")) {
                    listAdapter.setSelectedItemPosition(group_pos, true);
                    drawerLayout.closeDrawers();
                    // The action is posted 200 ms after closeDrawers is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // HOME places a fresh BaseHomeFragment with the same arguments as
                            // loadFragments but does not dismiss the dialog or touch the progress
                            // bar and toolbar visibility.
                            if (text.equalsIgnoreCase("home")) {
                                expend_image.setVisibility(View.GONE);
                                categoryNameMainOnToolBar.setVisibility(View.GONE);
                                logo_img.setVisibility(View.VISIBLE);
                                search_img.setVisibility(View.VISIBLE);
                                BaseHomeFragment homeFragment = new BaseHomeFragment();
                                android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("IS_LOADING_HOME_FRAGMENT", true);
                                homeFragment = new BaseHomeFragment();
                                homeFragment.setArguments(bundle);
                                fragmentTransaction.replace(R.id.container, homeFragment).addToBackStack(null);
                                fragmentTransaction.commitAllowingStateLoss();


                            } else if (text.equalsIgnoreCase("subscription")) {
                                expend_image.setVisibility(View.GONE);
                                // Opens PaymentActivity on top; the container is unchanged.
                                Intent intent = new Intent(HomeActivity.this, PaymentActivity.class);
                                startActivity(intent);

                            } else if (text.equalsIgnoreCase("Contact Us")) {
                                expend_image.setVisibility(View.GONE);
                                categoryNameMainOnToolBar.setVisibility(View.GONE);
                                logo_img.setVisibility(View.VISIBLE);
                                // Contact Us hides the search icon; onBackPressed later restores
                                // home through the menu load.
                                search_img.setVisibility(View.GONE);
                                ContactUsFragment contactUsFragment = new ContactUsFragment();
                                android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container, contactUsFragment).addToBackStack(null);
                                fragmentTransaction.commitAllowingStateLoss();

                            } else if (text.equalsIgnoreCase("My Account")) {
                                expend_image.setVisibility(View.GONE);
                                logo_img.setVisibility(View.GONE);
                                search_img.setVisibility(View.GONE);
                                categoryNameMainOnToolBar.setVisibility(View.GONE);
                                Intent intent = new Intent(HomeActivity.this, SavedProfileActivity.class);
                                startActivity(intent);

                            } else if (text.equalsIgnoreCase("My Favorites")) {
                                expend_image.setVisibility(View.GONE);
                                // Favorites shows a text title in the toolbar in place of the
                                // logo.
                                categoryNameMainOnToolBar.setVisibility(View.VISIBLE);
                                categoryNameMainOnToolBar.setText("MY FAVORITES");
                                logo_img.setVisibility(View.GONE);
                                search_img.setVisibility(View.GONE);
                                UserRelatedContentFragment userRelatedContentFragment = new UserRelatedContentFragment();
                                android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container, userRelatedContentFragment).addToBackStack(null);
                                fragmentTransaction.commitAllowingStateLoss();
                            } else if (text.equalsIgnoreCase(getResources().getString(R.string.terms_and_conditions))) {

                                // Terms and privacy open WebViewActivity with URLs read from
                                // PreferenceData without the token and titles from string
                                // resources.
                                WebViewActivity.start(HomeActivity.this, PreferenceData.getStringAPIWithoutToken(HomeActivity.this, "t_c"), getResources().getString
                                        (R.string.terms_and_conditions), false);
                            } else if (text.equalsIgnoreCase("privacy policy")) {
                                WebViewActivity.start(HomeActivity.this, PreferenceData.getStringAPIWithoutToken(HomeActivity.this, "privacy_policy"), getResources().getString
                                        (R.string.privacy_policy), false);
                            } else if (text.equalsIgnoreCase("sign in")) {
                                expend_image.setVisibility(View.GONE);
                                // Sign in leaves this screen through goToLoginActivity.
                                goToLoginActivity();
                            } else if (text.equalsIgnoreCase("SIGN OUT")) {
                                expend_image.setVisibility(View.GONE);

                                logo_img.setVisibility(View.GONE);
                                search_img.setVisibility(View.GONE);
                                // Sign out only asks for confirmation here; the OK button then
                                // goes to login.
                                showLogoutDialog("Are you sure you want to Sign out?");
                            }
                        }
                    }, 200);
                    return true;
                } else {
                    listAdapter.setSelectedItemPosition(group_pos, false);
                    return false;
                }
            }
        });
        expended_list_view.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int group_pos) {
                // Expanding a group marks it selected the same way the SPORTS click does.
                listAdapter.setSelectedItemPosition(group_pos, false);

            }
        });


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape closes any open drawer; portrait leaves it as is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawerLayout.closeDrawers();
        } else {
            int orientation = newConfig.orientation;
        }
    }


    @Override
    public void onNewsItemPicked(Activity activity) {
        // Picking a news item on home moves the drawer selection back to HOME.
        if (listAdapter != null)
            listAdapter.setSelectedItemPosition(0, true);
    }


    private void getSubscriptionPackages(final String uid) {


        // A stored subscriber flag skips the package request; without one, getUserPackage fetches
        // it. Either way the menu load runs.
        String is_subscriber_user = sharedPreference.getPreferencesString(this, Constant.IS_SUBSCRIBED_USER);

        if (!TextUtils.isEmpty(is_subscriber_user) && is_subscriber_user.equalsIgnoreCase("1")) {

            long subs_finish_date = sharedPreference.getPreferencesLong(this, "subs_finish_date");

            long timeStampInServer = sharedPreference.getPreferencesLong(getApplicationContext(), "timestamp");

            // subscription has ended
            if (subs_finish_date > 0 && timeStampInServer > subs_finish_date) {

                ClearCacheUttils.clearUserpackageInformation(this);
            }

        }

        // Uses the value read before clearing, so an expired subscriber still takes the menu-only
        // path on this resume; any non-empty value, including "0", skips the fetch.
        if (!TextUtils.isEmpty(is_subscriber_user)) {
            getVideoCategoryForMenuBar();
        } else {
            getUserPackage(uid);
        }


    }

    private void getUserPackage(String uid) {
        final String emailID = sharedPreference.getEmailID(this, "email_id");
        // The URL is the "subs_user_subscriptions" base followed by
        // /device/android/uid/<uid>/username/<email>.
        StringBuffer url = new StringBuffer(PreferenceData.getStringAPI(this, "subs_user_subscriptions")).append("/device/android/uid/" + uid + "/username/" + emailID);

        // Matches the subscription_end format and parses in the device's default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        StringRequest req = new StringRequest(Request.Method.GET, url.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error("user Packages=====>>>>>", response.toString());
                        // The menu load starts before parsing, so the drawer and home appear even
                        // if the body cannot be parsed.
                        getVideoCategoryForMenuBar();
                        try {

                            JSONObject json = new JSONObject(response);
                            if (json.optInt("code") == 1) {
                                // "result" is read twice: as text for Gson and as a JSONObject for
                                // free_days. If it is missing, jsonObject1 is null and the
                                // exception goes to the catch below, so nothing is stored.
                                String result = new String(json.optString("result"));
                                JSONObject jsonObject1 = json.optJSONObject("result");

                                Tracer.error("user subscription free days count :::::", "" + jsonObject1.optString("free_days"));
                                sharedPreference.setPreferencesString(HomeActivity.this, "free_days", jsonObject1.optString("free_days"));

                                UserPackageModel userPackageModel = new Gson().fromJson(result, UserPackageModel.class);

                                String is_subscriber = userPackageModel.getIs_subscriber();

                                // This stored flag is what getSubscriptionPackages checks on later
                                // resumes, so after one successful call the request is skipped.
                                sharedPreference.setPreferencesString(HomeActivity.this, Constant.IS_SUBSCRIBED_USER, is_subscriber);

                                // Only the first package is stored; an empty list leaves earlier
                                // package preferences in place.
                                if (userPackageModel.getPackages_list().size() > 0) {
                                    String date = ((PackagesList) userPackageModel.getPackages_list().get(0)).getSubscription_start();
                                    String end_date = ((PackagesList) userPackageModel.getPackages_list().get(0)).getSubscription_end();
                                    String package_amount = ((PackagesList) userPackageModel.getPackages_list().get(0)).getPrice();
                                    String package_id = ((PackagesList) userPackageModel.getPackages_list().get(0)).getPackage_id();
                                    String package_name = ((PackagesList) userPackageModel.getPackages_list().get(0)).getTitle();

                                    sharedPreference.setPreferencesString(HomeActivity.this, "subscription_package_start_date", date);
                                    sharedPreference.setPreferencesString(HomeActivity.this, "subscription_package_price", package_amount);
                                    sharedPreference.setPreferencesString(HomeActivity.this, "subscription_package_id", package_id);
                                    sharedPreference.setPreferencesString(HomeActivity.this, "subscription_package_name", package_name);
                                    sharedPreference.setPreferencesString(HomeActivity.this, "package_expriy-date", end_date);

                                    Tracer.error("Subscription end date", " in milli :: " + end_date);

                                    try {
                                        // The end date becomes epoch milliseconds stored as
                                        // subs_finish_date, which getSubscriptionPackages compares
                                        // with "timestamp"; a ParseException keeps the previous
                                        // value.
                                        long milliSeconds = sdf.parse(end_date).getTime();
                                        Tracer.error("Subscription end date", " in milli :: " + milliSeconds);

                                        sharedPreference.setPreferencesLong(HomeActivity.this, "subs_finish_date", milliSeconds);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        } catch (Exception e) {
                            Tracer.error("User_package====", ">>>ERROR===" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Tracer.error("User_package", "Error: " + error.getMessage());
                        // A failed request still loads the menu, and no subscription data is
                        // stored.
                        getVideoCategoryForMenuBar();
                    }
                }
        );

        AppController.getInstance().addToRequestQueue(req);
    }


}
