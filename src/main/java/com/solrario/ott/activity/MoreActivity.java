/*
 * Shows a paged list for one section picked by the integer extra more_data_tag: live channels for
 * tag 2, a content category or a search within it for tag 3, while tag 1 only restores a stored
 * offset. Pages arrive ten at a time, first as slices of an object held in the app's cache manager
 * and then from the live_api or content_list endpoints through the shared Volley queue. Each
 * network page is merged back into the cache, and its offset is stored in shared preferences. The
 * adapters' load-more listeners advance current_page and contentCount and call the same loader
 * again, so those counters, itemsLeft and the start and end window are state that every call
 * shares. A toolbar search view offers suggestions from the third character on and runs content or
 * live searches into a second list with its own paging.
 */
package com.solrario.ott.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.iainconnor.objectcache.GetCallback;
import com.iainconnor.objectcache.PutCallback;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.ConnectionUtils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.PlayerUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.adapter.LiveChannelAllAdapter;
import com.solrario.ott.adapter.MoreHomeDisplayCategoryAdapter;
import com.solrario.ott.adapter.MoreRecommendedAdapter;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.models.live.LiveParent;
import com.solrario.ott.models.recommendeds.Recommended;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends AppCompatActivity implements TextView.OnEditorActionListener {


    /**
     * The search spinner and the top spinner mark a first page (current_page 0) of a search or of
     * a section load respectively; later pages use the bottom spinner instead.
     */
    ProgressBar mProgress_bar_search,mProgress_bar_top;
    /**
     * Bottom spinner shown while a page after the first loads (current_page above 0); it is looked
     * up by id in onCreate rather than bound.
     */
    private ProgressBar progressBarBottom;
    /**
     * moreRecylerView shows the section's own list; searchRecylerview shows search results and
     * stays hidden until a search returns items.
     */
    RecyclerView moreRecylerView,searchRecylerview;
    /**
     * The refresh background is shown when a load fails with nothing cached to fall back on, and
     * it is hidden again at the start of each live or category load.
     */
    RelativeLayout fragment_video_child_refresh_bg,topRelativeLayout;
    /**
     * more_frame_layout holds the main list and is hidden while inline search has focus;
     * emptyLinearLayout is shown by the live fill when its list is still empty after a load.
     */
    ViewGroup more_frame_layout,emptyLinearLayout;
    TextView categoryNameMainTextView;
    ImageView refersh_image_btn;
    /**
     * No-record view for searches that return nothing, fail or run offline; it is hidden again
     * when a new search starts or the search box is cleared.
     */
    LinearLayout noRecordFoundTextview;
    MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * isComingFromNotificaionClick is true only when the from_where extra equals
     * notification_content, ignoring case, and it is handed to both live adapters.
     */
    private boolean mIsFirstTime,isComingFromNotificaionClick;
    private Intent intent;
    /**
     * liveParent is the latest live page, parsed or served from cache, and it supplies offset and
     * totalcount for paging. liveParentSaved is the cached object that gathers every live page
     * fetched for the current cache key.
     */
    private LiveParent liveParent,liveParentSaved;
    /**
     * recommended plays the same role for category and content search pages, and video is the
     * cached category object that gathers category pages across visits.
     */
    private Recommended recommended, recommendedSaved, video;
    /**
     * Section selector read from the more_data_tag extra, 0 when the extra is absent. It chooses
     * the loader in onCreate, the search call in onEditorAction and whether the search item is
     * visible.
     */
    private int tag;
    private String cat_id;
    private LiveChannelAllAdapter moreLiveAdapter,moreLiveSearchAdapter;
    private MoreHomeDisplayCategoryAdapter moreHomeDisplayCategoryAdapter;
    private CustomToast customToast;
    /**
     * isComingFromSearchActivity comes from the IS_FROM_SEARCH extra. isNoNeedToShowSuggestionList
     * is set once a search is submitted or a suggestion is picked, so late suggestion replies
     * cannot reopen the list, and a content search response or error clears it.
     */
    private boolean isComingFromSearchActivity,isNoNeedToShowSuggestionList;
    private SharedPreference sharedPreference;
    private final int SPEECP_REQUEST_CODE=12345;
    private final String TAG = "MoreDataActivity";
    /**
     * Current search text. It starts empty, takes SEARCH_KEYWORD when launched from search (null
     * if that extra is missing) and is rewritten on every text change; requestSuggestion later
     * turns its spaces into %20.
     */
    private String query = "";
    /**
     * Content search results, appended one page at a time and cleared whenever a new search starts
     * or the search box is emptied.
     */
    private ArrayList<ContentHome> recommendArrayList = new ArrayList<>();
    /**
     * Cached items not yet copied into the visible list. The value -1 means no cached slice has
     * been served yet. After the last slice it goes to zero or below, which stops cache serving,
     * and the next load goes to the network.
     */
    private int itemsLeft = -1;
    /**
     * startCount and endCount bound the window of up to ten cached items copied on each load;
     * endCount is clamped to the cache size.
     */
    private int startCount = 0;
    private int endCount = 0;
    /**
     * Offset already loaded, seeded from a stored offset preference and then set from the last
     * page's offset on each load-more. It is compared with the cache size and the server total to
     * choose between cache, network and stopping.
     */
    private int contentCount = 0;
    private int mCuretPage = 1;
    /**
     * Page counter, 0 for the first load. Any value above 0 selects the bottom spinner instead of
     * the top or search one, and a new search resets it to 0.
     */
    private int current_page = 0;
    /**
     * True while the search box has focus in inline search mode; category load-more requests are
     * skipped while it is set.
     */
    private boolean hasSearch_focus = false;
    private MoreRecommendedAdapter recommendedAdapter;
    /**
     * These two lists and the category list below are passed to their adapters at construction,
     * and they are only ever changed in place here, never reassigned.
     */
    private List<ContentHome> liveArrayList = new ArrayList<>();
    private List<ContentHome> liveSearchArrayList = new ArrayList<>();
    /**
     * Category items shown in the main list, filled from cached slices or from network pages and
     * handed to the category adapter.
     */
    private ArrayList<ContentHome> displaycategoryItemArraylist=new ArrayList<>();


    /**
     * Reads the launch extras, binds the views and builds the list for the section picked by tag,
     * then starts its first load. initSuggestionList runs last for every tag, including tags that
     * match no case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.error("MKR","MoreDataActivity.onCreate() ");
        // The title feature has to be requested before setContentView below; requesting it after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colouring needs API 21; on older versions the default bar stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.transparent_black_ninty_five));
        }
        setContentView(R.layout.activity_more_data_parent);
        ButterKnife.bind(this);
        customToast = new CustomToast();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A missing intent or a missing flag both mean a normal launch. When the flag is set, the
        // keyword extra becomes the initial query; a missing keyword leaves query null, and
        // searchDataLoad treats null as empty and returns.
        isComingFromSearchActivity = (getIntent() != null && getIntent().getBooleanExtra("IS_FROM_SEARCH", false));
        if (isComingFromSearchActivity) {
            query = getIntent().getStringExtra("SEARCH_KEYWORD");
        }
        sharedPreference = new SharedPreference();
        progressBarBottom=(ProgressBar)findViewById(R.id.progressBar1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        noRecordFoundTextview = (LinearLayout) findViewById(R.id.empty);
        intent = getIntent();
        String from_where = intent.getStringExtra("from_where");
        if(!TextUtils.isEmpty(from_where) && from_where.equalsIgnoreCase("notification_content")){
            isComingFromNotificaionClick = true;
        }else{
            isComingFromNotificaionClick = false;
        }
        tag = intent.getIntExtra("more_data_tag", 0);
        Tracer.error(TAG,"onCreate: TAG " + tag);
        switch (tag) {
            case 1:
                // Tag 1 only restores the stored content offset; no adapter or request is set up
                // for it here. parseInt throws if the stored text is not a plain integer.
                String recommendedOffset = sharedPreference.getPreferencesString(MoreActivity.this,"offset_More_ Recommended");
                if(!TextUtils.isEmpty(recommendedOffset)) {
                    contentCount = Integer.parseInt(recommendedOffset);
                }
                break;
            case 3:

                Tracer.error(TAG," SWITCH.onCreate: " + isComingFromSearchActivity);
                // Category mode: cat_id and catName both come from the launch intent, and cat_id
                // becomes part of every cache and preference key for this category.
                cat_id = intent.getStringExtra("cat_id");
                String catName = intent.getStringExtra("catName");
                categoryNameMainTextView.setText(catName);
                // Without a search keyword the category list pages through cache and network.
                // Opened from the search screen, the same tag shows paged search results in the
                // search list instead.
                if (!isComingFromSearchActivity) {
                    String savedTotalCount = sharedPreference.getPreferencesString(MoreActivity.this,"totalCountMore_Home_Category");
                    // The category list is still empty at this point in onCreate, so 10 is what
                    // reaches the adapter.
                    String totalCount = "10";
                    if (displaycategoryItemArraylist != null && displaycategoryItemArraylist.size() > 0) {
                        totalCount = "" + displaycategoryItemArraylist.size();
                    }
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(MoreActivity.this, LinearLayoutManager.VERTICAL, false);
                    moreRecylerView.setLayoutManager(mLayoutManager);
                    moreHomeDisplayCategoryAdapter = new MoreHomeDisplayCategoryAdapter(MoreActivity.this, cat_id, totalCount, savedTotalCount,displaycategoryItemArraylist, moreRecylerView);
                    moreRecylerView.setAdapter(moreHomeDisplayCategoryAdapter);
                    String offset_More_Home_Category = sharedPreference.getPreferencesString(MoreActivity.this,"offset_More_Home_Category"+cat_id);
                    if (!TextUtils.isEmpty(offset_More_Home_Category)) {
                        // parseInt throws if the stored offset is not a plain integer.
                        contentCount = Integer.parseInt(offset_More_Home_Category);
                    }
                    // The refresh button retries the current page after a failure; the view it
                    // sits on is hidden again at the start of that load.
                    refersh_image_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCategoryDataFromCategoryId(cat_id,current_page);
                        }
                    });
                    // First category load, with current_page still 0, so the top spinner is used.
                    getCategoryDataFromCategoryId(cat_id,current_page);

                    // Each load-more advances the page, takes the last page's offset as
                    // contentCount and loads again, unless the search box has focus. If
                    // recommended is still null, the catch absorbs the failure: current_page has
                    // already advanced, but no load happens.
                    moreHomeDisplayCategoryAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            try {
                                current_page = current_page + 1;
                                Tracer.error("more data", "" + current_page);
                                contentCount = recommended.offset;
                                if (!hasSearch_focus) {
                                    getCategoryDataFromCategoryId(cat_id, current_page);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                else
                {
                    // Search mode starts with a total of 0 because nothing has been fetched yet.
                    // The adapter is attached before the first page, so load-more is already wired
                    // when results arrive.
                    String totalCount="0";
                    if (recommended != null) {
                            totalCount = ""+recommended.totalCount;
                    }

                    String searchCount=""+recommendArrayList.size();
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(MoreActivity.this, LinearLayoutManager.VERTICAL, false);
                    searchRecylerview.setLayoutManager(mLayoutManager);
                    recommendedAdapter = new MoreRecommendedAdapter(MoreActivity.this,searchCount, totalCount,cat_id,recommendArrayList, searchRecylerview,true);
                    searchRecylerview.setAdapter(recommendedAdapter);
                    // Load-more resumes from the last search page's offset, or from 0 when there
                    // is none; searchDataLoad then stops by itself once contentCount reaches
                    // recommended.totalCount.
                    recommendedAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {

                            current_page = current_page + 1;
                            Tracer.error("more data", "" + current_page);
                            if (recommended != null) {
                                contentCount = recommended.offset;
                            } else {
                                contentCount = 0;
                            }
                            searchDataLoad(query);
                        }
                    });
                    // First search page for the keyword carried over from the search screen; an
                    // empty or null keyword returns at once.
                    searchDataLoad(query);
                }
                break;
            case 2:
                // Live mode: the title falls back to Live unless both cat_id and catName are
                // present.
                cat_id = intent.getStringExtra("cat_id");
                String title = intent.getStringExtra("catName");
                if (!TextUtils.isEmpty(cat_id) && !TextUtils.isEmpty(title)) {
                    categoryNameMainTextView.setText(title);
                } else {
                    categoryNameMainTextView.setText("Live");
                }
                // Both live adapters have to exist before the load-more listeners below are
                // attached to them.
                initializeLiveChannelViews();
                initializeLiveChannelViewsForSearch();
                String sharedPreferencesOffset;
                // The offset preference is kept per category (offset_Live_ plus the id) or under
                // one shared key when there is no category, matching the keys written after each
                // network page.
                if (!TextUtils.isEmpty(cat_id)){
                    sharedPreferencesOffset = sharedPreference.getPreferencesString(MoreActivity.this, "offset_Live_"+cat_id);
                }else{
                    sharedPreferencesOffset = sharedPreference.getPreferencesString(MoreActivity.this,"offset_Live");
                }
                if (!TextUtils.isEmpty(sharedPreferencesOffset)) {
                    contentCount = Integer.parseInt(sharedPreferencesOffset);
                }

                moreLiveAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        current_page = current_page + 1;
                        Tracer.error("more data", "" + current_page);
                        // Live paging continues from the offset of liveParent, which is either the
                        // cached object or the newest network response.
                        contentCount = liveParent.offset;
                        getLiveChannelData(current_page,cat_id);
                    }
                });
                moreLiveSearchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        current_page = current_page + 1;
                        Tracer.error("more data", "" + current_page);
                        // The search adapter's load-more pages the live search results.
                        contentCount = liveParent.offset;
                        searchLiveData(query);
                    }
                });

                // First live load, with current_page 0, so the top spinner is used.
                getLiveChannelData(current_page,cat_id);
                refersh_image_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getLiveChannelData(current_page,cat_id);
                    }
                });
                // onCreateOptionsMenu also hides search for tag 2. This call covers a menu that
                // already exists, and the null check covers one not yet created.
                if (searchMenuItem != null) {
                    searchMenuItem.setVisible(false);
                }
                break;
        }
        // Wires the suggestion list for every tag and leaves it hidden.
        initSuggestionList();
    }

    //handling live
    private void getLiveChannelData(final int current_page, final String categoryID) {
        // Loads one live page. It reads the cached LiveParent under More_Live_ plus the category
        // id, or Live without one, and copies a slice of ten from it if usable. Past the cache end
        // it fetches the next ten from live_api. Once contentCount passes totalcount it only hides
        // the spinner.
        fragment_video_child_refresh_bg.setVisibility(View.GONE);
        // The work moves off the caller's thread; every view change below is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if(current_page > 0){ progressBarBottom.setVisibility(View.VISIBLE);}else{ mProgress_bar_top.setVisibility(View.VISIBLE); }
                    }});
                final String cacheKey ;
                if (!TextUtils.isEmpty(categoryID)){ cacheKey = "More_Live_"+categoryID; }else{ cacheKey = "Live"; }
                // The Gson type is passed along with the class so the cache manager can rebuild
                // the stored LiveParent.
                Type type = new TypeToken<LiveParent>() { }.getType();
                AppController.getInstance().getCacheManager().getAsync(cacheKey, LiveParent.class, type, new GetCallback() {
                    @Override
                    public void onSuccess(final Object object) {
                        // The cache callback's work runs on yet another new thread, so the checks
                        // below read and write the shared counters from that thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                liveParentSaved = (LiveParent) object;
                                // When the live version check reports a change, the cached object
                                // is dropped and contentCount and itemsLeft go to 0, so the
                                // request below starts at offset 0 and the following slice test
                                // fails.
                                if (VersionUtils.getIsLiveVersionChanged(MoreActivity.this, liveParentSaved, cacheKey)) {
                                    liveParentSaved = null;
                                    contentCount = 0;
                                    itemsLeft = 0;
                                }
                                // The cache is served only when it has items, the offset lies
                                // within it or past the total, and either this is the very first
                                // fill (itemsLeft -1 with an empty list) or cached items remain.
                                // With 25 cached items, the first call passes; after three slices
                                // itemsLeft is -5, this test fails, and the next call goes to the
                                // network.
                                if (liveParentSaved != null && liveParentSaved.live != null && liveParentSaved.live.size() != 0 &&
                                        (contentCount <= liveParentSaved.live.size() || contentCount > liveParentSaved.totalcount) &&
                                                (itemsLeft == -1 && liveArrayList.size() == 0 || itemsLeft > 0)) {
                                    Tracer.error("CacheManager", cacheKey + " object retrieved successfully");
                                    liveParent = liveParentSaved;
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if(current_page > 0){
                                                progressBarBottom.setVisibility(View.GONE);
                                            }else{
                                                mProgress_bar_top.setVisibility(View.GONE);
                                            }

                                        }
                                    });

                                    // The cached slice is added on the UI thread, where the adapter
                                    // reads the list.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Example with 25 cached items: the first pass sets
                                            // itemsLeft to 25 and copies items 0 to 9, leaving 15.
                                            // The next pass copies 10 to 19, leaving 5. The last
                                            // copies 20 to 24, with endCount clamped from 30 to
                                            // 25, leaving -5.
                                            if (liveArrayList.size() < liveParentSaved.live.size()) {
                                                // -1 marks the first slice, so the list is cleared
                                                // and the countdown starts from the full cache size.
                                                if (itemsLeft == -1) {
                                                    liveArrayList.clear();
                                                    itemsLeft = liveParentSaved.live.size();
                                                }
                                                // itemsLeft equals the cache size only right after
                                                // that reset, which puts the window at the start;
                                                // any other value moves it ten further.
                                                if (itemsLeft == liveParentSaved.live.size()) {
                                                    startCount = 0;
                                                } else {
                                                    startCount = startCount + 10;
                                                }
                                                endCount = startCount + 10;
                                                if (endCount > liveParentSaved.live.size()) {
                                                    endCount = liveParentSaved.live.size();
                                                }
                                                for (int i = startCount; i < endCount; i++) {
                                                    liveArrayList.add(liveParentSaved.live.get(i));
                                                }
                                                itemsLeft = itemsLeft - 10;
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // false tells the pagination step that the slice is
                                                        // already in the list and only the views need
                                                        // updating.
                                                        handleLivePagination(false);
                                                    }
                                                });

                                            }
                                        }
                                    });
                                } else if (liveParentSaved != null && contentCount > liveParentSaved.totalcount) {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if(current_page > 0){
                                                progressBarBottom.setVisibility(View.GONE);
                                            }else{
                                                mProgress_bar_top.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                } else {
                                    // Asks for ten channels starting at the cached object's
                                    // offset, or 0 with no cache, and adds cat_id only when a
                                    // category is set.
                                    final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(MoreActivity.this,"live_api"), new HashMap<String, String>() {
                                        {
                                            put("device", "android");
                                            put("live_offset", "" + ((liveParentSaved != null) ? liveParentSaved.offset : 0));
                                            put("live_limit", "10");
                                            if (!TextUtils.isEmpty(categoryID)){ put("cat_id", "" + categoryID);}
                                        }
                                    });
                                    StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                            url, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(final String response) {
                                            // The response is parsed on a new thread; views are
                                            // touched only inside runOnUiThread blocks.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                if(current_page > 0){
                                                                    progressBarBottom.setVisibility(View.GONE);
                                                                }else{
                                                                    mProgress_bar_top.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        // getApiResponse turns the response object, checked
                                                        // against the is_live_api_enc setting, into the JSON
                                                        // text parsed below.
                                                        String resultJson = AppUtils.getApiResponse(MoreActivity.this,jsonObject, "is_live_api_enc");
                                                        if (!TextUtils.isEmpty(resultJson)) {
                                                            Tracer.error("Live channel data", resultJson);
                                                        }
                                                        // An empty or null decoded string fails here, and
                                                        // the catch below shows the refresh view.
                                                        liveParent = Json.parse(resultJson.trim(), LiveParent.class);
                                                        // The new offset is stored under the same key
                                                        // onCreate reads, so a later visit resumes from it.
                                                        if (!TextUtils.isEmpty(categoryID)){
                                                            sharedPreference.setPreferencesString(MoreActivity.this,"offset_Live_"+categoryID,""+liveParent.offset);
                                                        }else{
                                                            sharedPreference.setPreferencesString(MoreActivity.this,"offset_Live",""+liveParent.offset);
                                                        }
                                                        // The new page is merged into the cached object so
                                                        // later visits can serve it from cache. With no
                                                        // cached object, the page itself becomes the cache
                                                        // entry, written with a blocking put on this
                                                        // background thread.
                                                        if (liveParentSaved != null) {
                                                            liveParentSaved.offset = liveParent.offset;
                                                            liveParentSaved.live.addAll(liveParent.live);
                                                            AppController.getInstance().getCacheManager().put(cacheKey, liveParentSaved);
                                                        } else {
                                                            AppController.getInstance().getCacheManager().put(cacheKey, liveParent);
                                                        }
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                // true makes the pagination step append
                                                                // liveParent.live, the page just parsed.
                                                                handleLivePagination(true);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        // Any parse failure or missing field lands here; the
                                                        // refresh view replaces the list so its button can
                                                        // retry.
                                                        e.printStackTrace();
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                                                moreRecylerView.setVisibility(View.GONE);
                                                            }
                                                        });
                                                    }
                                                }
                                            }).start();
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On a failed request the cache slice test is repeated
                                            // on the UI thread, so a cache with unserved items
                                            // keeps paging; otherwise the refresh view is shown.
                                            Tracer.error("Error", "Error: " + error.getMessage());
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (liveParentSaved != null &&  liveParentSaved.live != null && liveParentSaved.live.size() != 0 &&
                                                            (contentCount <= liveParentSaved.live.size() || contentCount > liveParentSaved.totalcount) &&
                                                                    (itemsLeft == -1 && liveArrayList.size() == 0 || itemsLeft > 0)) {
                                                        Tracer.error("CacheManager", cacheKey + " object retrieved successfully");
                                                        liveParent = liveParentSaved;
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                if(current_page > 0){
                                                                    progressBarBottom.setVisibility(View.GONE);
                                                                }else{
                                                                    mProgress_bar_top.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                        if (liveArrayList.size() < liveParentSaved.live.size()) {
                                                            if (itemsLeft == -1) {
                                                                liveArrayList.clear();
                                                                itemsLeft = liveParentSaved.live.size();
                                                            }
                                                            if (itemsLeft == liveParentSaved.live.size()) {
                                                                startCount = 0;
                                                            } else {
                                                                startCount = startCount + 10;
                                                            }
                                                            endCount = startCount + 10;
                                                            if (endCount > liveParentSaved.live.size()) {
                                                                endCount = liveParentSaved.live.size();
                                                            }
                                                            for (int i = startCount; i < endCount; i++) {
                                                                liveArrayList.add(liveParentSaved.live.get(i));
                                                            }
                                                            itemsLeft = itemsLeft - 10;
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    handleLivePagination(false);
                                                                }
                                                            });

                                                        }
                                                    } else {
                                                        fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                                        moreRecylerView.setVisibility(View.GONE);
                                                    }
                                                }
                                            });
                                        }
                                    }) {
                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<>();
                                            params.put("device", "android");
                                            params.put("live_offset", "" + ((liveParentSaved != null) ? liveParentSaved.offset : 0));
                                            params.put("live_limit", "10");
                                            if (!TextUtils.isEmpty(categoryID)){params.put("cat_id", "" + categoryID);}
                                            return params;
                                        }
                                    };
                                    // Queued on the app's shared Volley queue with the default
                                    // retry policy, unlike the category and search requests.
                                    AppController.getInstance().addToRequestQueue(stringRequest);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        exception.printStackTrace();
                        // An unreadable cache counts as an empty one, so the list is fetched.
                        onSuccess(null);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the live list after a fill. fromNetwork true appends the newest page from liveParent;
     * false means the cached slice was already copied. A non-empty list hides the empty view and
     * refreshes the adapter, an empty one shows the empty view, and any exception is only logged.
     */
    private void handleLivePagination(final boolean fromNetwork){
        try{
            if (fromNetwork && liveParent != null && liveParent.live != null && liveParent.live.size() != 0) {
                liveArrayList.addAll(liveParent.live);
            }
            if (liveArrayList != null && liveArrayList.size() != 0) {
                moreLiveAdapter.setLoaded();
                moreLiveAdapter.notifyDataSetChanged();
                emptyLinearLayout.setVisibility(View.GONE);
                moreRecylerView.setVisibility(View.VISIBLE);
            } else {
                emptyLinearLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Main live adapter on a vertical list with nested scrolling off; the list is made visible at
     * once, before any data arrives.
     */
    private void initializeLiveChannelViews(){
        moreLiveAdapter = new LiveChannelAllAdapter(MoreActivity.this, liveArrayList, moreRecylerView, isComingFromNotificaionClick);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MoreActivity.this, LinearLayoutManager.VERTICAL, false);
        moreRecylerView.setLayoutManager(mLayoutManager);
        moreRecylerView.setNestedScrollingEnabled(false);
        moreRecylerView.setAdapter(moreLiveAdapter);
        moreRecylerView.setVisibility(View.VISIBLE);

    }

    /**
     * Live search adapter on the separate search list, which stays hidden until results arrive.
     */
    private void initializeLiveChannelViewsForSearch(){
        moreLiveSearchAdapter = new LiveChannelAllAdapter(MoreActivity.this, liveSearchArrayList, searchRecylerview,isComingFromNotificaionClick);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MoreActivity.this, LinearLayoutManager.VERTICAL, false);
        searchRecylerview.setLayoutManager(mLayoutManager);
        searchRecylerview.setNestedScrollingEnabled(false);
        searchRecylerview.setAdapter(moreLiveSearchAdapter);
    }
    //handling live
    //handling category
    private void getCategoryDataFromCategoryId(final String cat_id, final int current_page) {
        // Category counterpart of the live loader, keyed More_cat_ plus the category id. Here the
        // cache callback's body runs on the UI thread, and the network request has an explicit
        // retry policy.
        fragment_video_child_refresh_bg.setVisibility(View.GONE);
        // The spinner choice follows current_page: the bottom one for later pages, the top one for
        // the first.
        if (current_page > 0) {
            // progress bar held on botton
            progressBarBottom.setIndeterminate(true);
            progressBarBottom.setVisibility(View.VISIBLE);
        } else {
            // progress bar held on top
            mProgress_bar_top.setVisibility(View.VISIBLE);
        }
        final String key = "More_cat_"+cat_id;
        Type type = new TypeToken<Recommended>() { }.getType();
        AppController.getInstance().getCacheManager().getAsync(key, Recommended.class, type, new GetCallback() {
            @Override
            public void onSuccess(final Object object) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        video = (Recommended) object;
                        // When the content version check reports a change, the cached object is
                        // ignored and contentCount goes to 0, so the request below starts at
                        // offset 0.
                        if (VersionUtils.getIsContentVersionChanged(MoreActivity.this, video, key)) {
                            video = null;
                            contentCount = 0;
                        }
                        // Same serving test as for live: cached items exist, the offset is within
                        // the cache or past the total, and either this is the first fill or items
                        // remain. recommended then points at the cache so load-more reads its
                        // offset.
                        if (video != null && video.content != null && video.content.size() != 0 &&
                                (contentCount <= video.content.size() || contentCount > video.totalCount) &&
                                        (itemsLeft == -1 && displaycategoryItemArraylist.size() == 0 || itemsLeft > 0)) {
                            Tracer.error("CacheManager", key + " object retrieved successfully");
                            recommended = video;
                            if (current_page > 0) {
                                progressBarBottom.setVisibility(View.GONE);
                            } else {
                                mProgress_bar_top.setVisibility(View.GONE);
                            }
                            // Copies the next window of up to ten cached items; with 12 cached,
                            // the first pass copies 0 to 9 and the second copies 10 to 11, with
                            // endCount clamped from 20.
                            if (displaycategoryItemArraylist.size() < video.content.size()) {
                                if (itemsLeft == -1) {
                                    displaycategoryItemArraylist.clear();
                                    itemsLeft = video.content.size();
                                }
                                if (itemsLeft == video.content.size()) {
                                    startCount = 0;
                                } else {
                                    startCount = startCount + 10;
                                }
                                endCount = startCount + 10;
                                if (endCount > video.content.size()) {
                                    endCount = video.content.size();
                                }

                                for (int i = startCount; i < endCount; i++) {
                                    displaycategoryItemArraylist.add(video.content.get(i));
                                }
                                itemsLeft = itemsLeft - 10;
                                handleCategoryPagination(false);
                            }
                        } else if (video != null &&  contentCount > video.totalCount) {
                            if(current_page > 0){
                                progressBarBottom.setVisibility(View.GONE);
                            }else{
                                mProgress_bar_top.setVisibility(View.GONE);
                            }
                        } else {
                            // current_offset is the cached object's offset, so the request resumes
                            // after what the cache already holds; max_counter asks for ten items.
                            Map<String, String> params = new HashMap<String, String>() {
                                {
                                    put("device", "android");
                                    put("current_offset", "" + ((video != null) ? video.offset : 0));
                                    put("cat_id", cat_id);
                                    put("max_counter", "10");
                                }
                            };
                            for (String paramKey : params.keySet()) {
                                Tracer.error(TAG, "getMoreContent().getParams: " + paramKey + "      " + params.get(paramKey));
                            }
                            final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(MoreActivity.this,"content_list"), params);
                            if (!TextUtils.isEmpty(url)) {
                                Tracer.error("more display category", url);
                            }
                            StringRequest stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (current_page > 0) {
                                            progressBarBottom.setVisibility(View.GONE);
                                        } else {
                                            mProgress_bar_top.setVisibility(View.GONE);
                                        }
                                        JSONObject jsonObject = new JSONObject(response);
                                        String resultJson = AppUtils.getApiResponse(MoreActivity.this,jsonObject,"is_content_list_enc");
                                        if(!TextUtils.isEmpty(resultJson)){
                                            Tracer.error("more display category", resultJson);
                                        }
                                        // An empty or null decoded string fails here and lands in
                                        // the catch below.
                                        recommended = Json.parse(resultJson.trim(), Recommended.class);
                                        // The offset is stored only for a non-empty page, so an
                                        // empty final page leaves the previous offset in place.
                                        // The total count is stored every time, under a key that
                                        // includes the category id.
                                        if(recommended.content != null && recommended.content.size() > 0){
                                            sharedPreference.setPreferencesString(MoreActivity.this,"offset_More_Home_Category"+cat_id,""+recommended.offset);
                                        }
                                        sharedPreference.setPreferencesString(MoreActivity.this,"totalCountMore_Home_Category"+cat_id,""+recommended.totalCount);
                                        // The page is merged into the cached object and written
                                        // back asynchronously; with no cached object the page
                                        // itself is stored. Write failures are only logged.
                                        if (video != null) {
                                            video.offset = recommended.offset;
                                            video.content.addAll(recommended.content);
                                            AppController.getInstance().getCacheManager().putAsync(key, video, new PutCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    Tracer.error("CacheManager", key + " object saved successfully");
                                                }

                                                @Override
                                                public void onFailure(Exception exception) {
                                                    Tracer.error("more_home_category", exception.getMessage());
                                                }
                                            });
                                        } else {
                                            AppController.getInstance().getCacheManager().putAsync(key, recommended, new PutCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    Tracer.error("CacheManager", key + " object saved successfully");
                                                }

                                                @Override
                                                public void onFailure(Exception exception) {
                                                    Tracer.error("more_home_category", exception.getMessage());
                                                }
                                            });
                                        }
                                        // true makes the pagination step append the page just
                                        // parsed.
                                        handleCategoryPagination(true);
                                    } catch (Exception e) {
                                        // Parse failures are only logged: the spinner is already
                                        // hidden, and the list keeps whatever it had.
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // With a cached object that has items, the list stays visible
                                    // and a network-error toast appears. With no cached object,
                                    // the refresh view takes over. A cached object with no items
                                    // changes nothing.
                                    Tracer.error("Error", "Error: " + error.getMessage());
                                    if (current_page > 0) {
                                        progressBarBottom.setVisibility(View.GONE);
                                    } else {
                                        mProgress_bar_top.setVisibility(View.GONE);
                                    }
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (video != null) {
                                                if (video.content != null && video.content.size() != 0) {
                                                    fragment_video_child_refresh_bg.setVisibility(View.GONE);
                                                    moreRecylerView.setVisibility(View.VISIBLE);
                                                    customToast.showToastMessage(MoreActivity.this, getString(R.string.network_error));
                                                }
                                            } else {
                                                fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                                moreRecylerView.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            });
                            // 20 second timeout, up to 3 retries, default backoff multiplier.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            AppController.getInstance().addToRequestQueue(stringRequest);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                // An unreadable cache counts as an empty one, so the list is fetched.
                onSuccess(null);
            }
        });
    }
    /**
     * Appends a network page when fromNetwork is true, then shows and refreshes a non-empty list.
     * Unlike the live version it does not show the empty view, so an empty list leaves the views
     * as they are.
     */
    private void handleCategoryPagination(final boolean fromNetwork){
        if (fromNetwork && recommended != null && recommended.content != null && recommended.content.size() != 0) {
            displaycategoryItemArraylist.addAll(recommended.content);
        }
        if (displaycategoryItemArraylist != null && displaycategoryItemArraylist.size() != 0) {
            if(emptyLinearLayout.getVisibility() == View.VISIBLE){
                emptyLinearLayout.setVisibility(View.GONE);
            }if(moreRecylerView.getVisibility() != View.VISIBLE){
                moreRecylerView.setVisibility(View.VISIBLE);
            }
            moreHomeDisplayCategoryAdapter.setLoaded();
            moreHomeDisplayCategoryAdapter.notifyDataSetChanged();
        }
    }
    //handling category
    //ActionBar menu item
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Search is hidden for live mode (tag 2) and shown for every other tag.
        searchMenuItem = menu.findItem(R.id.action_search);
        if (tag == 2) {
            searchMenuItem.setVisible(false);
        } else {
            searchMenuItem.setVisible(true);
        }
        // Expanding only sets mIsFirstTime. Collapsing finishes the activity when it was opened
        // from the search screen, so closing search there closes this screen too.
        MenuItemCompat.OnActionExpandListener actionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (!mIsFirstTime) {
                    mIsFirstTime = true;
                }
                return true;  // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (isComingFromSearchActivity) {
                    finish();
                }
                return true;  // Return true to collapse action view
            }
        };
        // Assign the listener to that action item
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.action_search), actionExpandListener);
        //get the object of search service
        SearchManager searchManager = (SearchManager) MoreActivity.this.getSystemService(Context.SEARCH_SERVICE);
        // The SearchView is the menu item's action view; the searchable info ties it to this
        // activity's component.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(MoreActivity.this.getComponentName()));
        AutoCompleteTextView searchPlate = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        //to change cursor
        try {
            // Reflection sets TextView's private cursor drawable field to R.drawable.cursor. If
            // the field is missing or inaccessible, the exception is logged and the default cursor
            // stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchPlate, R.drawable.cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchPlate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Outside search mode, tags 3 and 5 hand search off to SearchActivity with
                    // EXTRA_TYPE 7 or 8. Every other case searches inline by hiding the main frame
                    // and setting hasSearch_focus.
                    if (!isComingFromSearchActivity && (tag == 5 || tag == 3)) {
                        Intent searchIntent = new Intent(MoreActivity.this, SearchActivity.class);
                        switch (tag) {
                            case 3:
                                searchIntent.putExtra("EXTRA_TYPE", 7);
                                break;
                            case 5:
                                searchIntent.putExtra("EXTRA_TYPE", 8);
                                break;
                            default:
                                searchIntent.putExtra("EXTRA_TYPE", 1);
                                break;
                        }
                        // CLEAR_TOP brings back an existing SearchActivity in the task by closing
                        // the activities above it, rather than stacking a new one.
                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(searchIntent);
                    } else {
                        more_frame_layout.setVisibility(View.GONE);
                        hasSearch_focus = true;
                    }
                } else {
                    // Losing focus in normal mode collapses search, shows the main frame again and
                    // lets category paging resume.
                    if (!isComingFromSearchActivity) {
                        searchMenuItem.collapseActionView();
                        more_frame_layout.setVisibility(View.VISIBLE);
                        hasSearch_focus = false;
                    }
                }
            }
        });
        searchPlate.setOnEditorActionListener(this);
        System.out.println("=====query==========="+query);
        // From the search screen, search opens already expanded and filled with the carried
        // keyword, without submitting it.
        if (isComingFromSearchActivity) {
            searchMenuItem.setVisible(true);
            searchMenuItem.setEnabled(true);
            searchMenuItem.expandActionView();
            searchView.setQuery(query, false);
            // A non-empty keyword clears focus so the results stay in view; an empty one requests
            // focus so typing can start.
            if (query != null && query.trim().length() > 0) {
                searchView.clearFocus();
                // Close keyboard
            } else {
                searchView.requestFocus();
                // Open keyboard
            }

        } else {
            searchView.requestFocus();
            // Open keyboard
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                System.out.println("=========searchquery======"+s);
                // Returning false leaves submission to the SearchView's default handling; result
                // loading is started by onEditorAction on the search key.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("=========searchquery======"+newText);
                // The trimmed text becomes the shared query used by suggestions and by later
                // searches.
                query = newText.trim();
                // Clearing the box empties both search result lists and notifies their adapters.
                if ((newText.length()) == 0) {
                    if (recommendArrayList != null && !recommendArrayList.isEmpty()) {
                        recommendArrayList.clear();
                        if (recommendedAdapter != null) {
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }

                    if (liveSearchArrayList != null && !liveSearchArrayList.isEmpty()) {
                        liveSearchArrayList.clear();
                        moreLiveSearchAdapter.notifyDataSetChanged();
                    }
                    noRecordFoundTextview.setVisibility(View.GONE);
                }

                // Suggestions start at three characters; shorter text hides the suggestion list.
                if (query.length() > 2) {
                    requestSuggestion();
                } else {
                    // hide listview from search
                    hideListViewSuggestion();
                }
                return true;
            }
        });
        Tracer.error(TAG,"onCreateOptionsMenu:2 " + getIntent().getStringExtra("SEARCH_KEYWORD"));
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item still goes to the superclass afterwards.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. It blocks suggestions, resets the paging
        // counters and both result lists, then starts page 0 of a live search for tag 2 or a
        // content search for any other tag. Other actions return false so the text field handles
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isNoNeedToShowSuggestionList = true;
            hideKeyboard();
            //hide listview from search
            hideListViewSuggestion();

            contentCount = 0;
            current_page = 0;
            // The offset is zeroed before the reference is dropped. With recommended null,
            // searchDataLoad skips its total check, and with liveParent null the live search
            // starts at offset 0.
            if (recommended != null) {
                recommended.offset = 0;
                recommended = null;
            }
            recommendArrayList.clear();

            if (liveParent != null) {
                liveParent.offset = 0;
                liveParent = null;
            }
            liveSearchArrayList.clear();
            noRecordFoundTextview.setVisibility(View.GONE);
            searchRecylerview.setVisibility(View.GONE);
            switch (tag) {
                case 1:
                    searchDataLoad(query);
                    break;
                case 2:
                    searchLiveData(query);
                    break;
                default:
                    searchDataLoad(query);
                    break;
            }
            return true;
        }
        return false;
    }

    private void initSuggestionList() {
        // Tapping a suggestion puts it in the box without submitting, does the same reset as the
        // search key and starts a content search, whatever the tag.
        ListView listView = (ListView) findViewById(R.id.activity_more_data_listView_suggestiion);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getAdapter() instanceof SuggestionAdapter) {
                    query = ((SuggestionAdapter) parent.getAdapter()).getItem(position);
                    searchView.setQuery(query, false);
                    isNoNeedToShowSuggestionList = true;
                    hideKeyboard();
                    //hide listview from search
                    hideListViewSuggestion();

                    contentCount = 0;
                    current_page = 0;
                    if (recommended != null) {
                        recommended.offset = 0;
                        recommended = null;
                    }
                    recommendArrayList.clear();

                    if (liveParent != null) {
                        liveParent.offset = 0;
                        liveParent = null;
                    }
                    liveSearchArrayList.clear();
                    noRecordFoundTextview.setVisibility(View.GONE);
                    searchRecylerview.setVisibility(View.GONE);
                    searchDataLoad(query);
                }
            }
        });
        // One adapter is created here and reused; showListViewSuggestion only swaps its contents.
        listView.setAdapter(new SuggestionAdapter(MoreActivity.this));
        listView.setVisibility(View.GONE);
    }


    private void requestSuggestion() {
        Tracer.error(TAG, "requestSuggestion: ");
        // Spaces become %20 in the shared query field itself, so later comparisons see the encoded
        // text; for example "red car" becomes "red%20car".
        if (!TextUtils.isEmpty(query)) {
            query = query.replaceAll(" ", "%20");
        }
        // A snapshot of the query this request is for, used to drop stale replies.
        final String currentQuery = query;
        final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(MoreActivity.this,"autosuggest_api"), new HashMap<String, String>() {{
            put("title", currentQuery);
        }});
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String livesuggest) {
                if (!TextUtils.isEmpty(livesuggest)) {
                    Tracer.error("liveTv-responce---", livesuggest);
                }
                JSONArray jsonArray = null;
                try {
                    Tracer.error(TAG, "requestSuggestion().onResponse: " + livesuggest);
                    JSONObject jsonObject = new JSONObject(livesuggest);
                    // A reply without a result array leaves jsonArray null; the loop's length call
                    // then throws into the catch, and nothing is shown.
                    jsonArray = jsonObject.optJSONArray("result");
                    // Stale replies are dropped: the list updates only if query still matches this
                    // request's text, ignoring case. Typing abc and then abcd discards a late
                    // reply for abc.
                    if (query.toString().trim().equalsIgnoreCase(currentQuery)) {
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.optString(i));
                        }
                        // Suppressed once a search has been submitted or a suggestion picked,
                        // until the next content search response clears the flag.
                        if (!isNoNeedToShowSuggestionList) {
                            showListViewSuggestion(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "requestSuggestion().onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", currentQuery);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * List adapter for suggestion strings. It keeps its own list, which setSuggestion replaces as
     * a whole.
     */
    private class SuggestionAdapter extends BaseAdapter {
        private ArrayList<String> mSuggestionList = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public SuggestionAdapter(Context context) {
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Clears and then copies the given strings, so the caller's list is not kept; null leaves
         * the adapter empty. Notifying redraws the ListView.
         */
        public void setSuggestion(ArrayList<String> mSuggestionList) {
            this.mSuggestionList.clear();
            if (mSuggestionList != null) {
                this.mSuggestionList.addAll(mSuggestionList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mSuggestionList.size();
        }

        @Override
        public String getItem(int position) {
            return mSuggestionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's position doubles as its id, since the strings carry no ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a new row is inflated.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.suggestion_list_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.suggestion_list_item_textView);
            textView.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Loads one page of content search results for currentQuery into recommendArrayList. An empty
     * or null query does nothing, and offline it shows the no-record view instead of requesting.
     */
    private void searchDataLoad(final String currentQuery) {
        if (TextUtils.isEmpty(currentQuery)) {
            return;
        }
        // The bottom spinner is used for later pages and the search spinner for the first page.
        if (current_page > 0) {
            progressBarBottom.setVisibility(View.VISIBLE);
        } else {
            mProgress_bar_search.setVisibility(View.VISIBLE);
        }
        hideListViewSuggestion();
        hideKeyboard();
        if (!ConnectionUtils.isNetworkConnected(MoreActivity.this)) {
            Tracer.error(TAG, "ConnectionManager Not Connected");
            runOnUiThread(new Runnable() {
                public void run() {
                    noRecordFoundTextview.setVisibility(View.VISIBLE);
                    searchRecylerview.setVisibility(View.GONE);
                    if (current_page > 0) {
                        progressBarBottom.setVisibility(View.GONE);
                    } else {
                        mProgress_bar_search.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Stop condition: once contentCount reaches the total from the last page, both
            // spinners are hidden and no request is sent. With totalCount 23 and contentCount 23,
            // the call ends here.
            if (recommended != null && contentCount >= recommended.totalCount) {
                progressBarBottom.setVisibility(View.GONE);
                mProgress_bar_search.setVisibility(View.GONE);
            } else {
                // Asks for ten results starting at contentCount; the empty-string fallback for
                // search_tag cannot apply, since an empty query has already returned.
                Map<String,String> stringMap = new HashMap<String, String>() {{
                    put("device", "android");
                    put("max_counter", "10");
                    put("current_offset", "" + contentCount);
                    put("search_tag", TextUtils.isEmpty(currentQuery) ? "" : currentQuery);
                }};
                for(String key : stringMap.keySet()){
                    Tracer.error(TAG,"searchDataLoad().getParams: " + key + "      " + stringMap.get(key));
                }
                final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(MoreActivity.this,"content_list"), stringMap);
                if(!TextUtils.isEmpty(url)){
                    Tracer.error(TAG,"searchDataLoad() url: " + url);
                }
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Tracer.error("search response---", response);
                        }
                        progressBarBottom.setVisibility(View.GONE);
                        mProgress_bar_search.setVisibility(View.GONE);
                        // Suggestions may show again once any search reply, success or failure,
                        // has arrived.
                        isNoNeedToShowSuggestionList = false;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a reply with code 1 is read; any other code leaves the list and
                            // views as they were, apart from the hidden spinners.
                            if (jsonObject.optInt("code") == 1) {
                                String resultJson = AppUtils.getApiResponse(MoreActivity.this,jsonObject,"is_content_list_enc");
                                if (!TextUtils.isEmpty(resultJson)) {
                                    Tracer.error("search response---", resultJson);
                                }
                                // An empty or null decoded string throws here, and the catch only
                                // logs it.
                                recommended = Json.parse(resultJson.trim(), Recommended.class);
                                if (recommended != null && recommended.content != null && recommended.content.size() != 0) {
                                    recommendArrayList.addAll(recommended.content);
                                }
                                // The list stays visible if earlier pages exist even when this
                                // page is empty; the no-record view appears only when nothing has
                                // loaded at all.
                                if (recommendArrayList != null && recommendArrayList.size() != 0) {
                                    searchRecylerview.setVisibility(View.VISIBLE);
                                    noRecordFoundTextview.setVisibility(View.GONE);
                                } else {
                                    searchRecylerview.setVisibility(View.GONE);
                                    noRecordFoundTextview.setVisibility(View.VISIBLE);
                                }
                                // The adapter is refreshed only when it exists, which is search
                                // mode under tag 3.
                                if (recommendedAdapter != null) {
                                    recommendedAdapter.setLoaded();
                                    recommendedAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception t) {
                            t.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request shows a toast and the no-record view and hides both
                        // spinners; the list already loaded stays in recommendArrayList.
                        Tracer.debug("Error", "Error: " + error.getMessage());
                        customToast.showToastMessage(MoreActivity.this, getString(R.string.network_error));
                        progressBarBottom.setVisibility(View.GONE);
                        mProgress_bar_search.setVisibility(View.GONE);
                        isNoNeedToShowSuggestionList = false;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                noRecordFoundTextview.setVisibility(View.VISIBLE);
                                searchRecylerview.setVisibility(View.GONE);
                            }
                        });
                    }
                });
                // 20 second timeout, up to 3 retries, default backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        20000,
                        3,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ));
                AppController.getInstance().addToRequestQueue(stringRequest);
            }
        }
    }

    /**
     * Live counterpart of searchDataLoad. It runs on a new thread, stops once contentCount exceeds
     * liveParent.totalcount, and otherwise asks live_api for ten matches starting at liveParent's
     * offset, appending them to liveSearchArrayList.
     */
    private void searchLiveData(final String currentQuery) {
        if (TextUtils.isEmpty(currentQuery)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (current_page > 0) {
                            progressBarBottom.setVisibility(View.VISIBLE);
                        } else {
                            mProgress_bar_search.setVisibility(View.VISIBLE);
                        }
                    }
                });

                if (!ConnectionUtils.isNetworkConnected(MoreActivity.this)) {
                    Tracer.error(TAG, "ConnectionManager Not Connected");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            noRecordFoundTextview.setVisibility(View.VISIBLE);
                            searchRecylerview.setVisibility(View.GONE);
                            if (current_page > 0) {
                                progressBarBottom.setVisibility(View.GONE);
                            } else {
                                mProgress_bar_search.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Here stopping needs contentCount strictly above totalcount, unlike the
                    // greater-or-equal test in searchDataLoad.
                    if (liveParent != null && contentCount > liveParent.totalcount) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (liveSearchArrayList != null && liveSearchArrayList.size() != 0) {
                                    moreLiveAdapter.setLoaded();
                                    moreLiveAdapter.notifyDataSetChanged();
                                }
                                progressBarBottom.setVisibility(View.GONE);
                                mProgress_bar_search.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // No cat_id is sent, so a live search covers all channels, with the query
                        // passed as search.
                        final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(MoreActivity.this,"live_api"), new HashMap<String, String>() {
                            {
                                put("device", "android");
                                put("search", currentQuery);
                                put("live_offset", "" + ((liveParent != null) ? liveParent.offset : 0));
                                put("live_limit", "10");
                            }
                        });
                        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // The reply is parsed on a new thread; views change only inside
                                // the runOnUiThread block below.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    progressBarBottom.setVisibility(View.GONE);
                                                    mProgress_bar_search.setVisibility(View.GONE);
                                                }
                                            });
                                            JSONObject jsonObject = new JSONObject(response);
                                            String resultJson = AppUtils.getApiResponse(MoreActivity.this,jsonObject, "is_live_api_enc");
                                            if (!TextUtils.isEmpty(resultJson)) {
                                                Tracer.error("Live channel data", resultJson);
                                            }
                                            // An empty or null decoded string throws here into the
                                            // catch, which only logs; the spinners were already
                                            // hidden above.
                                            liveParent = Json.parse(resultJson.trim(), LiveParent.class);
                                            if (liveParent != null && liveParent.live != null && liveParent.live.size() != 0) {
                                                liveSearchArrayList.addAll(liveParent.live);
                                            }
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // When results exist, the search list is shown and
                                                    // both live adapters are refreshed; when none have
                                                    // been found, the no-record view is shown.
                                                    if (liveSearchArrayList != null && liveSearchArrayList.size() != 0) {
                                                        searchRecylerview.setVisibility(View.VISIBLE);
                                                        noRecordFoundTextview.setVisibility(View.GONE);
                                                        if (moreLiveAdapter != null) {
                                                            moreLiveAdapter.setLoaded();
                                                            moreLiveAdapter.notifyDataSetChanged();
                                                        }
                                                        if (moreLiveSearchAdapter != null) {
                                                            moreLiveSearchAdapter.setLoaded();
                                                            moreLiveSearchAdapter.notifyDataSetChanged();
                                                        }
                                                    } else {
                                                        searchRecylerview.setVisibility(View.GONE);
                                                        noRecordFoundTextview.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed request shows a toast and the no-record view and hides
                                // both spinners.
                                Tracer.debug("Error", "Error: " + error.getMessage());
                                customToast.showToastMessage(MoreActivity.this, getString(R.string.network_error));
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        noRecordFoundTextview.setVisibility(View.VISIBLE);
                                        searchRecylerview.setVisibility(View.GONE);
                                        progressBarBottom.setVisibility(View.GONE);
                                        mProgress_bar_search.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }) {

                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("device", "android");
                                params.put("search", currentQuery);
                                params.put("live_offset", "" + ((liveParent != null) ? liveParent.offset : 0));
                                params.put("live_limit", "10");
                                return params;
                            }
                        };
                        AppController.getInstance().addToRequestQueue(stringRequest);
                    }
                }
            }
        }).start();
    }

    private void hideKeyboard() {
        // Uses the search view's window token; before the menu has created searchView the call
        // throws and is only logged.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        } catch (Exception e) {
            Tracer.error(TAG, "run: " + e.getMessage());
        }
    }

    private void hideListViewSuggestion() {
        try {
            // The view is looked up by id each time; any failure is logged rather than thrown.
            View view = findViewById(R.id.activity_more_data_listView_suggestiion);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            Tracer.error(TAG, "hideListViewSuggestion: " + e.getMessage());
        }
    }

    private void showListViewSuggestion(ArrayList<String> suggestionList) {
        try {
            ListView listView = (ListView) findViewById(R.id.activity_more_data_listView_suggestiion);
            // Fills and shows the list only when it exists and still uses SuggestionAdapter;
            // otherwise nothing changes.
            if (listView != null && listView.getAdapter() instanceof SuggestionAdapter) {
                ((SuggestionAdapter) listView.getAdapter()).setSuggestion(suggestionList);
                listView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Tracer.error(TAG, "showListViewSuggestion: " + e.getMessage());
        }
    }
}
