/*
 * Shows the child categories of one video category as a two-column grid, taking the category id,
 * name and list index from the fragment arguments. onCreateView reads those arguments, titles the
 * activity toolbar and starts getCategories, which the refresh button can run again. getCategories
 * first asks the app cache manager for a LiveCategory saved under a key built from the id; on a
 * miss it shows the refresh view when offline, or else requests the category list over the
 * network, parses it on a worker thread and caches it. Worker threads write the shared category
 * field, and showVodCategoryData reads it on the UI thread to build the adapter.
 */
package com.solrario.ott.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.iainconnor.objectcache.GetCallback;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.ConnectionUtils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.adapter.VideoMainAdapter;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.OnCategorySelection;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.models.categories.Child;
import com.solrario.ott.models.categories.LiveCategory;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Needs a host activity that implements OnCategorySelection, and onCreateView also casts the host
 * to AppCompatActivity and HomeActivity, so any other host fails.
 */
public class VideoMainFragment extends Fragment {

    private RecyclerView videoCategoryRecyclerview;
    private VideoMainAdapter vodCategoryAdapter;
    private List<Child> vodCategoryList = new ArrayList<>();
    /**
     * Both come from the "vodId" and "vodName" arguments; either stays null when no arguments are
     * given.
     */
    private String cat_id, cat_name;
    /**
     * Written from background threads, from the cache callback or the network parser, and read on
     * the UI thread by showVodCategoryData; null until the first successful load.
     */
    private LiveCategory category;
    /**
     * Index into category.vod whose children are shown; defaults to 0 when the argument is
     * missing, and must be within the size of the vod list.
     */
    private int position;
    private LinearLayout recyclerview_height_linear_layout;
    /**
     * Set once, after the first layout pass of the wrapper layout.
     */
    private int layoutHeight;
    private CustomToast customToast;
    private Toolbar toolbar;
    private ProgressBar progressBarTop;
    private ImageView refersh_image_btn;
    /**
     * Retry view shown in place of the grid when loading fails or there is no network;
     * getCategories hides it at the start of every attempt.
     */
    private RelativeLayout fragment_video_child_refresh_bg;
    private OnCategorySelection categorySelectionListener;

    public VideoMainFragment() {
    }

    /**
     * Grabs the host as the selection listener, throwing a RuntimeException at attach time when
     * the host does not implement OnCategorySelection.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Tracer.info("VIDEO-FRAGMENT-STATE", "onAttach()");
        if (context instanceof OnCategorySelection)
            categorySelectionListener = (OnCategorySelection) context;
        else {
            throw new RuntimeException(context.toString()
                    + " must implement onCategorySelceton");
        }
    }

    /**
     * Builds the view, starts the first load when a category id was passed and wires the refresh
     * button to the same load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_main_fragment, container, false);
        videoCategoryRecyclerview = (RecyclerView) view.findViewById(R.id.videoCategoryRecyclerview);
        customToast = new CustomToast();
        SharedPreference sharedPreference = new SharedPreference();
        progressBarTop = (ProgressBar) view.findViewById(R.id.progressBarTop);
        refersh_image_btn = (ImageView) view.findViewById(R.id.refersh_image_btn);
        fragment_video_child_refresh_bg = (RelativeLayout) view.findViewById(R.id.fragment_video_child_refresh_bg);
        recyclerview_height_linear_layout = (LinearLayout) view.findViewById(R.id.recyclerview_height_linear_layout);
        ViewTreeObserver vto = recyclerview_height_linear_layout.getViewTreeObserver();
        // The height is only known after layout, so a one-shot global layout listener reads it.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutHeight = recyclerview_height_linear_layout.getHeight();
                // Removing the listener right away keeps later layout passes from overwriting the
                // first height.
                recyclerview_height_linear_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Without arguments cat_id stays empty, no load starts, and only the spinner state from
        // the layout is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cat_id = bundle.getString("vodId");
            cat_name = bundle.getString("vodName");
            position = bundle.getInt("position", 0);
        }
        if (!TextUtils.isEmpty(cat_id)) {
            getCategories(cat_id);
        }



        // Casting assumes an AppCompatActivity host; the toolbar is changed only when a support
        // action bar exists.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            toolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            // The toolbar is looked up by id in the activity layout, and this result is what the
            // rest of the block uses; the logo is hidden and the category name shown instead.
            toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.findViewById(R.id.logo_img).setVisibility(View.GONE);
                toolbar.findViewById(R.id.categoryNameMain).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cat_name)) {
                    TextView titleTV = (TextView) toolbar.findViewById(R.id.categoryNameMain);
                    titleTV.setText(cat_name);
                    titleTV.setAllCaps(true);
                }
            }
        }

        // Marks entry 1 of the HomeActivity side list as selected whenever that list has an
        // adapter.
        if (((HomeActivity) getActivity()).listAdapter != null)
            ((HomeActivity) getActivity()).listAdapter.setSelectedItemPosition(1
                    , true);
        // Retries with the same category id; the click does nothing when no id was passed.
        refersh_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(cat_id)) {
                    getCategories(cat_id);
                }
            }
        });
        return view;
    }

    /**
     * Loads the LiveCategory for cat_id from the cache, or on a miss from the network, then fills
     * the grid or shows the retry view. Each call starts its own cache read and possibly a
     * request, so repeated refresh taps can run several loads at once.
     */
    private void getCategories(final String cat_id) {
        fragment_video_child_refresh_bg.setVisibility(View.GONE);
        Tracer.error("VideoMainFramgent", "getCategories Method");
        progressBarTop.setVisibility(View.VISIBLE);
        // Cache key per category, e.g. cat_id "12" gives "VideoTab12"; the network path stores the
        // parsed result under the same key.
        final String key = "VideoTab" + cat_id;
        // Gson TypeToken gives the runtime Type the cache manager needs to deserialize the stored
        // object.
        final Type categoryType = new TypeToken<LiveCategory>() {
        }.getType();
        AppController.getInstance().getCacheManager().getAsync(key, LiveCategory.class, categoryType, new GetCallback() {
            @Override
            public void onSuccess(final Object object) {
                // The cached result is handled on a new thread; every view change below is posted
                // back with runOnUiThread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        category = (LiveCategory) object;
                        if (category != null) {
                            Tracer.error("VODCacheManager", key + " object retrieved successfully");
                            // After detaching, getActivity() returns null, so the UI update is
                            // skipped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showVodCategoryData();
                                        progressBarTop.setVisibility(View.GONE);

                                    }
                                });
                            }
                        } else {
                            // The fragment may have been detached while the cache was read.
                            if (getActivity() == null)
                                return;
                            // Offline with nothing cached: the UI runnable shows the retry view
                            // unless category was set by another load in the meantime.
                            if (!ConnectionUtils.isNetworkConnected(getActivity())) {
                                Tracer.error("VIdeoFragment", "ConnectionManager Not Connected");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // category is read again on the UI thread, since another
                                        // load may have filled it after this thread found it null.
                                        if (category == null) {
                                            progressBarTop.setVisibility(View.GONE);
                                            fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                            recyclerview_height_linear_layout.setVisibility(View.GONE);
                                        } else if (category != null) {
                                            showVodCategoryData();
                                            progressBarTop.setVisibility(View.GONE);
                                            fragment_video_child_refresh_bg.setVisibility(View.GONE);
                                            recyclerview_height_linear_layout.setVisibility(View.VISIBLE);
                                            customToast.showToastMessage(getActivity(), getString(R.string.network_error));
                                        }
                                    }
                                });

                            } else {

                                // Query parameters appended to the URL that is read from
                                // preferences under "catlist_api".
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("device", "android");
                                String getUrl = AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(), "catlist_api"), params);
                                StringRequest request = new StringRequest(Request.Method.GET, getUrl,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(final String responce) {
                                                // Response parsing runs on its own thread to keep
                                                // JSON work off the Volley callback thread.
                                                Thread t = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Tracer.error("***VOD-RESPONCE***-", responce);
                                                        JSONObject jsonObj;
                                                        try {
                                                            jsonObj = new JSONObject(responce);
                                                            // optInt yields 0 when "code" is missing or not a
                                                            // number, so only an explicit 1 counts as success.
                                                            final int code = jsonObj.optInt("code");
                                                            if (code == 1) {
                                                                // Returns the payload text to parse; the flag name
                                                                // "is_catlist_api_enc" is passed along with the JSON
                                                                // object.
                                                                String response = AppUtils.getApiResponse(getContext(), jsonObj,
                                                                        "is_catlist_api_enc");
                                                                JSONObject jsonResp = new JSONObject(response);
                                                                String resp = jsonResp.optString("cat");
                                                                // The "cat" string becomes the whole LiveCategory; a
                                                                // parse failure lands in the catch below and shows
                                                                // the network error toast.
                                                                category = Json.parse(resp.trim(), LiveCategory.class);
                                                                Tracer.error("VideoFragment_list--", resp);

                                                                // Runs without a null check, so it depends on the
                                                                // fragment still being attached when parsing ends.
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressBarTop.setVisibility(View.GONE);
                                                                        // Scans every vod entry for the requested id,
                                                                        // matched case-insensitively; e.g. cat_id "abc"
                                                                        // matches an entry with id "ABC". The grid is shown
                                                                        // and the result cached only on a match, and once
                                                                        // per matching entry.
                                                                        for (int i = 0; i < category.vod.size(); i++) {
                                                                            if (category.vod.get(i).id.equalsIgnoreCase(cat_id)) {
                                                                                showVodCategoryData();
                                                                                Tracer.error("VideoFragment", "VOD:LIST SIZE : " + category.vod.size());
                                                                                // Cached objects are later read back through
                                                                                // getAsync with the same key, so the next visit
                                                                                // skips the network.
                                                                                AppController.getInstance().getCacheManager().put(key, category);

                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                // Any code other than 1 only stops the spinner; the
                                                                // retry view stays hidden and the grid unchanged.
                                                                if (getActivity() == null)
                                                                    return;
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressBarTop.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }
                                                        } catch (Exception e) {
                                                            // Catches JSON errors and anything thrown by the
                                                            // parsing helpers, then stops the spinner and shows
                                                            // the network error toast.
                                                            Tracer.error("VIDEO", "Error: " + e.getMessage());
                                                            if (getActivity() == null)
                                                                return;
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    progressBarTop.setVisibility(View.GONE);
                                                                    customToast.showToastMessage(getActivity(), getString(R.string.network_error));

                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                                t.start();
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Volley failures (timeouts, HTTP errors, no response)
                                        // show the retry view unless the fragment is detached.
                                        Tracer.error("Video", "Error: " + error.getMessage());
                                        if (getActivity() == null || !isAdded())
                                            return;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                                recyclerview_height_linear_layout.setVisibility(View.GONE);
                                                progressBarTop.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }) {
                                    // Supplies the same device=android pair that is already in the
                                    // URL query.
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("device", "android");

                                        return params;
                                    }
                                };
                                // Queued on the app-wide Volley queue; the listeners above run
                                // when it completes.
                                AppController.getInstance().addToRequestQueue(request);
                            }
                        }
                    }
                });
                t.start();
            }

            @Override
            public void onFailure(Exception e) {
                // A cache read failure hides the spinner and shows the refresh view, so the user
                // can retry.
                Tracer.error("categoryError", e.getMessage());
                // These view calls assume the callback arrives while the views from onCreateView
                // still exist.
                progressBarTop.setVisibility(View.GONE);
                fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                recyclerview_height_linear_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the grid from the children of category.vod at position; callers must first set
     * category to a non-null value with enough vod entries.
     */
    private void showVodCategoryData() {
        // The entry is chosen by position, not by cat_id; with null or empty children nothing
        // changes, and a retry view or spinner left visible stays as it is.
        if (category.vod.get(position).children != null && category.vod.get(position).children.size() != 0) {
            // Two columns in a vertical grid; setHasFixedSize assumes adapter changes do not
            // resize the RecyclerView.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
            videoCategoryRecyclerview.setLayoutManager(gridLayoutManager);
            videoCategoryRecyclerview.setHasFixedSize(true);
            recyclerview_height_linear_layout.setVisibility(View.VISIBLE);
            // This check follows the layout manager setup, so the layout is already made visible
            // before a detached fragment returns.
            if (getActivity() == null)
                return;
            // The adapter gets null when the host does not implement OnLoadChildCategory, so it
            // must handle a missing listener.
            OnLoadChildCategory childCategoryInterface = null;
            if (getActivity() instanceof OnLoadChildCategory) {
                childCategoryInterface = (OnLoadChildCategory) getActivity();
            }
            // A new adapter is built on every call, replacing any earlier one; the parent fragment
            // is passed through, and getParentFragment() is null when this fragment is not nested.
            vodCategoryAdapter = new VideoMainAdapter(getActivity(), childCategoryInterface, category.vod.get(position).children, getParentFragment());
            videoCategoryRecyclerview.setAdapter(vodCategoryAdapter);
        }
    }

    /**
     * Portrait orientation is requested each time the fragment resumes, as long as it is still
     * attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
