/*
 * Builds a scrolling home screen with four sections: a rotating feature banner, a horizontal strip
 * of video categories, a featured live item above a paged strip of live items, and a vertical list
 * of display-category rows that pages as the outer scroll view nears its end. Loading runs as a
 * chain of home payload, then video categories, then live, and COUNTER_APIDATA_LOAD records the
 * last step started so the retry button can resume there. Each section tries a CacheManager entry
 * before a Volley request and writes responses back. Network results reach views through
 * runOnUiThread, and the local broadcast and pull-to-refresh restart loading.
 */
package com.solrario.ott.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.iainconnor.objectcache.CacheManager;
import com.iainconnor.objectcache.GetCallback;
import com.iainconnor.objectcache.PutCallback;
import com.solrario.multitvcommonsdk.permission.PermissionChecker;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.AppNetworkAlertDialog;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.PlayerUtils;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.adapter.HomeDisplayCategoryNameAdapter;
import com.solrario.ott.adapter.HomeDisplayItemWithHeaderAdapter;
import com.solrario.ott.adapter.HomeVodCategoryAdapter;
import com.solrario.ott.adapter.LiveHomeChannelAdapter;
import com.solrario.ott.adapter.SlidingImageAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.custom.EndlessParentScrollListener;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.HomeNewTestLoadCategoryDataListener;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.listeners.PlayLiveVideoListener;
import com.solrario.ott.models.categories.Child;
import com.solrario.ott.models.categories.LiveCategory;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.models.home.Home;
import com.solrario.ott.models.home.HomeCategoryData;
import com.solrario.ott.models.home.Home_category;
import com.solrario.ott.models.live.LiveParent;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Its overridden callbacks are setHomeCategoryDataOnLoadMoreCall, which wires paging for one
 * display-category row; listVIewClickOnLiveAdapter, for taps on the live strip; and
 * onVersionApiResponse, which ends a pull-to-refresh. All state the sections share lives in
 * instance fields, so it survives a view being rebuilt while the fragment instance is kept.
 */
public class HomeFragment extends Fragment implements HomeNewTestLoadCategoryDataListener, PlayLiveVideoListener, VersionUtils.VersionApiResponse {
    /**
     * Reflective handle to the support Fragment's private mChildFragmentManager. onDetach and
     * onDestroyView write null into it, so no child manager from the previous attachment stays
     * referenced by this instance.
     */
    private static final Field sChildFragmentManagerField;

    static {
        // Starts as null, so the handle stays null when the field is absent and both clearing
        // sites skip their write.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            // Without setAccessible the later set() on a non-public field would throw
            // IllegalAccessException.
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sChildFragmentManagerField = f;
    }

    /**
     * progressBarTop covers the first load of the screen and is hidden when the live section
     * finishes; progressBarBottom covers scroll-triggered paging of the category list; the
     * horizontal ones sit beside strips while more items load.
     */
    ProgressBar load_more_progress_bar_horizental, load_more_progress_bar_horizental_video, progressBarTop, progressBarBottom;
    SwipeRefreshLayout swipeRefreshLayout;
    ViewPager viewPager;
    RecyclerView liveRecyclerview;
    LinearLayout liveRecyclerview_bg, videoCategoryRecyclerview_bg;
    RecyclerView videoCategoryRecyclerview;
    RecyclerView displaycategoryRecyclerview;
    LinearLayout liveBgParent, liveForDetails, displaycat_bg;
    FrameLayout liveBackgroundBg;
    private Activity activity;
    CustomTextView videoMoreButton, liveMoreButton, publishDateLive, tvDate, tvStatus, descriptionLive, tvHeading;
    TextView titleOfLive, videoTitle, liveTtitle;
    SimpleDraweeView videoImageView;
    RelativeLayout sliderParentFrameLayoutTopMain;
    RelativeLayout playerParentLayout;
    /**
     * Last home payload shown, either the parsed server response or the cached object itself when
     * the screen is built from cache.
     */
    public Home home;
    /**
     * The "Home" cache entry read at each fetch; scroll paging appends new categories to it in
     * place and writes it back, and a changed version sets it to null.
     */
    public Home homeDataSaved;
    CirclePageIndicator circlePageIndicator;
    NestedScrollView scrollView;
    ImageView playImageForLiveVideo;
    /**
     * Written by the live strip's scroll listener on every scroll event to decide whether the last
     * item is fully visible.
     */
    private int lastVisibleItem, totalItemCount;
    private HomeDisplayCategoryNameAdapter homeAllDataCategoryListAdapter;
    /**
     * Live page counter, raised before each load-more request; a value above 0 together with a
     * scroll flag marks a fetch as a later page.
     */
    private int currentPageLive = 0;
    /**
     * Guards the live scroll listener against starting a second page request; only
     * handleLivePagination with a non-empty list and clearData set it back to false.
     */
    private boolean loading;
    private SharedPreference sharedPreference;
    private String user_id, loginStatus, statusVeqtaOtpVerfie;
    private CustomToast customToast;
    RelativeLayout fragment_home_refresh_bg, videoCategoryheaderLayout;
    ImageView refershImageButton;
    private HomeVodCategoryAdapter vodCategoryAdapter;
    private String TAG = "HomeFragment";
    /**
     * checkHomeCurrentPageLoad counts scroll-triggered home pages; homeCategoryOffset mirrors the
     * server's display_offset and is also kept in preferences under "offset__home_category".
     */
    private int checkHomeCurrentPageLoad = 0, homeCategoryOffset;
    /**
     * Total item count per cat_id, from the row cache or the last content-list response; a row
     * stops paging once it holds at least that many items.
     */
    private HashMap<String, Integer> homeCategoryCountMap = new HashMap<>();
    /**
     * Children of the first vod entry, the items shown in the video-category strip; the same list
     * instance is handed to the adapter.
     */
    private List<Child> vodsCategory = new ArrayList<>();
    /**
     * Category tree from the cache entry "VideoTab" or from the catlist request; its first vod
     * entry also feeds the More button.
     */
    private LiveCategory category;
    private boolean isVideoStartedPlaying = false;
    /**
     * Most recent live page parsed from the server; its offset and totalcount drive paging when no
     * cached live data exists.
     */
    private LiveParent liveParent;
    /**
     * The "LiveData" cache entry; each fetched page is appended to its live list and its offset,
     * version and total are overwritten with the page's values.
     */
    private LiveParent liveDataCahced;
    RelativeLayout sliderParentFrameLayoutTop;
    /**
     * Backing list of the display-category adapter, passed by reference, so adding to it and
     * calling notifyDataSetChanged is how new rows appear.
     */
    private ArrayList<Home_category> displayCategoryList = new ArrayList<>();
    private LiveHomeChannelAdapter liveChannelAdapter;
    /**
     * Backing list of the live strip adapter; the first item of a first page is removed from it
     * after being shown as the featured banner.
     */
    private List<ContentHome> liveArrayList = new ArrayList<>();
    /**
     * Zero means the next handleLivePagination takes item 0 as the banner; each scroll fetch
     * raises it so later pages keep all their items.
     */
    private int liveCountRemoveVideoFromList = 0;
    /**
     * Also acts as the retry target; -1 and any other unknown value fall to the default branch,
     * which reruns the home step.
     */
    private int COUNTER_APIDATA_LOAD = -1;//by default it is -1
    /**
     * Step ids matched by the retry button's switch: home payload, video categories and live
     * section, in chain order.
     */
    private final int HOME_API = 0;
    private final int VOD_API = 1;
    private final int LIVE_CATEGORY_API = 2;
    /**
     * Index of the banner page shown; it is kept when the banner is rebuilt and is updated by both
     * the timer and manual swipes.
     */
    private  int featureCounter;
    /**
     * The timer that advances the banner every 7000 ms; onDestroyView removes its callback and
     * nulls all three fields so the next build starts a new one.
     */
    private Handler featureHandler;
    private Runnable featureRunnable;
    private boolean isFeatureHandlerStarted;
    /**
     * Becomes true once home data was shown from cache or a home request finished, successfully or
     * not; until then the scroll view swallows touches, and it also decides whether the retry
     * panel appears.
     */
    private boolean isHomeDataFetched;
    /**
     * Entry of the most recent "Home_cat_" cache read of any row; the content-list response
     * handler extends this object and writes it back under the row's key.
     */
    private  HomeCategoryData videoDataSaved;
    /**
     * Registered in onCreateView for "live_api_update_broadcast"; onReceive resets loading state
     * and reruns updateData.
     */
    private LiveUpdateReceiver liveUpdateReceiver = new LiveUpdateReceiver();


    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Inflates the layout, fixes portrait orientation, reads session values from preferences,
     * sizes the live banner area to 16:9, adjusts the toolbar and drawer of the host, wires
     * pull-to-refresh and then starts loading through updateData.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_home_design_nested_scroll_view_bg, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        customToast = new CustomToast();
        sharedPreference = new SharedPreference();

        // The key carries ApiRequest.TOKEN as a suffix; the value read here is sent as user_id in
        // the content-list request parameters.
        user_id = sharedPreference.getPreferencesString(getActivity(), "user_id_" + ApiRequest.TOKEN);
        // Both values being non-empty is what playLiveContentVideo treats as a signed-in session
        // before it checks the subscription flag.
        loginStatus = sharedPreference.getFromLogedIn(getActivity(), "fromLogedin");
        statusVeqtaOtpVerfie = sharedPreference.getUserIfLoginVeqta(getActivity(), "through");
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Height for a 16:9 area using integer division; a width of 1080 gives 1080 * 9 / 16 =
        // 607, the fraction being dropped.
        int screenHeight = (screenWidth * 9) / 16;
        liveBackgroundBg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        AppCompatActivity mActivity = (AppCompatActivity) getActivity();
        if (mActivity.getSupportActionBar() != null) {
            Toolbar mActionBarToolbar = (Toolbar) mActivity.getSupportActionBar().getCustomView();
            Toolbar myToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
            // Shows the logo and hides the category title so the toolbar shows the home state;
            // onResume repeats this and also shows the search icon.
            if (myToolbar != null) {
                View logo_image = myToolbar.findViewById(R.id.logo_img);
                logo_image.setVisibility(View.VISIBLE);
                View category_name = myToolbar.findViewById(R.id.categoryNameMain);
                category_name.setVisibility(View.GONE);
            }
        }
        // The host must be a HomeActivity, since the cast throws otherwise; group 1 of its drawer
        // list is collapsed and that group's arrow reset to point down.
        if (((HomeActivity) getActivity()).listAdapter != null) {
            ((HomeActivity) getActivity()).expended_list_view.collapseGroup(1);
            if (((HomeActivity) getActivity()).listAdapter.expend_image != null) {
                ((HomeActivity) getActivity()).listAdapter.expend_image.setImageResource(R.mipmap.nav_arrow_down);
            }
        }
        if (swipeRefreshLayout != null) {
            // All four spinner colours are black.
            swipeRefreshLayout.setColorSchemeResources(android.R.color.black, android.R.color.black, android.R.color.black,
                    android.R.color.black);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull only asks for version data; the spinner is stopped and the screen
                    // replaced in onVersionApiResponse once VersionUtils answers.
                    checkContentVersionChange();
                }
            });
        }
        // Starts the whole load before the receiver is registered, so a broadcast arriving later
        // restarts it through the same updateData.
        updateData();
        if (liveUpdateReceiver != null) {
            // Paired with unregisterReceiver in both onDestroyView and onDestroy.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(liveUpdateReceiver, new IntentFilter("live_api_update_broadcast"));
        }
        return view;
    }

    private void checkContentVersionChange() {
        // Passes this fragment as the VersionApiResponse callback, so onVersionApiResponse is the
        // continuation.
        VersionUtils.getVersionData(getActivity(), this);
    }

    /**
     * Replaces the activity-level container with a new BaseHomeFragment flagged
     * IS_LOADING_HOME_FRAGMENT and adds it to the back stack; commitAllowingStateLoss lets the
     * swap run even after the activity saved its state, and any exception is only printed.
     */
    private void refershHomeFragment() {
        try {
            // The version answer can arrive after this fragment was detached, when there is no
            // activity to take a transaction from.
            if (getActivity() == null)
                return;
            Fragment fragment = new BaseHomeFragment();
            FragmentTransaction fragmentTransaction;
            Bundle args = new Bundle();
            args.putBoolean("IS_LOADING_HOME_FRAGMENT", true);
            fragment.setArguments(args);
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment).addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to PermissionChecker with the host activity; nothing else
        // here reacts to them.
        PermissionChecker.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        Tracer.error("##PLAYER-STATE###", "###PLAYER-PERMISSION####");
    }

    private void initialize() {
        // Sets up the vertical category list, wires the retry button, starts the chain with
        // setHomeAllData and then notifies the host; activity comes from onAttach, and the host
        // must implement OnNewsItemSelectedListener or the cast throws.
        LinearLayoutManager homeLayoutManager = new LinearLayoutManager(getActivity());
        homeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        displaycategoryRecyclerview.setLayoutManager(homeLayoutManager);
        refershImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry panel is swapped back for the scroll view before the step reruns, so a
                // failing step can show the panel again.
                fragment_home_refresh_bg.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                // Reruns the last step started, which then carries on down the chain: after a
                // video-category failure, value 1 runs showVodCategoryData, which continues to the
                // live section.
                switch (COUNTER_APIDATA_LOAD) {
                    case HOME_API:
                        setHomeAllData();
                        break;
                    case VOD_API:
                        showVodCategoryData();
                        break;
                    case LIVE_CATEGORY_API:
                        setLiveData();
                        break;
                    default:
                        setHomeAllData();
                        break;
                }
            }
        });
        // First step of the chain; the later steps are started from its callbacks rather than from
        // here.
        setHomeAllData();
        OnNewsItemSelectedListener mOnItemSelected = (OnNewsItemSelectedListener) activity;
        mOnItemSelected.onNewsItemPicked(activity);
    }

    /**
     * Implemented by the host activity; notified at the end of initialize().
     */
    public interface OnNewsItemSelectedListener {
        void onNewsItemPicked(Activity activity);
    }


    /**
     * Builds the banner pager from home.dashboard.feature_banner and in both branches starts the
     * video-category step, so the chain goes on with or without banners. The pager is 16:9, its
     * pages come from SlidingImageAdapter under the child fragment manager, and the heading text
     * follows the shown page.
     */
    private void setFeatureBannerlList(final Home home) {
        if ((home != null) && (home.dashboard != null) && (home.dashboard.feature_banner != null) && home.dashboard.feature_banner.size() != 0) {
            // Recorded before the step starts, so a retry after a failure in the video step
            // resumes there rather than refetching home data.
            COUNTER_APIDATA_LOAD = VOD_API;
            showVodCategoryData();
            fragment_home_refresh_bg.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            int screenHeight = (screenWidth * 9) / 16;
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            // The child manager owns the fragments of the banner pages, so they live and die with
            // this fragment.
            FragmentManager fragmentManager = getChildFragmentManager();
            final ArrayList<ContentHome> featureBannerList = new ArrayList<>();
            // A copy of the banner list, which the timer and the page listener capture in place of
            // the home object.
            featureBannerList.addAll(home.dashboard.feature_banner);
            SlidingImageAdapter mAdapter = new SlidingImageAdapter(fragmentManager, featureBannerList);
            if (featureBannerList.size() > 0) {
                sliderParentFrameLayoutTop.setVisibility(View.VISIBLE);
                viewPager.setAdapter(mAdapter);
                circlePageIndicator.setViewPager(viewPager);
                // featureCounter survives a rebuild, so the pager reopens on the last shown
                // banner, or on the first when the new list is shorter than that index.
                if (featureCounter >= featureBannerList.size()) {
                    featureCounter = 0;
                }
                tvHeading.setText(featureBannerList.get(featureCounter).title);
                viewPager.setCurrentItem(featureCounter);
                // A running timer is left alone; it keeps wrapping by the list size it captured
                // when it was created.
                if (featureHandler != null && isFeatureHandlerStarted) {
                    return;
                }
                // A single banner gets no timer and no page listener.
                if (home.dashboard.feature_banner.size() > 1) {
                    featureHandler = new Handler();
                    featureRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (viewPager != null) {
                                // Advances one page and wraps: with 3 banners, featureCounter 2
                                // becomes 3, which is not below 3, so it returns to 0.
                                featureCounter++;
                                if (featureCounter >= featureBannerList.size()) {
                                    featureCounter = 0;
                                }
                                viewPager.setCurrentItem(featureCounter);
                                // postDelayed returns true when the runnable was queued, so the
                                // flag stays true while the timer keeps rescheduling itself.
                                isFeatureHandlerStarted = featureHandler.postDelayed(this, 7000);
                            }
                        }
                    };
                    isFeatureHandlerStarted = featureHandler.postDelayed(featureRunnable, 7000);
                    // Keeps featureCounter in step with manual swipes, so the next tick continues
                    // from the page the user picked instead of jumping back.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            try {
                                // Any exception from the lookup or setText is swallowed, leaving
                                // the heading unchanged.
                                featureCounter = position;
                                tvHeading.setText(featureBannerList.get(featureCounter).title);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        } else {
            // With no banners the top spinner goes now, though the live step hides it again at the
            // end of the chain.
            progressBarTop.setVisibility(View.GONE);
            COUNTER_APIDATA_LOAD = VOD_API;
            showVodCategoryData();
        }
    }

    private void getCategories() {
        // Requests the category tree with device=android, takes the "cat" object of a code-1
        // response and uses the first vod entry's children. Every outcome, including errors and
        // exceptions, ends in setvideoCategoryData, so the live section always loads after it.
        Map<String, String> liveparams = new HashMap<>();
        liveparams.put("device", "android");
        String uri = AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(), "catlist_api"), liveparams);
        StringRequest strReq = new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseVideo) {
                Tracer.error("***VOD-RESPONCE***-", responseVideo);
                try {
                    JSONObject obj = new JSONObject(responseVideo);
                    if (obj.optInt("code") == 1) {
                        // AppUtils.getApiResponse receives the whole response and the preference
                        // key "is_catlist_api_enc"; its result is parsed as JSON again.
                        String apiResponse = AppUtils.getApiResponse(getContext(), obj, "is_catlist_api_enc");
                        JSONObject jsonObject = new JSONObject(apiResponse);
                        String categoryObj = jsonObject.optString("cat");     //json tag: cat
                        category = Json.parse(categoryObj.trim(), LiveCategory.class);
                        Tracer.error("VideoFragment_list--", categoryObj);
                        if (category != null) {
                            // A category without a version is neither shown nor cached.
                            if (category.version != null) {

                                // An empty vod list makes get(0) throw; the catch below then hides
                                // the top progress bar and goes on without the strip.
                                if (category.vod.get(0).children != null && category.vod.get(0).children.size() > 0) {
                                    // Appends to vodsCategory; the list is cleared only by the
                                    // cache branch of showVodCategoryData and by updateData when
                                    // the category version changed.
                                    vodsCategory.addAll(category.vod.get(0).children);
                                    // The tree is cached under "VideoTab" only when its first vod
                                    // entry has children, so showVodCategoryData serves it from
                                    // cache next time.
                                    AppController.getInstance().getCacheManager().put("VideoTab", category);
                                    if (!TextUtils.isEmpty(category.vod.get(0).name))
                                        videoTitle.setText(category.vod.get(0).name);
                                }

                            }
                        }
                        // Without usable categories the strip stays hidden and the chain still
                        // goes on to the live section.
                        setvideoCategoryData(vodsCategory);
                    } else {
                        progressBarTop.setVisibility(View.GONE);
                        setvideoCategoryData(vodsCategory);
                    }


                } catch (Exception e) {
                    progressBarTop.setVisibility(View.GONE);
                    setvideoCategoryData(vodsCategory);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBarTop.setVisibility(View.GONE);
                setvideoCategoryData(vodsCategory);
            }
        });
        // Volley's DefaultRetryPolicy: 20-second initial timeout, up to 3 retries, and with the
        // default multiplier of 1 each retry doubles the timeout, giving 20, 40, 80 and 160
        // seconds over four attempts.
        strReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with TAG, so the cancelPendingRequests(TAG) call in clearData names this request
        // too.
        AppController.getInstance().addToRequestQueue(strReq, TAG);
    }

    private void setvideoCategoryData(final List<Child> vodCategoryList) {
        // Shows the strip when the list has items, installs a single-row horizontal grid and a new
        // HomeVodCategoryAdapter, wires the More button and then starts the live step in every
        // case.
        if (vodCategoryList != null && vodCategoryList.size() > 0) {
            videoCategoryheaderLayout.setVisibility(View.VISIBLE);
            videoCategoryRecyclerview.setVisibility(View.VISIBLE);
            fragment_home_refresh_bg.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            videoMoreButton.setVisibility(View.VISIBLE);
            videoCategoryRecyclerview_bg.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
            videoCategoryRecyclerview.setLayoutManager(gridLayoutManager);
            videoCategoryRecyclerview.setHasFixedSize(true);
            // The host receives child-category events only if it implements OnLoadChildCategory;
            // otherwise the adapter gets null.
            OnLoadChildCategory mOnLoadChildCategory = getActivity() instanceof OnLoadChildCategory ? (OnLoadChildCategory) getActivity() : null;
            vodCategoryAdapter = new HomeVodCategoryAdapter(getActivity(), mOnLoadChildCategory, vodCategoryList, false, getParentFragment());
            // swapAdapter with true also drops the views recycled from the previous adapter.
            videoCategoryRecyclerview.swapAdapter(vodCategoryAdapter, true);
            videoCategoryRecyclerview.setNestedScrollingEnabled(false);
            vodCategoryAdapter.notifyDataSetChanged();
        } else {
            videoCategoryheaderLayout.setVisibility(View.GONE);
        }
        // Wired whether or not the strip is shown, but the click does nothing unless the category
        // tree has a vod entry.
        videoMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (category != null && category.vod != null && category.vod.size() > 0) {
                    VideoMainFragment fragment = new VideoMainFragment();
                    Bundle args = new Bundle();
                    args.putString("vodId", category.vod.get(0).id);
                    args.putString("vodName", category.vod.get(0).name);
                    fragment.setArguments(args);
                    // The video screen opens in the parent fragment's container, so this fragment
                    // must be hosted inside a parent fragment when the button is clicked.
                    FragmentTransaction fragmentTransaction = getParentFragment().getChildFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_base_home_fl_container, fragment).addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        });
        // Recorded before setLiveData, so a retry after a live failure reruns only the live
        // section.
        COUNTER_APIDATA_LOAD = LIVE_CATEGORY_API;
        setLiveData();
    }

    /* VOD categories from cache, otherwise from the server */
    private void showVodCategoryData() {
        // Gson needs a TypeToken subclass to carry the full type into the cache read; a cached
        // tree with at least one vod entry fills the strip at once, and anything else hides the
        // header and requests the tree.
        Type type = new TypeToken<LiveCategory>() {
        }.getType();
        LiveCategory casheVideoData = (LiveCategory) AppController.getInstance().getCacheManager().get("VideoTab", LiveCategory.class, type);
        if (casheVideoData != null && casheVideoData.vod != null && casheVideoData.vod.size() > 0) {
            // Cleared before the copy so the cached children replace whatever the strip held,
            // instead of being appended twice.
            vodsCategory.clear();
            vodsCategory.addAll(casheVideoData.vod.get(0).children);
            if (!TextUtils.isEmpty(casheVideoData.vod.get(0).name))
                videoTitle.setText(casheVideoData.vod.get(0).name);
            setvideoCategoryData(vodsCategory);
        } else {
            videoCategoryheaderLayout.setVisibility(View.GONE);
            getCategories();
        }

    }

    /*Live section start*/
    private void setLiveData() {
        // Starts the live section over: clears the shown list, resets the banner counter, installs
        // a new adapter and requests the first page at offset 0.
        if (liveArrayList == null) {
            liveArrayList = new ArrayList<>();
        } else {
            liveArrayList.clear();
        }
        // Zero lets handleLivePagination take item 0 of the coming first page as the featured
        // banner.
        liveCountRemoveVideoFromList = 0;
        LinearLayoutManager liveManger = new LinearLayoutManager(getActivity());
        liveManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveRecyclerview.setLayoutManager(liveManger);
        liveRecyclerview.setHasFixedSize(true);
        liveChannelAdapter = new LiveHomeChannelAdapter(getActivity(), liveArrayList, liveRecyclerview, this);
        liveRecyclerview.setAdapter(liveChannelAdapter);
        liveRecyclerview.setNestedScrollingEnabled(false);
        liveRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = recyclerView.getAdapter().getItemCount();
                try {
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                } catch (Exception e) {
                    Tracer.error("Error", "onScrolled: EXCEPTION " + e.getMessage());
                    lastVisibleItem = 0;
                }
                // Fires when the last completely visible position is the final item: with 4 items
                // the last visible position 3 gives 3 + 1 == 4, so page 1 is requested.
                if (!loading && totalItemCount == ((lastVisibleItem) + 1)) {
                    loading = true;
                    try {
                        currentPageLive = currentPageLive + 1;
                        Tracer.error("home-live data", "" + currentPageLive);
                        // Paging follows the cached live data when it exists and the last server
                        // page otherwise, and only while its offset is below totalcount: offset 8
                        // of 10 fetches from 8, while offset 10 of 10 requests nothing and loading
                        // stays true.
                        if (liveDataCahced == null) {
                            // When neither a cached nor a server page exists yet, this dereference
                            // throws and the catch below absorbs it.
                            int currentOffset = liveParent.offset;
                            int totalCount = liveParent.totalcount;
                            if (currentOffset < totalCount) {
                                getLiveChannelData(currentPageLive, load_more_progress_bar_horizental, liveChannelAdapter, currentOffset, true);
                            }
                        } else {
                            int currentOffset = liveDataCahced.offset;
                            int totalCount = liveDataCahced.totalcount;
                            if (currentOffset < totalCount) {
                                getLiveChannelData(currentPageLive, load_more_progress_bar_horizental, liveChannelAdapter, currentOffset, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
/*First time getLive channel data*/
        int liveOffset = 0;
        // The first page passes false for showLoaderOnScroll, so it replaces the strip and its
        // request is tagged.
        getLiveChannelData(currentPageLive, load_more_progress_bar_horizental, liveChannelAdapter, liveOffset, false);
        liveMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full live listing in MoreActivity.
                startMoreActivityForLiveData();
            }
        });
        // The adapter's own load-more hook repeats the scroll listener's offset logic but does not
        // check or set the loading flag.
        liveChannelAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    currentPageLive = currentPageLive + 1;
                    Tracer.error("home-live data", "" + currentPageLive);
                    if (liveDataCahced == null) {
                        int currentOffset = liveParent.offset;
                        int totalCount = liveParent.totalcount;
                        if (currentOffset < totalCount) {
                            getLiveChannelData(currentPageLive, load_more_progress_bar_horizental, liveChannelAdapter, currentOffset, true);
                        }
                    } else {
                        int currentOffset = liveDataCahced.offset;
                        int totalCount = liveDataCahced.totalcount;
                        if (currentOffset < totalCount) {
                            getLiveChannelData(currentPageLive, load_more_progress_bar_horizental, liveChannelAdapter, currentOffset, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads "LiveData" from the cache asynchronously, then on the UI thread either serves the
     * cached list or requests one page of 4 items from live_api at liveOffset. A response is
     * parsed on a worker thread and merged into the cache on the UI thread, and
     * handleLivePagination shows the result.
     */
    private void getLiveChannelData(final int currentPageLive, final ProgressBar adapterProgressbar, final LiveHomeChannelAdapter liveChannelAdapter, final int liveOffset, final boolean showLoaderOnScroll) {
        if (getActivity() == null)
            return;
        Type typeLive = new TypeToken<LiveParent>() {
        }.getType();
        final CacheManager liveCacheManger = AppController.getInstance().getCacheManager();
        liveCacheManger.getAsync("LiveData", LiveParent.class, typeLive, new GetCallback<Object>() {
            @Override
            public void onSuccess(Object liveobject) {
                // The cache callback may deliver null, which then forces the network branch below.
                liveDataCahced = ((LiveParent) liveobject);
                // The worker thread only hands the work to the UI thread; if the activity is gone,
                // the resulting exception is caught and printed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A scroll fetch shows the strip's progress bar and raises the
                                    // banner counter, so no item of a later page is taken as the
                                    // banner.
                                    if (currentPageLive > 0 && showLoaderOnScroll) {
                                        adapterProgressbar.setIndeterminate(true);
                                        adapterProgressbar.setVisibility(View.VISIBLE);
                                        liveCountRemoveVideoFromList++;
                                    }
                                    // The cache is served while its version is unchanged and the
                                    // strip holds fewer items than the cache minus the banner
                                    // item: with 8 cached items an empty strip is filled from
                                    // cache, the banner takes one and 7 remain; the next check, 7
                                    // < 7, is false, so the next page comes from the server.
                                    if (liveDataCahced != null && !VersionUtils.getIsLiveVersionChanged(getActivity(), liveDataCahced, "LiveData")
                                            && (liveArrayList.size() == 0 || liveArrayList.size() < liveDataCahced.live.size() - 1)) {
                                        handleLivePagination(true, liveChannelAdapter, liveDataCahced);
                                        if (displaycategoryRecyclerview != null && !displaycategoryRecyclerview.isShown()) {
                                            displaycategoryRecyclerview.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("device", "android");
                                        params.put("live_offset", liveOffset + "");
                                        // Pages hold at most 4 live items; the server's offset in
                                        // the response decides where the next page starts.
                                        params.put("live_limit", "4");
                                        String url = AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(), "live_api"), params);
                                        Tracer.error("Live_channel_data", url);
                                        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(final String response) {
                                                // Parsing runs off the UI thread; only the view
                                                // updates below are posted back to it.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (getActivity() == null)
                                                                return;
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (adapterProgressbar != null && adapterProgressbar.isShown()) {
                                                                        adapterProgressbar.setVisibility(View.GONE);
                                                                    }
                                                                    // Scroll fetches raise the counter once more here,
                                                                    // so each scroll page raises it twice in all; only
                                                                    // whether it is zero matters.
                                                                    if (currentPageLive > 0 && showLoaderOnScroll) {
                                                                        liveCountRemoveVideoFromList++;
                                                                    }
                                                                }
                                                            });
                                                            JSONObject obj = new JSONObject(response);
                                                            String apiResponse = AppUtils.getApiResponse(getContext(), obj, "is_live_api_enc");
                                                            Tracer.error("Live channel data", apiResponse);
                                                            // A null result from the parse reaches the UI block
                                                            // below, where it is neither cached nor shown.
                                                            liveParent = Json.parse(apiResponse.trim(), LiveParent.class);
                                                            if (getActivity() == null)
                                                                return;
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // A version change since the cache was read drops
                                                                    // both the shown items and the cache object, so the
                                                                    // fresh page is stored as a new cache below.
                                                                    if (liveDataCahced != null && VersionUtils.getIsLiveVersionChanged(getActivity(), liveDataCahced, "LiveData")) {
                                                                        liveArrayList.clear();
                                                                        liveDataCahced = null;
                                                                    } //save offset
                                                                    if (liveDataCahced == null) {
                                                                        AppController.getInstance().getCacheManager().put("LiveData", liveParent);
                                                                    } else if (liveParent != null) {
                                                                        // Appends the page to the cached list and copies its
                                                                        // paging values, so the next scroll continues from
                                                                        // the server's new offset.
                                                                        liveDataCahced.offset = liveParent.offset;
                                                                        liveDataCahced.version = liveParent.version;
                                                                        liveDataCahced.totalcount = liveParent.totalcount;
                                                                        liveDataCahced.live.addAll(liveParent.live);
                                                                        AppController.getInstance().getCacheManager().put("LiveData", liveDataCahced);
                                                                    }
                                                                    // A first page replaces the strip; a page fetched on
                                                                    // scroll is appended to it.
                                                                    handleLivePagination(!showLoaderOnScroll, liveChannelAdapter, liveParent);
                                                                    if (displaycategoryRecyclerview != null && !displaycategoryRecyclerview.isShown()) {
                                                                        displaycategoryRecyclerview.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            if (getActivity() == null)
                                                                return;
                                                            // A malformed response still makes the category list
                                                            // visible and hides the top spinner, so the screen
                                                            // does not stay blocked.
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (displaycategoryRecyclerview != null && !displaycategoryRecyclerview.isShown()) {
                                                                        displaycategoryRecyclerview.setVisibility(View.VISIBLE);
                                                                    }
                                                                    progressBarTop.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }).start();
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                Tracer.error("Live_Error", "Error: " + error.getMessage());
                                                // An error leaves the list as it was; only the
                                                // spinners are hidden and the category list is made
                                                // visible.
                                                if (currentPageLive > 0) {
                                                    adapterProgressbar.setVisibility(View.GONE);
                                                }
                                                if (displaycategoryRecyclerview != null && !displaycategoryRecyclerview.isShown()) {
                                                    displaycategoryRecyclerview.setVisibility(View.VISIBLE);
                                                }
                                                progressBarTop.setVisibility(View.GONE);
                                            }
                                        });
                                        request.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                                                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        // Scroll pages are queued without TAG, so the
                                        // cancelPendingRequests(TAG) call in clearData does not
                                        // name them; the first page is tagged.
                                        if (showLoaderOnScroll) {
                                            AppController.getInstance().addToRequestQueue(request);
                                        } else {
                                            AppController.getInstance().addToRequestQueue(request, TAG);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Exception e) {
                // A failed cache read only logs, and no network request follows for this call.
                Tracer.error("LiveError", e.getMessage());
            }
        });
    }

    /**
     * Copies a page into the strip, replacing its contents when removeAll is true and appending
     * otherwise. While liveCountRemoveVideoFromList is 0, item 0 is shown as the featured live
     * banner and removed from the list. An empty or null page leaves the list as it was.
     */
    private void handleLivePagination(boolean removeAll, LiveHomeChannelAdapter adapter, LiveParent liveParents) {
        if (liveParents != null && liveParents.live != null && liveParents.live.size() != 0) {
            if (removeAll)
                liveArrayList.clear();
            liveArrayList.addAll(liveParents.live);
        }
        // playLiveContentVideo is called while the item is still at index 0, which is where
        // isVideoUpcoming reads its publish date.
        if (liveArrayList != null && liveArrayList.size() != 0 && liveCountRemoveVideoFromList == 0) {
            playLiveContentVideo(liveArrayList.get(0).id,
                    liveArrayList.get(0).url,
                    liveArrayList.get(0).secureurl,
                    liveArrayList.get(0).title,
                    liveArrayList.get(0).des,
                    liveArrayList.get(0).publish_date,
                    liveArrayList.get(0).current_date,
                    ImageUtils.getFinalImageUrlThumbnailField(liveArrayList.get(0)),
                    liveArrayList.get(0).status);
        }
        if (liveArrayList != null && (!liveArrayList.isEmpty() && liveArrayList.size() > 0) && liveCountRemoveVideoFromList == 0) {
            liveArrayList.remove(0);
        }
        // A non-empty strip releases both the fragment's loading flag and the adapter's, so paging
        // can fire again, and shows the whole live section.
        if (liveArrayList != null && liveArrayList.size() != 0) {
            adapter.notifyDataSetChanged();
            loading = false;
            adapter.setLoaded();
            liveRecyclerview_bg.setVisibility(View.VISIBLE);
            liveRecyclerview.setVisibility(View.VISIBLE);
            liveMoreButton.setVisibility(View.VISIBLE);
            liveBgParent.setVisibility(View.VISIBLE);
            fragment_home_refresh_bg.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            Tracer.error("####SIZE-LIVE", "######LIVE-LIST-:::::-" + liveArrayList.size());
        } else {
            liveMoreButton.setVisibility(View.GONE);
        }
        // Last step of the load chain, so the top spinner is hidden here whatever the outcome.
        progressBarTop.setVisibility(View.GONE);

    }

    private void isVideoUpcoming(final String id,
                                 final String url,
                                 final boolean isStreamSecured,
                                 final String title,
                                 final String description,
                                 final String publishDate,
                                 final String currentDate,
                                 final String thumbnail,
                                 final int status) {
        // Fills the featured live area: 16:9 size, start date, status label, title, description
        // and thumbnail, and a click handler that starts the player only for status 1.
        Tracer.error("####MODE-PAID####", "_::isVideoUpcoming::_" + "UPCOMINT");
        // Reads the date from element 0 of the list rather than from publishDate; from
        // handleLivePagination that is the same item, because removal happens afterwards.
        String formateDate = AppUtils.getFormattedDateAndTime(liveArrayList.get(0).publish_date);
        liveBgParent.setVisibility(View.VISIBLE);
        liveBackgroundBg.setVisibility(View.VISIBLE);
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int screenHeight = (screenWidth * 9) / 16;
        liveBackgroundBg.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        if (!TextUtils.isEmpty(formateDate))
            tvDate.setText(formateDate);
        // Status 1 is shown as live with a play icon and status 2 as upcoming without one; any
        // other value leaves the previous label and icon state.
        if (status == 1) {
            tvStatus.setText(getActivity().getResources().getString(R.string.live_txt));
            playImageForLiveVideo.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvStatus.setText(getActivity().getResources().getString(R.string.upcoming_txt));
            playImageForLiveVideo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleOfLive.setVisibility(View.VISIBLE);
            titleOfLive.setText(title);
        } else {
            titleOfLive.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(description)) {
            descriptionLive.setVisibility(View.VISIBLE);
            descriptionLive.setText(description.trim());
        } else {
            descriptionLive.setVisibility(View.GONE);
        }
        // The publish-date view stays hidden in both branches; only its text is updated.
        if (!TextUtils.isEmpty(publishDate)) {
            publishDateLive.setVisibility(View.GONE);
            String formatedPublishDate = AppUtils.getFormattedDateAndTime(publishDate);
            publishDateLive.setText(formatedPublishDate);
        } else {
            publishDateLive.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(thumbnail)) {
            videoImageView.setImageURI(thumbnail);
        }
        liveBackgroundBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    Tracer.error("LIVE-URL", url);
                }
                if (!TextUtils.isEmpty(id)) {
                    Tracer.error("LIVE-URL-ID", id);
                }
                // The click was built with this call's arguments, so it plays the item shown at
                // the time the banner was last set.
                if (status == 1) {
                    PlayerUtils.startPlayerActivity(getActivity(), url, id, title, "LIVE", 4, thumbnail, description, isStreamSecured, false);
                }
            }
        });
    }

    private void setLiveBannerWithList(final String id,
                                       final String url,
                                       final boolean isStreamSecured,
                                       final String title,
                                       final String description,
                                       final String publishDate,
                                       final String currentDate,
                                       final String thumbnail,
                                       final int status) {
        // Renders the banner only when the strip list has items; from handleLivePagination it
        // always has, so this matches a direct isVideoUpcoming call.
        if (liveArrayList != null && liveArrayList.size() != 0) {
            isVideoUpcoming(id, url, isStreamSecured, title, description, publishDate, currentDate, thumbnail, status);
        }
    }

    private void playLiveContentVideo(final String id,
                                      final String url,
                                      final boolean isStreamSecured,
                                      final String title,
                                      final String description,
                                      final String publishDate,
                                      final String currentDate,
                                      final String thumbnail,
                                      final int status) {
        // Chooses between two calls: a signed-in session with subscription flag "0", and any
        // session not signed in, take the list-guarded setLiveBannerWithList; a signed-in session
        // with any other or an empty flag calls isVideoUpcoming directly.
        if (!TextUtils.isEmpty(loginStatus) && !TextUtils.isEmpty(statusVeqtaOtpVerfie)) {
            String subscriptionInfo = sharedPreference.getPreferencesString(getActivity(), Constant.IS_SUBSCRIBED_USER);
            if (!TextUtils.isEmpty(subscriptionInfo)) {
                if (subscriptionInfo.equalsIgnoreCase("0")) {
                    Tracer.error("####MODE####", "_::::_" + subscriptionInfo);
                    setLiveBannerWithList(id, url, isStreamSecured, title, description, publishDate, currentDate, thumbnail, status);
                } else {
                    Tracer.error("####MODE-PAID####", "_::packageIdSubscription::_" + "EMPTY");
                    isVideoUpcoming(id, url, isStreamSecured, title, description, publishDate, currentDate, thumbnail, status);
                }

            } else {
                Tracer.error("####MODE####", "_::::_subscriptionMode_:::" + "EMPTY");
                isVideoUpcoming(id, url, isStreamSecured, title, description, publishDate, currentDate, thumbnail, status);
            }
        } else {
            setLiveBannerWithList(id, url, isStreamSecured, title, description, publishDate, currentDate, thumbnail, status);
        }
    }

    @Override
    public void listVIewClickOnLiveAdapter(final String url, final String title, final String description, final String publishDate, final String currentDate, final String thumbnail, String
            id, final int status, final boolean isStreamSecured) {
        Tracer.error("LIVE-URL", url);
        Tracer.error("LIVE-URL-ID", id);
        // A tap on a strip item starts the player only for status 1; other items are only logged.
        if (status == 1) {
            PlayerUtils.startPlayerActivity(getActivity(), url, id, title, "LIVE", 4, thumbnail, description, isStreamSecured, false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reflected child manager after detach; a missing field leaves this skipped.
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stops the banner timer and resets its flags so setFeatureBannerlList creates a new timer
        // for the next view, then resets loading state and unregisters the receiver.
        isVideoStartedPlaying = false;
        Tracer.error("STATUS-Destory", "###isVideoStartedPlaying####" + isVideoStartedPlaying);
        if (featureHandler != null && featureRunnable != null) {
            featureHandler.removeCallbacks(featureRunnable);
            featureHandler = null;
            featureRunnable = null;
            isFeatureHandlerStarted = false;
        }
        clearData();
        if (liveUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(liveUpdateReceiver);
        }
    }


    /* Live section end here*/

    @Override
    public void setHomeCategoryDataOnLoadMoreCall(RecyclerView categoryRecyclerview, ProgressBar load_more_progress_bar_horizental, int count, String catId, LinearLayout linearBg, ArrayList<ContentHome> dispalycategoryItem) {
        // Called for each display-category row with its RecyclerView, progress bar and item list;
        // installs a horizontal adapter and a load-more hook that requests the next 5 items at an
        // offset equal to the row's current size. countTotal is the row size, or "5" when the row
        // is empty, and the last total stored in preferences for the category is also handed to
        // the adapter.
        final LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getActivity());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerview.setLayoutManager(categoryLayoutManager);
        categoryRecyclerview.setHasFixedSize(true);
        final String cached_offset_count = sharedPreference.getPreferencesString(getActivity(), "totalCOunthome_Cat_Category" + catId);
        String countTotal = "5";
        if (dispalycategoryItem != null && dispalycategoryItem.size() > 0) {
            countTotal = dispalycategoryItem.size() + "";
        }
        final HomeDisplayItemWithHeaderAdapter categoryAdapter = new HomeDisplayItemWithHeaderAdapter(getActivity(), dispalycategoryItem, categoryRecyclerview, countTotal, cached_offset_count, catId);
        categoryRecyclerview.swapAdapter(categoryAdapter, true);
        categoryRecyclerview.setNestedScrollingEnabled(false);
        categoryAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Only a load-more raised while the final item is visible requests data; any other
                // call just releases the adapter.
                if (categoryLayoutManager.findLastVisibleItemPosition() == dispalycategoryItem.size() - 1) {
                    int totalOffect = 0;
                    if (homeCategoryCountMap.size() > 0 && homeCategoryCountMap.containsKey(catId)) {
                        totalOffect = homeCategoryCountMap.get(catId);
                    }
                    // Stops once the row holds the known total: with 5 items and a total of 12 the
                    // next request uses offset 5, and at 12 items 12 >= 12 releases the adapter
                    // without a request; a total of 0 means unknown and never stops paging.
                    if (totalOffect != 0 && dispalycategoryItem.size() >= totalOffect) {
                        categoryAdapter.setLoaded();
                        return;
                    }
                    int contentOffset = dispalycategoryItem.size();
                    Tracer.error("HOME_TAB", "more-display-data content offset is " + contentOffset + " for category id " + catId);
                    getHomeCategoryContentCListApi(1, catId, contentOffset, load_more_progress_bar_horizental, categoryAdapter, dispalycategoryItem);
                } else {
                    categoryAdapter.setLoaded();
                }
            }
        });

    }


    private void getHomeCategoryContentCListApi(final int loadMoreTag, final String catId, final int contentOffset, final ProgressBar load_more_progress_bar_horizental, final HomeDisplayItemWithHeaderAdapter categoryAdapter, final List<ContentHome> listContentHome) {
        // Loads more items for one row: the row cache "Home_cat_<catId>" first, then a
        // content_list request for 5 items at contentOffset. Results are appended to
        // listContentHome, the list the row's adapter shows, and the cache is extended or
        // replaced.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loadMoreTag > 0 marks a load-more call, which shows and later hides the row's
                // progress bar.
                if (loadMoreTag > 0) {
                    load_more_progress_bar_horizental.setVisibility(View.VISIBLE);
                }
            }
        });

        final String key = "Home_cat_" + catId;
        Type type = new TypeToken<HomeCategoryData>() {
        }.getType();
        CacheManager cache = AppController.getInstance().getCacheManager();
        // GetCallback is typed to HomeCategoryData, so the cached object arrives already typed and
        // is checked against the stored version next.
        cache.getAsync(key, HomeCategoryData.class, type, new GetCallback<HomeCategoryData>() {
            @Override
            public void onSuccess(HomeCategoryData itemobject) {
                // The screen may have been left while the cache was read.
                if (getActivity() == null)
                    return;
                videoDataSaved = itemobject;
                Boolean isVideoVersionChanged = VersionUtils.getIsContentVersionChanged(getContext(), videoDataSaved, key);
                // A changed version is treated as no cache, so the row goes to the network and the
                // page is cached as a new entry.
                if (isVideoVersionChanged) {
                    videoDataSaved = null;
                }
                if (videoDataSaved != null) {
                    homeCategoryCountMap.put(catId, videoDataSaved.totalCount);
                }
                // The cache is used only while it holds more items than the row shows, and all of
                // the cached items are appended.
                if (videoDataSaved != null && videoDataSaved.content != null && videoDataSaved.content.size() != 0 && listContentHome.size() < videoDataSaved.content.size()) {
                    listContentHome.addAll(videoDataSaved.content);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleCategoryPagination(categoryAdapter, listContentHome);
                            if (loadMoreTag > 0) {
                                load_more_progress_bar_horizental.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (!AppNetworkAlertDialog.isNetworkConnected(getActivity())) {
                    Tracer.error(TAG, "ConnectionManager Not Connected");
                    customToast.showToastMessage(getActivity(), getString(R.string.network_error));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadMoreTag > 0) {
                                load_more_progress_bar_horizental.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Requests stop once the offset passes the cached total: offset 15 with a
                    // total of 12 returns here, while offset 12 with a total of 12 still sends a
                    // request.
                    if (videoDataSaved != null && contentOffset > videoDataSaved.totalCount) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadMoreTag > 0) {
                                    load_more_progress_bar_horizental.setVisibility(View.GONE);
                                }
                            }
                        });

                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("device", "android");
                    params.put("current_offset", contentOffset + "");
                    params.put("cat_id", catId);
                    params.put("max_counter", "5");
                    // The same five-item query is built as URL parameters for the GET; max_counter
                    // sets the page size.
                    for (String keys : params.keySet()) {
                        Tracer.error(TAG, "getHomeContent().getParams: " + keys + "      " + params.get(keys));
                    }
                    String uri = AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(), "content_list"), params);
                    Tracer.error("HomedisplaycategoryItem", uri);
                    Tracer.info("HOME_TAB", "getHomeCategoryContentCListApi() get video from server" + " for category Id : " + catId);
                    StringRequest strReq = new StringRequest(Request.Method.GET, uri, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String responseVideo) {
                            try {
                                JSONObject jobj = new JSONObject(responseVideo);
                                // Only code 1 is parsed; any other code releases the row without
                                // adding items.
                                if (jobj.optInt("code") == 1) {
                                    String apiResponse = AppUtils.getApiResponse(getContext(), jobj, "is_content_list_enc");
                                    Tracer.error("more display category", apiResponse);
                                    HomeCategoryData displayMoreData = Json.parse(apiResponse.trim(), HomeCategoryData.class);
                                    // Offset and total are stored in preferences before the null
                                    // check below, so a null parse throws first and the catch
                                    // releases the row.
                                    sharedPreference.setPreferencesString(getActivity(), "offset_" + "home_Cat_Category" + catId, displayMoreData.offset + "");
                                    sharedPreference.setPreferencesString(getActivity(), "totalCOunthome_Cat_Category" + catId, displayMoreData.totalCount + "");
                                    // Only a positive total is recorded, so a zero total keeps the
                                    // row paging.
                                    if (displayMoreData != null && displayMoreData.totalCount > 0) {
                                        homeCategoryCountMap.put(catId, displayMoreData.totalCount);
                                    }
                                    // An existing row cache is extended with the page and its new
                                    // version and offset; otherwise the page alone becomes the
                                    // row's cache entry.
                                    if (videoDataSaved != null) {
                                        videoDataSaved.version = displayMoreData.version;
                                        videoDataSaved.offset = displayMoreData.offset;
                                        videoDataSaved.content.addAll(displayMoreData.content);
                                        Tracer.error("HOME_TAB", "getHomeCategoryContentCListApi() cache video" + " for category Id : " + catId + " and for key : " + key);
                                        AppController.getInstance().getCacheManager().putAsync(key, videoDataSaved, new PutCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Tracer.error("HOME_TAB", key + " itemobject saved successfully");
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                            }
                                        });
                                    } else {
                                        Tracer.error("HOME_TAB", "getHomeCategoryContentCListApi() cache video" + " for category Id : " + catId + " and for key : " + key);
                                        Tracer.error("HOME_TAB", "getHomeCategoryContentCListApi() cache video content" + " for category Id : " + catId + " and for key : " + key + " Total count : " + displayMoreData.totalCount);
                                        if (displayMoreData.content != null && displayMoreData.content.size() > 0) {
                                            Tracer.error("HOME_TAB", "getHomeCategoryContentCListApi() cache video content" + " for category Id : " + catId + " and for key : " + key + " : " + displayMoreData.content.get(0).title);
                                        }
                                        AppController.getInstance().getCacheManager().putAsync(key, displayMoreData, new PutCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Tracer.error("CacheManager", key + " itemobject saved successfully");
                                            }

                                            @Override
                                            public void onFailure(Exception e) {
                                                Tracer.error("_home_category_item", e.getMessage());
                                            }
                                        });
                                    }
                                    // Appends the page to the row's own list after the cache write
                                    // is queued; the adapter is notified on the UI thread.
                                    listContentHome.addAll(displayMoreData.content);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleCategoryPagination(categoryAdapter, listContentHome);
                                            if (loadMoreTag > 0) {
                                                load_more_progress_bar_horizental.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                                } else {
                                    // The row's loading state is released so it can page again.
                                    load_more_progress_bar_horizental.setVisibility(View.GONE);
                                    categoryAdapter.setLoaded();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                load_more_progress_bar_horizental.setVisibility(View.GONE);
                                categoryAdapter.setLoaded();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Tracer.error("Error", "Error: " + error.getMessage());
                            if (getActivity() == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadMoreTag > 0) {
                                        load_more_progress_bar_horizental.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // A network error releases the adapter so the row can try again on the
                            // next load-more.
                            categoryAdapter.setLoaded();
                        }
                    }) {
                        /**
                         * Form parameters of the request
                         */
                        @Override
                        protected Map<String, String> getParams() {
                            // Builds the same fields as the URL query plus user_id, read from
                            // preferences in onCreateView.
                            Map<String, String> params = new HashMap<>();
                            params.put("device", "android");
                            params.put("user_id", user_id);
                            params.put("current_offset", contentOffset + "");
                            params.put("cat_id", catId);
                            params.put("max_counter", "5");
                            for (String key : params.keySet()) {
                                Tracer.error(TAG, "getHomeContent().getParams: " + key + "      " + params.get(key));
                            }
                            return params;
                        }
                    };
                    strReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                            3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    AppController.getInstance().addToRequestQueue(strReq);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                // A failed cache read releases the adapter but makes no request for this
                // load-more.
                categoryAdapter.setLoaded();

            }
        });
    }

    private void handleCategoryPagination(HomeDisplayItemWithHeaderAdapter adapter, List<ContentHome> listContentHome) {
        // Redraws only when the row has items; setLoaded always runs, so the row can request the
        // next page.
        if (listContentHome != null && listContentHome.size() != 0) {
            adapter.notifyDataSetChanged();
        }
        adapter.setLoaded();
    }

    private void startMoreActivityForLiveData() {
        Intent intent = new Intent(getActivity(), MoreActivity.class);
        // Tag 2 with an empty cat_id is what MoreActivity is given for the live listing.
        intent.putExtra("more_data_tag", 2);
        intent.putExtra("cat_id", "");
        startActivity(intent);
    }

    private void updateData() {
        // Reads the cached category and live data synchronously and asks VersionUtils whether the
        // home, live or category version changed. A changed section has its state reset, the whole
        // screen is hidden behind the top spinner and scrolled to the top, and initialize then
        // rebuilds it; with no change initialize runs at once.
        Type typecate = new TypeToken<LiveCategory>() {
        }.getType();
        category = (LiveCategory) AppController.getInstance().getCacheManager().get("VideoTab", LiveCategory.class, typecate);

        Type typeLive = new TypeToken<LiveParent>() {
        }.getType();
        liveDataCahced = (LiveParent) AppController.getInstance().getCacheManager().get("LiveData", LiveParent.class, typeLive);

        // homeDataSaved still holds what the previous view loaded when the fragment instance is
        // reused, and is null on a fresh instance.
        boolean isHomeVersionChanged = VersionUtils.getIsHomeVersionChanged(getActivity(), homeDataSaved, "Home");
        boolean isLiveVersionChanged = VersionUtils.getIsLiveVersionChanged(getActivity(), liveDataCahced, "LiveData");
        boolean isCategoryVersionChanged = VersionUtils.getIsCategoryVersionChanged(getActivity(), category, "VideoTab");

        if (isHomeVersionChanged || isLiveVersionChanged || isCategoryVersionChanged) {
            if (isHomeVersionChanged) {
                // Home state is reset only when rows are shown; with nothing shown there is
                // nothing stale to drop.
                if (displayCategoryList != null && displayCategoryList.size() > 0) {
                    home = null;
                    homeDataSaved = null;
                    displayCategoryList.clear();
                    checkHomeCurrentPageLoad = 0;
                    homeCategoryOffset = 0;
                }
            }
            /*Remove live data*/
            if (isLiveVersionChanged) {
                // Live state is reset only when the strip has items, which also sends paging back
                // to page 0 and drops both live sources.
                if (liveArrayList != null && liveArrayList.size() > 0) {
                    liveArrayList.clear();
                    currentPageLive = 0;
                    if (liveDataCahced != null) {
                        liveDataCahced = null;
                    }
                    if (liveParent != null) {
                        liveParent = null;
                    }
                }
            }
            if (isCategoryVersionChanged) {
                if (category != null) {
                    category = null;
                }

                if (vodsCategory != null) {
                    vodsCategory.clear();
                }

            }

            if (progressBarTop != null) {
                progressBarTop.setVisibility(View.VISIBLE);
            }
            // Every section starts hidden and is shown again by its own step as the chain reaches
            // it.
            sliderParentFrameLayoutTop.setVisibility(View.GONE);
            videoCategoryheaderLayout.setVisibility(View.GONE);
            videoCategoryRecyclerview_bg.setVisibility(View.GONE);
            liveBgParent.setVisibility(View.GONE);
            liveRecyclerview_bg.setVisibility(View.GONE);
            displaycat_bg.setVisibility(View.GONE);

            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }

            initialize();
        } else {
            initialize();
        }
    }

    private void clearData() {
        // Resets paging, hides every spinner and the retry panel, releases the adapters' loading
        // state and cancels the requests queued with TAG.
        currentPageLive = 0;
        if (progressBarTop != null) {
            progressBarTop.setVisibility(View.GONE);
        }
        if (progressBarBottom != null) {
            progressBarBottom.setVisibility(View.GONE);
        }
        if (load_more_progress_bar_horizental != null) {
            load_more_progress_bar_horizental.setVisibility(View.GONE);
        }
        if (load_more_progress_bar_horizental_video != null) {
            load_more_progress_bar_horizental_video.setVisibility(View.GONE);
        }

        if (homeAllDataCategoryListAdapter != null) {
            homeAllDataCategoryListAdapter.setLoaded();
        }
        if (liveChannelAdapter != null) {
            loading = false;
        }
        if (liveChannelAdapter != null) {
            liveChannelAdapter.setLoaded();
        }
        if (fragment_home_refresh_bg != null) {
            fragment_home_refresh_bg.setVisibility(View.GONE);
        }
        // Requests queued under TAG are the home, catlist and first live page requests; the row
        // and scroll live requests were queued without it.
        AppController.getInstance().cancelPendingRequests(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity whose toolbar holds logo_img, search_img and
        // categoryNameMain, since all three are dereferenced.
        AppCompatActivity mActivity = ((AppCompatActivity) getActivity());
        if (mActivity.getSupportActionBar() != null) {
            Toolbar mActionBarToolbar = (Toolbar) mActivity.getSupportActionBar().getCustomView();
            Toolbar myToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
            if (myToolbar != null) {
                View logo_image = myToolbar.findViewById(R.id.logo_img);
                logo_image.setVisibility(View.VISIBLE);
                View search_icon = myToolbar.findViewById(R.id.search_img);
                search_icon.setVisibility(View.VISIBLE);
                View category_name = myToolbar.findViewById(R.id.categoryNameMain);
                category_name.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPause() {
        // No work of its own; the banner timer keeps running until onDestroyView.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the same reset as onDestroyView and unregisters the receiver a second time.
        clearData();
        if (liveUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(liveUpdateReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sliderParentFrameLayoutTop.setVisibility(View.GONE);
            videoCategoryheaderLayout.setVisibility(View.GONE);
            videoCategoryRecyclerview_bg.setVisibility(View.GONE);
            liveBackgroundBg.setVisibility(View.GONE);
            liveForDetails.setVisibility(View.GONE);
            liveRecyclerview_bg.setVisibility(View.GONE);
            displaycat_bg.setVisibility(View.GONE);
            liveTtitle.setVisibility(View.GONE);
            liveBgParent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            liveBgParent.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The player takes the same MATCH_PARENT constants rather than measured sizes.
            playerParentLayout.getLayoutParams().width = liveBgParent.getLayoutParams().width;
            playerParentLayout.getLayoutParams().height = liveBgParent.getLayoutParams().height;
            AppCompatActivity mActivity = ((AppCompatActivity) getActivity());
            if (mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().hide();
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sliderParentFrameLayoutTop.setVisibility(View.VISIBLE);
            videoCategoryheaderLayout.setVisibility(View.VISIBLE);
            videoCategoryRecyclerview_bg.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            int screenHeight = (screenWidth * 9) / 16;
            viewPager.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            liveForDetails.setVisibility(View.VISIBLE);
            liveRecyclerview_bg.setVisibility(View.VISIBLE);
            displaycat_bg.setVisibility(View.VISIBLE);
            liveBgParent.setVisibility(View.VISIBLE);
            liveTtitle.setVisibility(View.VISIBLE);
            liveBgParent.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            liveBgParent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            AppCompatActivity mActivity = ((AppCompatActivity) getActivity());
            if (mActivity.getSupportActionBar() != null) {
                mActivity.getSupportActionBar().show();
            }
            // New LinearLayout params for the player's width and the 16:9 height, so the player's
            // parent layout must accept LinearLayout params.
            playerParentLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
        }
    }

    @Override
    public void onVersionApiResponse() {
        // Stops the pull-to-refresh spinner before the whole screen is replaced with a new
        // BaseHomeFragment.
        swipeRefreshLayout.setRefreshing(false);
        refershHomeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for initialize, which hands it to the host's OnNewsItemSelectedListener.
        this.activity = activity;
    }


    public void fetchingHomeDataFromCacheManagerAndServer(final boolean isGettingHomeCategoryDataOnly) {
        // isGettingHomeCategoryDataOnly is false for the first load and true for scroll paging.
        // Cached categories are shown when nothing is shown yet; otherwise it shows a network
        // toast when offline, or, when online, requests the next home page unless the cached
        // offset already reached display_count.
        Tracer.error(TAG + "Home method calling", "get home content from cache and server");

        if (!isGettingHomeCategoryDataOnly) {
            // Only the first load records the home step for the retry button; paging keeps
            // whatever step is recorded.
            COUNTER_APIDATA_LOAD = HOME_API;// fetching home data from server in case of cache data remove
        }
        Type type = new TypeToken<Home>() {
        }.getType();
        // Read synchronously; the version check right after may set it back to null, which sends
        // the first load to the network from offset 0.
        homeDataSaved = (Home) AppController.getInstance().getCacheManager().get("Home", Home.class, type);
        // check version
        checkContentVersion();
        getFeatureBannerFromCacheManager(isGettingHomeCategoryDataOnly);
        /*Getting data home category from cache manager started from here*/
        if (homeDataSaved != null && homeDataSaved.dashboard != null && homeDataSaved.dashboard.home_category != null && homeDataSaved.dashboard.home_category.size() != 0 && displayCategoryList.size() == 0) {
            Tracer.error("Home Display category+ ", "Home" + " object retrieved successfully");
            getHomeDisplayCategoryData(isGettingHomeCategoryDataOnly);
        } else if (!AppNetworkAlertDialog.isNetworkConnected(getActivity())) {
            customToast.showToastMessage(getActivity(), getString(R.string.network_error));
            // The retry panel replaces the scroll view only on a first load after data was shown
            // once; paging only hides its bottom spinner.
            if ((!isGettingHomeCategoryDataOnly) && isHomeDataFetched) {
                fragment_home_refresh_bg.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (isGettingHomeCategoryDataOnly) {
                progressBarBottom.setVisibility(View.GONE);
            }
            if (homeAllDataCategoryListAdapter != null) {
                homeAllDataCategoryListAdapter.setLoaded();
            }
        } else {
            // All pages have been fetched once display_offset reaches display_count: with offset 6
            // and count 6 no request is made and both spinners are hidden.
            if (homeDataSaved != null && (homeDataSaved.display_offset >= homeDataSaved.display_count)) {
                progressBarTop.setVisibility(View.GONE);
                progressBarBottom.setVisibility(View.GONE);
            } else {
                if ((!isGettingHomeCategoryDataOnly) && progressBarTop.getVisibility() != View.VISIBLE) {
                    progressBarTop.setVisibility(View.VISIBLE);
                } else if (isGettingHomeCategoryDataOnly) {
                    progressBarBottom.setVisibility(View.VISIBLE);
                }
                getHomeData(isGettingHomeCategoryDataOnly);
            }
        }
    }


    private void setHomeAllData() {
        // Installs a new HomeDisplayCategoryNameAdapter over displayCategoryList, blocks scrolling
        // until home data arrives, hooks scroll-based paging into
        // fetchingHomeDataFromCacheManagerAndServer(true) and then starts the first fetch.
        displaycat_bg.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        displaycategoryRecyclerview.setLayoutManager(linearLayoutManager);
        // Installs whatever adapter the field held before, null on the first run; the new adapter
        // replaces it a few steps later.
        displaycategoryRecyclerview.swapAdapter(homeAllDataCategoryListAdapter, true);
        displaycategoryRecyclerview.setNestedScrollingEnabled(false);
        homeAllDataCategoryListAdapter = new HomeDisplayCategoryNameAdapter(getActivity(), displayCategoryList, displaycategoryRecyclerview, getParentFragment(), this);
        displaycategoryRecyclerview.setLayoutManager(linearLayoutManager);
        displaycategoryRecyclerview.swapAdapter(homeAllDataCategoryListAdapter, true);
        displaycategoryRecyclerview.setNestedScrollingEnabled(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the scroll view cannot move until
                // isHomeDataFetched is set.
                if (isHomeDataFetched)
                    return false;
                return true;
            }
        });
        scrollView.setOnScrollChangeListener(new EndlessParentScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Pages only while the category list is on screen, raising the page counter before
                // each fetch.
                if (displaycategoryRecyclerview != null && displaycategoryRecyclerview.isShown()) {
                    checkHomeCurrentPageLoad++;
                    fetchingHomeDataFromCacheManagerAndServer(true);
                }
            }


        });
        String homeOffset = sharedPreference.getPreferencesString(getActivity(), "offset__" + "home_category");
        if (!TextUtils.isEmpty(homeOffset)) {
            // Integer.parseInt throws on a stored value that is not a whole number, which would
            // abort setHomeAllData.
            homeCategoryOffset = Integer.parseInt(homeOffset);
        }
        fetchingHomeDataFromCacheManagerAndServer(false);
    }

    /**
     * Merges a response's categories into the shown list, dropping ones whose cat_id is already
     * there. isFreshResponse true means homeData is a fresh response to merge; false means the caller
     * already filled the list.
     */
    private void homesDisplayCatData(boolean isFreshResponse, Home homeData) {
        // Matching is by cat_id, ignoring case: shown rows [a, b] and a response of [b, c] remove
        // b from the response and append c, giving [a, b, c].
        if (isFreshResponse && homeData != null && homeData.dashboard != null && homeData.dashboard.home_category != null && homeData.dashboard.home_category.size() != 0) {
            if (displayCategoryList.size() == 0) {
                displayCategoryList.addAll(homeData.dashboard.home_category);
            } else {
                for (int i = 0; i < displayCategoryList.size(); i++) {
                    String catId = displayCategoryList.get(i).cat_id;
                    for (int j = 0; j < homeData.dashboard.home_category.size(); j++) {
                        String newCatId = homeData.dashboard.home_category.get(j).cat_id;
                        if (catId.equalsIgnoreCase(newCatId)) {
                            homeData.dashboard.home_category.remove(j);
                        }
                    }
                }
                if (homeData.dashboard.home_category.size() > 0) {
                    displayCategoryList.addAll(homeData.dashboard.home_category);
                }
            }
        }
        // Any non-empty list is redrawn and released for paging, which also covers lists filled by
        // the caller.
        if (displayCategoryList != null && displayCategoryList.size() != 0) {
            homeAllDataCategoryListAdapter.notifyDataSetChanged();
            homeAllDataCategoryListAdapter.setLoaded();
            fragment_home_refresh_bg.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }


    private void getHomeData(final boolean isGettingHomeCategoryDataOnly) {
        // Path-style URL with 3 categories of 3 items each per page, starting at the cached
        // display_offset or 0: an offset of 3 gives
        // ".../device/android/display_offset/3/display_limit/3/content_count/3". The response is
        // parsed on a worker thread and stored; the first load also rebuilds the banner, and every
        // result is merged into the category list.
        String apiUrl = PreferenceData.getStringAPI(getContext(), "home_api") + "/device/android" +
                "/display_offset/" + (homeDataSaved == null ? 0 : homeDataSaved.display_offset) + "/display_limit/3/content_count/3";

        Tracer.error("HomeUrl", apiUrl);
        StringRequest strReq = new StringRequest(Request.Method.GET, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.optInt("code") == 1) {
                                String apiResponse = AppUtils.getApiResponse(getContext(), obj, "is_home_api_enc");
                                Tracer.error("**###HomeAll###  response====", apiResponse);
                                home = Json.parse(apiResponse.trim(), Home.class);
                                // A null parse throws here and lands in the catch, which shows the
                                // retry panel on a first load.
                                homeCategoryOffset = home.display_offset;
                                sharedPreference.setPreferencesString(getActivity(), "offset__" + "home_category", homeCategoryOffset + "");
                                // A first load caches the whole response as "Home"; paging extends
                                // homeDataSaved and writes it back, and when homeDataSaved is null
                                // the page is shown but not cached.
                                if (!isGettingHomeCategoryDataOnly) {
                                    AppController.getInstance().getCacheManager().put("Home", home);
                                    Tracer.error("**###HomeAll###", "FeatureBanner##" + "HOmeCategory###save successfully");
                                } else if (homeDataSaved != null && homeDataSaved.dashboard != null) {
                                    if (home != null && home.dashboard != null && home.dashboard.home_category != null && home.dashboard.home_category.size() != 0) {
                                        homeDataSaved.display_count = home.display_count;
                                        homeDataSaved.display_offset = home.display_offset;
                                        homeDataSaved.dashboard.home_category.addAll(home.dashboard.home_category);
                                        AppController.getInstance().getCacheManager().put("Home", homeDataSaved);
                                        Tracer.error("**###HomeCategory###", "save successfully");
                                    }

                                }


                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isGettingHomeCategoryDataOnly) {
                                            // Only the first load rebuilds the banner, which also
                                            // restarts the video and live steps of the chain.
                                            setFeatureBannerlList(home);
                                        }
                                        homesDisplayCatData(true, home);
                                        isHomeDataFetched = true;
                                        if (isGettingHomeCategoryDataOnly) {
                                            progressBarBottom.setVisibility(View.GONE);
                                        }
                                        customToast.showToastMessage(getActivity(), "Pull to refresh your home");
                                    }
                                });
                            } else {
                                // A code other than 1 shows the retry panel on every load, paging
                                // included, and leaves the spinners as they were.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        fragment_home_refresh_bg.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                        customToast.showToastMessage(getActivity(), "Pull to refresh your home");
                                    }
                                });
                            }
                        } catch (final Exception e) {
                            Tracer.error("code==0", "" + e.getMessage());
                            // Set even on failure, so touches are no longer blocked and the retry
                            // panel condition below reduces to whether this is a first load.
                            isHomeDataFetched = true;
                            if (getActivity() == null)
                                return;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ((!isGettingHomeCategoryDataOnly) && isHomeDataFetched) {
                                        progressBarTop.setVisibility(View.GONE);
                                        fragment_home_refresh_bg.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.GONE);
                                    } else if (isGettingHomeCategoryDataOnly) {
                                        progressBarBottom.setVisibility(View.GONE);
                                    }
                                    if (homeAllDataCategoryListAdapter != null) {
                                        homeAllDataCategoryListAdapter.setLoaded();
                                    }
                                    customToast.showToastMessage(getActivity(), "Pull to refresh your home");
                                }
                            });
                        }
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "Error: " + error.getMessage());
                isHomeDataFetched = true;
                // isHomeDataFetched was set just above, so the panel shows for every failed first
                // load.
                if ((!isGettingHomeCategoryDataOnly) && isHomeDataFetched) {
                    progressBarTop.setVisibility(View.GONE);
                    fragment_home_refresh_bg.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else if (isGettingHomeCategoryDataOnly) {
                    progressBarBottom.setVisibility(View.GONE);
                }
                if (homeAllDataCategoryListAdapter != null) {
                    homeAllDataCategoryListAdapter.setLoaded();
                }
                customToast.showToastMessage(getActivity(), "Pull to refresh your home");
            }
        });
        strReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(20),
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, TAG);
    }

    private void checkContentVersion() {
        // A changed home version drops the cached home object, resets the stored offset and
        // returns the banner to its first page.
        if (homeDataSaved != null && VersionUtils.getIsHomeVersionChanged(getActivity(), homeDataSaved, "Home")) {
            homeDataSaved = null;
            homeCategoryOffset = 0;
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Only the first load takes banners from the cache, and using them counts as data fetched.
     * Cached categories without banners start the same chain, which then skips the banner.
     */
    private void getFeatureBannerFromCacheManager(boolean isGettingHomeCategoryDataOnly) {
        if (!isGettingHomeCategoryDataOnly && homeDataSaved != null && homeDataSaved.dashboard != null && ((homeDataSaved.dashboard.feature_banner != null && homeDataSaved.dashboard.feature_banner.size() != 0)
                || (homeDataSaved.dashboard.home_category != null && homeDataSaved.dashboard.home_category.size() != 0))) {
            home = homeDataSaved;
            setFeatureBannerlList(home);
            // Marking data fetched here unblocks scrolling before any network request completes.
            isHomeDataFetched = true;
        }
    }

    private void getHomeDisplayCategoryData(boolean isGettingHomeCategoryDataOnly) {
        // Shows categories from the cached home object without a request; callers reach this only
        // when dashboard.home_category is non-empty.
        home = homeDataSaved;
        progressBarTop.setVisibility(View.GONE);
        // Adds every cached category when fewer are shown than the cache holds; the merge then
        // redraws the list and isFreshResponse false skips adding them again.
        if (displayCategoryList.size() < home.dashboard.home_category.size()) {
            for (int i = 0; i < home.dashboard.home_category.size(); i++) {
                displayCategoryList.add(home.dashboard.home_category.get(i));
            }
            homesDisplayCatData(false, home);
        } else {
            if (homeAllDataCategoryListAdapter != null) {
                homeAllDataCategoryListAdapter.setLoaded();
            }
        }
        if (isGettingHomeCategoryDataOnly) {
            // A paging call that was served from cache hides the bottom spinner here, since no
            // request will do it.
            progressBarBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Receives "live_api_update_broadcast"; on each one it cancels the tagged requests and reruns
     * updateData, which rebuilds the screen from the version check onward.
     */
    private class LiveUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearData();
            updateData();
        }

    }

}
