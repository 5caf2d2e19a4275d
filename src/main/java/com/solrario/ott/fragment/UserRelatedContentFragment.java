/*
 * Shows the stored user's favorite content as a paged vertical list fetched from a server.
 * onResume resets the offset and calls getFavoriteFromApi, which builds a GET URL with the current
 * offset and a page size of 10 and queues it through Volley. Its response listener parses the
 * reply into favorite, appends the content to displayArrayList and lets setFavoriteDataSet create
 * the adapter on the first non-empty page. The adapter's load-more callback takes the next offset
 * from the last response and calls getFavoriteFromApi again, until the offset reaches the reported
 * total. loadMoreCountKey counts load-more pages and also picks the top or bottom progress bar;
 * onPause sets it back to 0.
 */
package com.solrario.ott.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.LikeUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.adapter.UserRelatedContentAdapter;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.favoriteuser.Favorite;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRelatedContentFragment extends Fragment {

    @BindView(R.id.empty_text)
    TextView noRecordFoundTextView;

    @BindView(R.id.favorite_recylerviw)
    RecyclerView favoriteRecyclerView;

    @BindView(R.id.data_frame_layout)
    LinearLayout dataFrameLayout;

    @BindView(R.id.mProgress_bar_top)
    ProgressBar progressbarTop;

    @BindView(R.id.fragment_video_child_refresh_bg)
    RelativeLayout favoriteRefershLayout;

    @BindView(R.id.refersh_image_btn)
    ImageView refershImageButton;

    @BindView(R.id.empty)
    LinearLayout noRecordFoundLayout;

    @BindView(R.id.progress_bottom_loadmore)
    ProgressBar progressBarBottom;

    /**
     * Read once in onCreateView from shared preferences, under a key that ends with the API token;
     * sent in the URL path and passed to LikeUtils when an item is removed.
     */
    private String
            userId;
    /**
     * Most recent successfully parsed response: its offset feeds the next page request and its
     * totalCount ends paging. A failed parse leaves the previous value in place.
     */
    private Favorite favorite;
    /**
     * offsetCountKey is the offset placed in the request URL; loadMoreCountKey counts pages
     * requested through load-more, and any value above 0 routes progress to the bottom bar instead
     * of the top one.
     */
    private int offsetCountKey = 0, loadMoreCountKey = 0;

    private UserRelatedContentAdapter profileContentAdapter;
    /**
     * Accumulates the items of every page; handed to the adapter when it is built and cleared in
     * place on resume, so the adapter keeps the same instance.
     */
    private ArrayList<ContentHome> displayArrayList = new ArrayList();

    public UserRelatedContentFragment() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_related_content, container, false);
        // Fills the @BindView fields through UserRelatedContentFragment_ViewBinding; every view
        // used below depends on this running first.
        ButterKnife.bind(this, view);
        // Keeps the soft keyboard hidden on entry and pans the window rather than resizing it when
        // the keyboard does appear.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        progressbarTop.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        userId = new SharedPreference().getPreferencesString(getActivity(), "user_id_" + ApiRequest.TOKEN);
        noRecordFoundTextView.setText(getResources().getString(R.string.empty_faveroite));
        refershImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current offset and page counter; neither changes on a failed
                // request, so this repeats the request that failed.
                getFavoriteData();
            }
        });

        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            Toolbar actionBarToolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            // The logo is swapped for the category title only when there is a support action bar
            // and a view with id toolbar.
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.findViewById(R.id.logo_img).setVisibility(View.GONE);
                toolbar.findViewById(R.id.categoryNameMain).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Each resume clears the list and resets the offset to 0, so returning to the screen reloads
     * from the first page. The stale favorite is kept until the new response arrives; the
     * end-of-list check in getFavoriteFromApi never stops a first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (displayArrayList == null) displayArrayList = new ArrayList();
        else displayArrayList.clear();

        offsetCountKey = 0;
        getFavoriteData();
    }

    private void getFavoriteData() {
        // Passes the page counter only so the matching progress bar is used; which items are
        // fetched depends on offsetCountKey.
        getFavoriteFromApi(loadMoreCountKey);
    }


    /**
     * Builds the layout manager and adapter once per list view; later pages only notify the
     * adapter already shown, so the scroll position is kept.
     */
    private void setFavoriteDataSet() {
        if (profileContentAdapter != null && favoriteRecyclerView.getAdapter() == profileContentAdapter) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        favoriteRecyclerView.setLayoutManager(layoutManager);
        profileContentAdapter = new UserRelatedContentAdapter(this, displayArrayList, favoriteRecyclerView, true);
        favoriteRecyclerView.setAdapter(profileContentAdapter);
        profileContentAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs only once an adapter exists, which takes a non-empty parsed response, so
                // favorite is set. For example, if the first page reported offset 10,
                // loadMoreCountKey becomes 1 and the next URL carries current_offset/10.
                loadMoreCountKey = loadMoreCountKey + 1;
                Tracer.error("UserProfileContent", "load-offsetCountKey-page" + loadMoreCountKey);
                offsetCountKey = favorite.offset;
                getFavoriteFromApi(loadMoreCountKey);
            }
        });
    }

    /**
     * Sends 0 for this content id and user through LikeUtils, then drops the row without waiting
     * for any reply. position must index displayArrayList, or remove throws
     * IndexOutOfBoundsException.
     */
    public void removeItemFromFavourite(int position, String fav_cont_id) {
        // Does nothing once the fragment is detached, since the activity is passed to LikeUtils.
        if(getActivity() == null) return;
        LikeUtils.sendLikeToServer(getActivity(), 0, fav_cont_id,userId);
        displayArrayList.remove(position);
        profileContentAdapter.notifyDataSetChanged();
        // Removing the last item switches the screen to the empty layout.
        if (displayArrayList.isEmpty()) {
            favoriteRecyclerView.setVisibility(View.GONE);
            noRecordFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * current_page only chooses which progress bar is shown and hidden; what is fetched is decided
     * by offsetCountKey.
     */
    private void getFavoriteFromApi(final int current_page) {
        // Hides the retry view that an earlier network error may have left visible.
        favoriteRefershLayout.setVisibility(View.GONE);
        if (current_page > 0) {
            progressBarBottom.setIndeterminate(true);
            progressBarBottom.setVisibility(View.VISIBLE);
        } else {
            progressbarTop.setIndeterminate(true);
            progressbarTop.setVisibility(View.VISIBLE);
        }

        // Stops once the offset reaches the server's totalCount. For example, with totalCount 25
        // and offsets 0, 10 and 20, the fourth call (offset 30) returns without a request. The
        // first page (offset 0) is always asked for, as the last totalCount may be stale.
        if (favorite != null && offsetCountKey > 0 && offsetCountKey >= favorite.totalCount) {
            // With items on screen, the adapter is told this load-more round is over and redrawn,
            // as on the normal response path.
            if (displayArrayList != null && displayArrayList.size() != 0) {
                profileContentAdapter.setLoaded();
                profileContentAdapter.notifyDataSetChanged();
            }

            if (current_page > 0) {
                progressBarBottom.setVisibility(View.GONE);
            } else {
                progressbarTop.setVisibility(View.GONE);
            }
            return;
        }
        // The base URL is read from stored API settings under userrelated_api; the path segments
        // carry device, offset, list type, user and a page size of 10.
        final String baseUrl = PreferenceData.getStringAPI(getContext(), "userrelated_api");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(baseUrl);
        stringBuffer.append("/device/android");
        stringBuffer.append("/current_offset/" + String.valueOf(offsetCountKey));
        stringBuffer.append("/type/favorite");
        stringBuffer.append("/user_id/" + userId);
        stringBuffer.append("/max_counter/10");
        stringBuffer.append("/current_version/0.0");

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, stringBuffer.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Progress is hidden before any parsing, so it also goes away when the
                            // parsing below fails.
                            if (current_page > 0) {
                                progressBarBottom.setVisibility(View.GONE);
                            } else {
                                progressbarTop.setVisibility(View.GONE);
                            }
                            Tracer.error("UserProfileContent", "***UserProfileContent***" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // AppUtils.getApiResponse turns the outer JSON object into the string
                            // holding the list payload, which is parsed again below.
                            String favoriteContent = AppUtils.getApiResponse(getContext(), jsonObject, "is_userrelated_api_enc");
                            try {
                                JSONObject baseContentJsonObject = new JSONObject(favoriteContent);
                                // Only a successful parse replaces favorite and stores it in the
                                // app cache under Favorite; a JSONException is logged and the old
                                // value stays.
                                favorite = Json.parse(baseContentJsonObject.toString(), Favorite.class);
                                AppController.getInstance().getCacheManager().put("Favorite", favorite);
                            } catch (JSONException e) {
                                Tracer.error("JSON_ERROR", "UserProfileContent" + e.getMessage().toString());
                            }

                            // Only a non-empty page is appended; setFavoriteDataSet builds the
                            // adapter on the first such page and returns early afterwards.
                            if (favorite != null && favorite.content != null && favorite.content.size() != 0) {
                                favoriteRecyclerView.setVisibility(View.VISIBLE);
                                displayArrayList.addAll(favorite.content);
                                setFavoriteDataSet();
                            } else {
                                // This shows the empty layout, but the block below undoes it
                                // whenever earlier pages are still listed, so an empty later page
                                // leaves the list visible.
                                progressbarTop.setVisibility(View.GONE);
                                favoriteRecyclerView.setVisibility(View.GONE);
                                noRecordFoundLayout.setVisibility(View.VISIBLE);
                            }
                            if (displayArrayList != null && displayArrayList.size() != 0) {
                                favoriteRecyclerView.setVisibility(View.VISIBLE);
                                noRecordFoundLayout.setVisibility(View.GONE);
                                profileContentAdapter.setLoaded();
                                profileContentAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any other failure, such as a reply that is not JSON, is only
                            // printed; the fragment keeps its current views.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error("Error", "Error: " + error.getMessage());
                // On failure the list is hidden and the retry view shown; the text is changed only
                // while attached, as Volley may call back after the fragment has left its
                // activity.
                favoriteRefershLayout.setVisibility(View.VISIBLE);
                favoriteRecyclerView.setVisibility(View.GONE);
                if (getActivity() != null && isAdded())
                    noRecordFoundTextView.setText(getActivity().getResources().getString(R.string.network_error));
                if (current_page > 0) {
                    progressBarBottom.setVisibility(View.GONE);
                } else {
                    progressbarTop.setVisibility(View.GONE);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Holds the same values as the URL path, under these names, and logs each pair.
                Map<String, String> params = new HashMap<>();
                params.put("current_version", "0.0");
                params.put("max_counter", "10");
                params.put("device", "android");
                params.put("userId", userId);
                params.put("current_offset", String.valueOf(offsetCountKey)); // use this for apply offset
                params.put("type", "favorite");
                for (String key : params.keySet()) {
                    Tracer.error("getFaveContent", "getHomeContent().getParams: " + key + "      " + params.get(key));
                }
                return params;
            }
        };
        // 20000 ms timeout per attempt, up to 3 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue; Volley delivers the listeners on the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Resetting the page counter makes the reload in the next onResume use the top progress
        // bar; the offset itself is reset in onResume.
        this.loadMoreCountKey = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
