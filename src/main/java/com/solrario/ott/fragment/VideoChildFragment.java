/*
 * Shows the video content of one parent category as a vertical list of sections, one per child
 * category, each section a horizontal row of items, with an auto-sliding feature banner on top.
 * initialize runs from onVersionApiResponse, the callback of the version check started in
 * onResume; it builds the list adapter and loads child categories three at a time. Each load first
 * replays them from a CategoryContentObj cached under "Video_"+id, and turns to the content_list
 * endpoint once the replay is used up or the cached version is stale. The list adapter calls back
 * through VodAdapterActionListener to bind each horizontal row, which pages its own items through
 * a per-category cache entry and request, and to bind the banner. Loading state lives in shared
 * fields (itemsLeft, startCount, childCounter, offset and the three lists) that onPause resets, so
 * each resume rebuilds the screen from its first window.
 */
package com.solrario.ott.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.iainconnor.objectcache.GetCallback;
import com.solrario.ott.R;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.CachingCategoryUtils;
import com.solrario.ott.Utils.CustomToast;
import com.solrario.ott.Utils.Json;
import com.solrario.ott.Utils.ScreenUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.adapter.SlidingImageAdapter;
import com.solrario.ott.adapter.VideoCategoryContentAdapter;
import com.solrario.ott.adapter.VideoContentItemAdapter;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.custom.CirclePageIndicator;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.OnCategorySelection;
import com.solrario.ott.listeners.OnLoadChildCategory;
import com.solrario.ott.listeners.OnLoadMoreListener;
import com.solrario.ott.listeners.VodAdapterActionListener;
import com.solrario.ott.models.CategoryVod.CategoryContentObj;
import com.solrario.ott.models.CategoryVod.VideoMain;
import com.solrario.ott.models.categories.Child;
import com.solrario.ott.models.home.ContentHome;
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
 * The host activity must implement OnCategorySelection. The adapters call back into this fragment
 * through VodAdapterActionListener, and the version check calls back through VersionApiResponse.
 */
public class VideoChildFragment extends Fragment implements VodAdapterActionListener,
        VersionUtils.VersionApiResponse {

    /**
     * Tags the parent-list category requests so onPause can cancel them with
     * cancelPendingRequests.
     */
    private final String TAG = getClass().getName();
    /**
     * Sections shown by the vertical adapter: one VideoMain per child category that has content,
     * or untitled sections when the parent has no children.
     */
    private ArrayList<VideoMain> videoMainArrayList = new ArrayList<>();
    /**
     * All content gathered so far for the parent category, across cache replays and network pages;
     * sections are cut from it by each item's first category id.
     */
    private ArrayList<ContentHome> contentArrayList = new ArrayList<>();
    /**
     * Banner items, filled once from the first loaded object that carries features; the same list
     * is handed to the vertical adapter and to the banner pager.
     */
    private ArrayList<ContentHome> contentFeatureList = new ArrayList<>();

    // Feature handler
    private Handler featureHandler;
    private Runnable featureRunnable;
    /**
     * Holds the result of the last postDelayed, so rebinding the banner while the slider runs does
     * not start a second slider.
     */
    private boolean isFeatureHandlerStarted = false;
    private ViewPager.OnPageChangeListener featurePageChangeListener;
    private List<Child> childList = new ArrayList<>();
    /**
     * How many child categories the stored history says were already fetched for this parent; read
     * again from CachingCategoryUtils on each load.
     */
    private int numberOfCategoriesShown;
    private String parentCategoryId;
    /**
     * videoDataSaved is the object read from the "Video_" cache entry, or null when it is missing
     * or its version changed. videoData is what handlePagination reads: either that cached object
     * or the newest parsed page.
     */
    private CategoryContentObj videoData, videoDataSaved;
    /**
     * Cache object of the row currently paging in getContentForCategory; this one field serves
     * every row.
     */
    private CategoryContentObj videoContent;
    /**
     * Index of the banner page shown, advanced by the slider and set by manual swipes.
     */
    private int featureCounter;
    private SharedPreference sharedPreference;
    private VideoCategoryContentAdapter videoCategoryContentAdapter;
    private Child child;
    private String categoryTitle;
    private VideoMain videoMain;
    /**
     * -1 means the cache has not been replayed yet in this session. A positive value counts the
     * cached child categories still to replay, three per load. At 0 or below the replay is
     * skipped, so the next load either ends or goes to the server.
     */
    private int itemsLeft = -1;
    /**
     * startCount and endCount bound the window of childList indices replayed from cache in the
     * latest load.
     */
    private int startCount = 0;
    private int endCount = 0;
    private int current_page = 0;
    private int counter;
    /**
     * Next childList index that addChildCategorySections scans from; children before it already
     * have a section.
     */
    private int childCounter;
    /**
     * Server offset sent as current_offset on the next category request. initialize restores it
     * from the "video_offset_" preference, and each successful response saves it back.
     */
    private int offset;
    private CustomToast customToast;
    public VideoChildFragment() {
        // Required empty public constructor
    }


    /**
     * Reflective handle on the support Fragment's private child fragment manager, or null when the
     * field is not found; set once in the static block.
     */
    private static final Field sChildFragmentManagerField;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCategorySelection) {
            categorySelectionListener = (OnCategorySelection) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onCategorySelceton");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Initialize the reflection code when the class is loaded
    static {
        // The lookup runs once per class load. If the support library has no such field, the
        // handle stays null and the resets in onDetach and onDestroyView are skipped.
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            Tracer.error("VIDEO-FRAGMENT-STATE", "Got child fragment manager instance : " + f);
            // The field is private, so access checks must be lifted before set can write it.
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        sChildFragmentManagerField = f;
    }
    /**
     * Child categories per batch, used both for the request's cat_id list and for each cache
     * replay window.
     */
    private int numberOfMaxCategories = 3; // maximum number of child category to be loaded in apicall each time
    /**
     * Rebuilt in each cache callback from the next batch of child ids, e.g. "a,b,c"; it stays
     * empty when the history already covers every child.
     */
    private String paramCategoryIds = ""; // contain comma saperated ids
    /**
     * Set when the cached object's version is stale, so that handlePagination drops the content
     * gathered from the old cache before it adds the new page.
     */
    private boolean isVersionUpdated;  //Used to detect if versionApi response is changed or not



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset here because the flag is static and outlives this view.
        VideoContentItemAdapter.loading = false;

        if (sChildFragmentManagerField != null) {
            try {
                sChildFragmentManagerField.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stops the pending slide and clears the started flag, so the next onSetFeatureBanner
        // creates a fresh handler for the new pager.
        if (featureHandler != null && featureRunnable != null) {
            featureHandler.removeCallbacks(featureRunnable);
            featureHandler = null;
            featureRunnable = null;
            isFeatureHandlerStarted = false;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_child, container, false);
        // Binds the @BindView fields; every later view access in this class relies on it.
        ButterKnife.bind(this, view);

        // Created here, before onViewCreated, because the early-return paths there need
        // customToast.
        customToast=new CustomToast();
        sharedPreference = new SharedPreference();
        return view;
    }

    private OnCategorySelection categorySelectionListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments carry either a categories Child or a VideoMain, and the Child is used when
        // both are present. With neither, a network error toast is shown and the toolbar is left
        // alone.
        Bundle bundle = getArguments();

        if (bundle != null) {
            child = (Child) bundle.getSerializable(EXTRA_CHILD_OBJECT);
            videoMain = (VideoMain) bundle.getSerializable(EXTRA_VOD_OBJECT);

            if (child != null) {
                parentCategoryId = child.id;
                categoryTitle = child.name;
                childList = child.children;
            } else if (videoMain != null) {
                parentCategoryId = videoMain.id;
                categoryTitle = videoMain.title;
                childList = videoMain.children;
            } else if (customToast != null && getActivity() != null) {
                customToast.showToastMessage(getActivity(), getResources().getString(R.string.network_error));
                return;
            }
            // Tells the host which parent category is open.
            categorySelectionListener.onCategory(parentCategoryId);
        } else if (customToast != null && getActivity() != null) {
            customToast.showToastMessage(getActivity(), getResources().getString(R.string.network_error));
            return;
        }

        Toolbar toolbar = null;
        // Swaps the toolbar logo for the category title in capitals. The toolbar actually used is
        // the one found by R.id.toolbar in the activity.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity.getSupportActionBar() != null) {
            toolbar = (Toolbar) appCompatActivity.getSupportActionBar().getCustomView();
            toolbar = (Toolbar) appCompatActivity.findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.findViewById(R.id.logo_img).setVisibility(View.GONE);
                toolbar.findViewById(R.id.categoryNameMain).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(categoryTitle)) {
                    TextView category_name = (TextView) toolbar.findViewById(R.id.categoryNameMain);
                    category_name.setText(categoryTitle);
                    category_name.setAllCaps(true);
                }
            }
        }
    }

    /**
     * Lets only one videoDataLoad run at a time. The load's exits set it back to false, and
     * initialize clears it before loading.
     */
    private boolean isDataSettingProcessIsAlreadyGoingOn;

    private void initialize() {
        // A load cancelled by onPause never delivers a callback, so it cannot release the guard;
        // clearing it here keeps such a load from blocking the fresh one.
        isDataSettingProcessIsAlreadyGoingOn = false;
        progressBarTop.setVisibility(View.GONE); //Setting progress bar invisible
        // Resumes the server offset saved by the last successful category response for this
        // parent.
        String offsetString=sharedPreference.getPreferencesString(getActivity(),"video_offset_"+parentCategoryId);
        if(!TextUtils.isEmpty(offsetString)){
            offset=Integer.parseInt(offsetString);
        }
        setVodCategory();

        // With no child categories there are no ids to request, so the empty layout is shown
        // instead.
        if (childList != null && childList.size() > 0) {
            videoDataLoad(parentCategoryId,0);
        } else {
            fragment_video_child_ll_empty.setVisibility(View.VISIBLE);
            parentRecyclerView.setVisibility(View.GONE);
            fragment_video_child_ll_data_layout.setVisibility(View.GONE);
        }

        // The refresh button retries a first load after the error layout was shown.
        refersh_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDataLoad(parentCategoryId,0);
            }
        });
    }

    private void setVodCategory() {
        // Creates a new vertical adapter over the shared section and banner lists. swapAdapter
        // with true removes and recycles the views of the previous adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        parentRecyclerView.setLayoutManager(linearLayoutManager);
        parentRecyclerView.setHasFixedSize(true);
        parentRecyclerView.startNestedScroll(View.SCROLL_AXIS_NONE);
        videoCategoryContentAdapter = new VideoCategoryContentAdapter(getActivity(), videoMainArrayList, parentRecyclerView, this, contentFeatureList);
        parentRecyclerView.swapAdapter(videoCategoryContentAdapter, true);
        // Scrolling the vertical list to its end loads the next window of child categories.
        // loadMoreTag = 1 makes the bottom progress bar show instead of the top one.
        videoCategoryContentAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                current_page++;
                videoDataLoad(parentCategoryId,1);
            }
        });
    }

    /**
     * loadMoreTag is 0 for a first load or refresh and 1 for load-more. It picks which progress
     * bar is shown and hidden. Only one load runs at a time, guarded by
     * isDataSettingProcessIsAlreadyGoingOn.
     */
    private void videoDataLoad(final String cat_id, final int loadMoreTag) {
        // Hides the error layout first, even when the guard then drops this call.
        fragment_video_child_refresh_bg.setVisibility(View.GONE);
        //Checking if a load is already in progress
        if(isDataSettingProcessIsAlreadyGoingOn){
            return;
        }

        isDataSettingProcessIsAlreadyGoingOn = true;
        if(loadMoreTag == 0){
            progressBarTop.setVisibility(View.VISIBLE);
        }
        else {
            progressBarBottom.setVisibility(View.VISIBLE);
        }
        // The whole parent category is cached as one CategoryContentObj under this key, and the
        // object grows with each network page.
        final String key= "Video_"+cat_id;
        Type type = new TypeToken<CategoryContentObj>() {}.getType();
        AppController.getInstance().getCacheManager().getAsync(key, CategoryContentObj.class, type, new GetCallback() {
            @Override
            public void onSuccess(Object object) {
                videoDataSaved =(CategoryContentObj)object;
                paramCategoryIds="";

                // A stale cache version discards the cached object and writes a category history
                // of zeros. It also restarts the replay count and the offset, so the request is
                // built from that reset history.
                if(VersionUtils.getIsCategoryContentVersionChanged(getActivity(),videoDataSaved,key)){
                    videoDataSaved = null;
                    CachingCategoryUtils.saveCategories(getActivity(),cat_id+"",0,0);
                    isVersionUpdated = true;
                    itemsLeft = 0;
                    offset = 0;
                }

                numberOfCategoriesShown = CachingCategoryUtils.getNumberOfCategoriesShown(getActivity(),cat_id+"");
                boolean isNoNeedToFetchNewCategories = CachingCategoryUtils.isNoNeedToFetchNewCategories(getActivity(),cat_id+"",childList);

                /*******Calculating category ids*******/
                if(childList!=null && childList.size()!=0){
                    // Example: with 3 categories shown and 7 children, limit is 6 and the ids at
                    // 3, 4 and 5 are joined as "id3,id4,id5". With 6 shown, limit is 7 and only
                    // the last id is sent. With 7 shown the loop does not run and the list stays
                    // empty.
                    int limit = numberOfCategoriesShown + numberOfMaxCategories;
                    if(limit > childList.size()) //If size of number of categories exceeds than size of childlist
                        limit = childList.size();
                    //Looping and adding ids to parameter
                    for(int i=numberOfCategoriesShown; i<limit; i++){
                        Child child = childList.get(i);
                        // The last id gets no trailing comma.
                        if(i!= limit-1)
                            paramCategoryIds = paramCategoryIds+child.id+",";
                        else
                            paramCategoryIds = paramCategoryIds+child.id;
                    }
                }

                final String categoryIds = paramCategoryIds;
                // Replay from cache happens on the first load of a session (itemsLeft -1 and
                // nothing gathered yet) or while itemsLeft still counts cached categories.
                if(videoDataSaved !=null &&
                        videoDataSaved.content!=null &&
                        videoDataSaved.content.size()!=0 &&
                        (itemsLeft == -1 && contentArrayList.size()==0 || itemsLeft > 0)
                        ){
                    videoData=videoDataSaved;
                    // When everything cached has already been gathered there is nothing left to
                    // replay, so only the progress bar is hidden.
                    if(contentArrayList.size() < videoDataSaved.content.size()){

                        if(childList!=null && childList.size()>0){
                            // The first replay restarts the list and sets the countdown to the
                            // number of categories the history holds.
                            if(itemsLeft==-1){
                                contentArrayList.clear();
                                itemsLeft = numberOfCategoriesShown;
                            }

                            // Example with 6 categories shown. The first load replays children 0
                            // to 2 and leaves itemsLeft at 3. The next load-more replays children
                            // 3 to 5 and leaves 0, so the load after that skips the replay.
                            if(itemsLeft == numberOfCategoriesShown){
                                startCount = 0;
                            }else {
                                startCount = startCount + numberOfMaxCategories;
                            }
                            endCount = startCount+numberOfMaxCategories;
                            if(endCount > childList.size())
                                endCount = childList.size();
                            for(int i=startCount; i<endCount; i++) {
                                Child mainCat = childList.get(i);
                                for (ContentHome contentItem : videoDataSaved.content) {
                                    // Items join a window by their first category id only.
                                    if (mainCat.id.equalsIgnoreCase(contentItem.category_ids.get(0)+"")) {
                                        contentArrayList.add(contentItem);
                                    }
                                }
                            }
                            itemsLeft  = itemsLeft  - numberOfMaxCategories;
                        }else{
                            // Without children, all cached content is shown as one untitled
                            // section.
                            contentArrayList.addAll(videoDataSaved.content);
                            fragment_video_child_ll_data_layout.setVisibility(View.VISIBLE);
                        }

                        // The guard is released before handlePagination, which may call
                        // videoDataLoad again when the replay found nothing.
                        isDataSettingProcessIsAlreadyGoingOn = false;
                        handlePagination(loadMoreTag,false,key);
                    }else{
                        if(loadMoreTag == 0){
                            progressBarTop.setVisibility(View.GONE);
                        }else {
                            progressBarBottom.setVisibility(View.GONE);
                        }
                        isDataSettingProcessIsAlreadyGoingOn = false;
                    }
                }
                else if(videoDataSaved !=null && ((isNoNeedToFetchNewCategories && contentArrayList.size()!=0) || TextUtils.isEmpty(categoryIds))){
                    if(loadMoreTag == 0){
                        progressBarTop.setVisibility(View.GONE);
                    }else {
                        progressBarBottom.setVisibility(View.GONE);
                    }
                    isDataSettingProcessIsAlreadyGoingOn = false;
                    if(contentArrayList==null || contentArrayList.size() == 0){
                        fragment_video_child_ll_empty.setVisibility(View.VISIBLE);
                        parentRecyclerView.setVisibility(View.GONE);
                    }
                }
                else {
                    // The request needs a Context for the base URL and the preferences.
                    if(getActivity()==null){
                        return;
                    }
                    // Path shape: base content_list URL, then
                    // /device/android/current_offset/<offset>/max_counter/4/cat_id/<ids>.
                    StringBuffer url=new StringBuffer();
                    url.append(AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(),"content_list")));
                    url.append("/device/android");
                    url.append("/current_offset/"+offset);
                    url.append("/max_counter/" + 4);
                    url.append("/cat_id/" + categoryIds);

                    Tracer.error("VIDEO-CHILD-FRAGMENT=======", "URL "+url.toString());
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url.toString(),
                            new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Tracer.error("VIDEO CATEGORY FRAGMENT========", response);
                                try {
                                    JSONObject json=new JSONObject(response);
                                    // code 1 marks success. Any other code, or a parse failure,
                                    // only hides the progress bar and releases the guard.
                                    if (json.optInt("code") == 1) {
                                        // AppUtils.getApiResponse gives the payload string, using
                                        // the is_content_list_enc key, and Json.parse turns it
                                        // into a CategoryContentObj.
                                        String contentRec = AppUtils.getApiResponse(getContext(), json, "is_content_list_enc");
                                        videoData = Json.parse(contentRec.trim(), CategoryContentObj.class);
                                        // The new server offset is saved per parent so that
                                        // initialize can resume from it.
                                        sharedPreference.setPreferencesString(getActivity(),"video_offset_"+parentCategoryId,"" + videoData.offset);
                                        /*******saving the category show history dependent on it's childList size********/
                                        if(childList!=null && childList.size()!=0){
                                            // Records the batch as shown, storing min(shown + 3,
                                            // number of children). Example: 6 shown of 7 children
                                            // stores 7.
                                            CachingCategoryUtils.saveCategories(getActivity(),cat_id+"",childList.size(),
                                                    (numberOfCategoriesShown + numberOfMaxCategories) >= childList.size() ? childList.size() : numberOfCategoriesShown + numberOfMaxCategories);
                                        }
                                        // A valid cached object is extended with the new page and
                                        // written back; otherwise the page alone becomes the cache
                                        // entry.
                                        if(videoDataSaved!=null){
                                            videoDataSaved.offset = videoData.offset;
                                            videoDataSaved.content.addAll(videoData.content);
                                            AppController.getInstance().getCacheManager().put(key,videoDataSaved);
                                            Tracer.error("VIDEO-CHILD-FRAGMENT",
                                                    key+" Cache-videoDataSaved- object saved successfully");
                                        }else{
                                            AppController.getInstance().getCacheManager().put(key, videoData);
                                            Tracer.error("VIDEO-CHILD-FRAGMENT",
                                                    key+" Cache-videoData- object saved successfully");
                                        }
                                        // Passing true makes handlePagination append the page held
                                        // in videoData.
                                        handlePagination(loadMoreTag,true,key);
                                        isDataSettingProcessIsAlreadyGoingOn = false;
                                    } else {
                                        if(loadMoreTag == 0){
                                            progressBarTop.setVisibility(View.GONE);
                                        }else {
                                            progressBarBottom.setVisibility(View.GONE);
                                        }
                                        isDataSettingProcessIsAlreadyGoingOn = false;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(loadMoreTag == 0){
                                        progressBarTop.setVisibility(View.GONE);
                                    }else {
                                        progressBarBottom.setVisibility(View.GONE);
                                    }
                                    isDataSettingProcessIsAlreadyGoingOn = false;
                                }
                            }
                        },
                            new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network error, cached data is replayed as in the success
                                // path when the replay condition holds; otherwise the refresh
                                // layout replaces the list. Both happen only while the fragment is
                                // attached.
                                if(getActivity()!=null && isAdded()){
                                    final String categoryIds = paramCategoryIds;
                                    if(videoDataSaved !=null &&
                                            videoDataSaved.content!=null &&
                                            videoDataSaved.content.size()!=0 &&
                                            (itemsLeft == -1 && contentArrayList.size()==0 || itemsLeft > 0)
                                            ){
                                        videoData=videoDataSaved;
                                        if(contentArrayList.size() < videoDataSaved.content.size()){

                                            if(childList!=null && childList.size()>0){
                                                if(itemsLeft==-1){
                                                    contentArrayList.clear();
                                                    itemsLeft = numberOfCategoriesShown;
                                                }

                                                if(itemsLeft == numberOfCategoriesShown){
                                                    startCount = 0;
                                                }else {
                                                    startCount = startCount + numberOfMaxCategories;
                                                }
                                                endCount = startCount+numberOfMaxCategories;
                                                if(endCount > childList.size())
                                                    endCount = childList.size();
                                                for(int i=startCount; i<endCount; i++) {
                                                    Child mainCat = childList.get(i);
                                                    for (ContentHome contentItem : videoDataSaved.content) {
                                                        if (mainCat.id.equalsIgnoreCase(contentItem.category_ids.get(0)+"")) {
                                                            contentArrayList.add(contentItem);
                                                        }
                                                    }
                                                }
                                                itemsLeft  = itemsLeft  - numberOfMaxCategories;
                                            }else{
                                                contentArrayList.addAll(videoDataSaved.content);
                                                fragment_video_child_ll_data_layout.setVisibility(View.VISIBLE);
                                            }

                                            isDataSettingProcessIsAlreadyGoingOn = false;
                                            handlePagination(loadMoreTag,false,key);
                                        }else{
                                            if(loadMoreTag == 0){
                                                progressBarTop.setVisibility(View.GONE);
                                            }else {
                                                progressBarBottom.setVisibility(View.GONE);
                                            }
                                            isDataSettingProcessIsAlreadyGoingOn = false;
                                        }
                                    }else{
                                        if(loadMoreTag == 0){
                                            progressBarTop.setVisibility(View.GONE);
                                            fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                            fragment_video_child_ll_empty.setVisibility(View.GONE);
                                            parentRecyclerView.setVisibility(View.GONE);
                                        }else {
                                            progressBarBottom.setVisibility(View.GONE);
                                            fragment_video_child_refresh_bg.setVisibility(View.VISIBLE);
                                            fragment_video_child_ll_empty.setVisibility(View.GONE);
                                            parentRecyclerView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Runs even when the fragment is detached, so the vertical adapter
                                // can trigger load-more again.
                                videoCategoryContentAdapter.setLoaded();
                                isDataSettingProcessIsAlreadyGoingOn = false;
                            }
                        }
                        );
                        // 20 second timeout, 3 retries, default backoff multiplier.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                (int) TimeUnit.SECONDS.toMillis(20), 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Tagged with TAG so onPause can cancel it.
                        AppController.getInstance().addToRequestQueue(stringRequest, TAG);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if(loadMoreTag == 0){
                    progressBarTop.setVisibility(View.GONE);
                }else {
                    progressBarBottom.setVisibility(View.GONE);
                }
                isDataSettingProcessIsAlreadyGoingOn = false;
            }
        });
    }

    private void handlePagination(int loadMoreTag,boolean isFreshLoad, String key) {


        // Content replayed from a stale cache is dropped before the fresh page is added.
        if (isVersionUpdated) {
            isVersionUpdated = false;
            contentArrayList.clear();
        }

        // A cache replay has already filled contentArrayList, so only a server page is appended
        // here.
        if (isFreshLoad) {
            if (videoData != null && videoData.content != null && videoData.content.size() != 0) {
                contentArrayList.addAll(videoData.content);
            }
        }

        // Features are taken once; later pages do not change the banner list.
        if (videoData != null && videoData.feature != null && videoData.feature.size() > 0
                && contentFeatureList.size() == 0) {
            contentFeatureList.addAll(videoData.feature);
            videoCategoryContentAdapter.notifyDataSetChanged();
        }

        if (contentArrayList != null && contentArrayList.size() != 0) {
            parentRecyclerView.setVisibility(View.VISIBLE);
            if (childList != null && childList.size() != 0) {
                // Sections are built from all gathered content, and addChildCategorySections
                // starts at childCounter so existing sections are not added again.
                addChildCategorySections(contentArrayList.size() - 1);
            } else {
                // Without children, this adds one untitled section holding everything gathered so
                // far.
                VideoMain vMain = new VideoMain();
                vMain.title = "";
                vMain.contentArrayList.addAll(contentArrayList);

                videoMainArrayList.add(vMain);
            }

            videoCategoryContentAdapter.notifyDataSetChanged();
            // setLoaded lets the vertical adapter fire its load-more listener again.
            videoCategoryContentAdapter.setLoaded();
            parentRecyclerView.setVisibility(View.VISIBLE);
            fragment_video_child_ll_data_layout.setVisibility(View.VISIBLE);
            fragment_video_child_ll_empty.setVisibility(View.GONE);
        } else {
            // A cache replay that gathered nothing means the cached data is unusable. The history
            // and cache entry are cleared, itemsLeft is set to 0 so the replay is skipped, and the
            // load runs again. The return leaves the progress bar showing for that new load.
            if (!isFreshLoad) {
                CachingCategoryUtils.saveCategories(getActivity(), parentCategoryId + "", 0, 0);
                AppController.getInstance().getCacheManager().put(key, null);
                itemsLeft = 0;
                videoDataLoad(parentCategoryId,loadMoreTag);
                return;
            }
        }

        if(loadMoreTag == 0){
            progressBarTop.setVisibility(View.GONE);
        }else {
            progressBarBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one section, in childList order, for each child from childCounter on whose id equals
     * the first category id of a gathered item. childCounter moves past the last child that got a
     * section, so later children are checked again on the next call against the grown list.
     * Example: children A, B and C with content for A and C only give sections A and C and set
     * childCounter to 3.
     */
    private void addChildCategorySections(int index) {
        for (int i = childCounter; i < childList.size(); i++) {
            final Child mainItem = childList.get(i);
            String id = mainItem.id;
            VideoMain vMain = new VideoMain();
            ArrayList<ContentHome> listItems = new ArrayList<>();
            for (int j = 0; j < contentArrayList.size(); j++) {
                if (id.equalsIgnoreCase(contentArrayList.get(j).category_ids.get(0))){
                    vMain.title = mainItem.name;
                    vMain.id = mainItem.id;
                    listItems.add(contentArrayList.get(j));
                }
            }
            if(listItems.size() > 0) {
                vMain.contentArrayList = listItems;
                videoMainArrayList.add(vMain);
                childCounter = i + 1;
            }
        }
    }



    @Override
    public void onGetChildList(VideoMain videoMain) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof OnLoadChildCategory) {
            ((OnLoadChildCategory) getActivity()).onLoadChildCategoryFragment(videoMain, getParentFragment());
        }
    }

    @Override
    public void onSetContentInContentRecyclerView(RecyclerView contentRecylerView, final ProgressBar progressbar,
                                                  final ArrayList<ContentHome> contentArrayList, final String categoryId) {
        if (getActivity() == null) {
            return;
        }
        // Each row gets its own horizontal layout manager, with nested scrolling turned off for
        // the row.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentRecylerView.setLayoutManager(horizontalLayoutManagaer);

        contentRecylerView.setHasFixedSize(true);
        contentRecylerView.setItemAnimator(new DefaultItemAnimator());
        contentRecylerView.setNestedScrollingEnabled(false);

        // Total item count stored for this category by an earlier page; the adapter receives it
        // along with the row size.
        String totalCount=sharedPreference.getPreferencesString(getActivity(),"totalCOunt_video_category_"+categoryId);

        // The row's current size, or "4" for an empty row, goes to the adapter as a string.
        String divCount = "4";
        if(contentArrayList!=null && contentArrayList.size()>0){
            divCount = contentArrayList.size()+"";
        }
        final VideoContentItemAdapter videoContentAdapter = new VideoContentItemAdapter(getActivity(),
                divCount,totalCount,contentArrayList,contentRecylerView,categoryId);
        contentRecylerView.swapAdapter(videoContentAdapter, true);
        // Reaching the end of a row pages in more items for that category only.
        videoContentAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getContentForCategory(categoryId, contentArrayList,progressbar,videoContentAdapter);
            }
        });
    }

    private void getContentForCategory(final String categoryId, final List<ContentHome> childContentList, final ProgressBar progressBar, final VideoContentItemAdapter videoContentAdapter) {
        // Cache key per category, separate from the parent's "Video_" entry.
        final String key="Content_"+categoryId;
        Type type = new TypeToken<CategoryContentObj>() {}.getType();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        /**Trying to get record from cache.
         * When getting categoryContentObject from cache , we compare the version
         * on response and version on cached object. If it mismatch, then that data is considered as null
         *
         * If data is not null, then setting value to categoryContentList else making a server Request call */
        AppController.getInstance().getCacheManager().getAsync(key, CategoryContentObj.class, type, new GetCallback() {
            @Override
            public void onSuccess(Object object) {
                /** Processing the cached object on a new thread */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        videoContent = (CategoryContentObj) object;

                        /**Checking whether version is same or not. If not, then
                         * we are setting videoChildContent to null*/
                        if (VersionUtils.getIsContentVersionChangedVideoChild(getActivity(),videoContent, key)) {
                            videoContent = null;
                        }

                        if (getActivity() == null) {
                            VideoContentItemAdapter.loading = false;
                            return;
                        }
                        // When the cache holds more items than the row, the cached list is
                        // appended to the row and no request is made.
                        if ( videoContent != null &&
                                videoContent.content != null &&
                                videoContent.content.size() != 0 &&
                                childContentList.size() < videoContent.content.size()) {

                            final List<ContentHome> cachedContent = videoContent.content;
                            VideoContentItemAdapter.loading = false;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    childContentList.addAll(cachedContent);
                                    if (progressBar.getVisibility() == View.VISIBLE)
                                        progressBar.setVisibility(View.GONE);
                                    videoContentAdapter.notifyDataSetChanged();
                                }
                            });
                        }else if (videoContent!=null && videoContent.offset >= videoContent.totalCount){
                            VideoContentItemAdapter.loading = false;
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar.getVisibility() == View.VISIBLE)
                                        progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                        else {
                            if (getActivity() == null) {
                                return;
                            }
                            /*******PREPARE PARAMS FOR URL OBJECT********/
                            final Map<String, String> params = new HashMap<>();
                            params.put("device", "android");
                            params.put("current_offset", videoContent!=null?videoContent.offset+"":4+"");
                            params.put("max_counter", 10+"");
                            params.put("cat_id", categoryId);
                            params.put("cat_type", "video");
                            for (String key:params.keySet()) {
                                Tracer.error("VIDEO-CHILD",
                                        "getVideoChildContent().getParams:-Category "+key+"      "+params.get(key));
                            }
                            final String url = AppConstants.generateUrl(PreferenceData.getStringAPI(getContext(),"content_list"),params);

                            Tracer.error("VIDEO-CHILD", "C_LIST_URL-" + url);

                            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                                    /*** on Response response.******/
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(final String response) {
                                            // The response is parsed off the main thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Tracer.error("VIDEO-CHILD", "C_LIST_CATEGORY--RESPONCE-" + response);
                                                    try {
                                                        JSONObject json=new JSONObject(response);
                                                        if (json.optInt("code") == 1) {
                                                            final String contentRec = AppUtils.getApiResponse(getContext(), json, "is_content_list_enc");
                                                            CategoryContentObj pageContent = Json.parse(contentRec.trim(), CategoryContentObj.class);
                                                            // Merges the page into the cached object: offset,
                                                            // totalCount and version come from the page and its
                                                            // items are appended.
                                                            if (videoContent == null) {
                                                                videoContent = pageContent;
                                                            } else {
                                                                videoContent.offset = pageContent.offset;
                                                                videoContent.totalCount = pageContent.totalCount;
                                                                videoContent.version = pageContent.version;
                                                                videoContent.content.addAll(pageContent.content);
                                                            }

                                                            Tracer.error("VIDEO-CHILD", "C_LIST_CATEGORY--RESPONCE-" + contentRec);
                                                            // Only a non-empty page updates the stored
                                                            // totalCount and offset, and only such a page is
                                                            // added to the row.
                                                            final boolean hasPage = pageContent != null && pageContent.content != null && pageContent.content.size() != 0;
                                                            if (hasPage) {
                                                                sharedPreference.setPreferencesString(getActivity(),"totalCOunt_video_category_"+categoryId,videoContent.totalCount+"");
                                                                sharedPreference.setPreferencesString(getActivity(),"offset_video_category_"+categoryId,videoContent.offset+"");
                                                            }
                                                            /*******Saving the content object to Cache*******/
                                                            AppController.getInstance().getCacheManager().put(key, videoContent);

                                                            // Cleared before the UI post so the row adapter may
                                                            // ask for the next page.
                                                            VideoContentItemAdapter.loading = false;
                                                            // The row's list, the adapter and the views are
                                                            // changed on the UI thread because this parsing runs
                                                            // on a background thread.
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (hasPage)
                                                                        childContentList.addAll(pageContent.content);
                                                                    videoContentAdapter.notifyDataSetChanged();
                                                                    if (progressBar.getVisibility() == View.VISIBLE)
                                                                        progressBar.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        } else {
                                                            VideoContentItemAdapter.loading = false;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        VideoContentItemAdapter.loading = false;
                                                    }
                                                }
                                            }).start();
                                        }
                                    },
                                    /*** on volley error response******/
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            if (getActivity() != null && isAdded()) {
                                                progressBarTop.setVisibility(View.GONE);
                                            }
                                            if (progressBar.getVisibility() == View.VISIBLE)
                                                progressBar.setVisibility(View.GONE);
                                            VideoContentItemAdapter.loading = false;
                                            videoCategoryContentAdapter.setLoaded();
                                        }
                                    }
                            );
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                    (int) TimeUnit.SECONDS.toMillis(20), 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            AppController.getInstance().addToRequestQueue(stringRequest);
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                VideoContentItemAdapter.loading = false;
            }
        });
    }

   @Override
    public void onSetFeatureBanner(CardView featureBannerLayout,
                                   final ViewPager featureViewPager,
                                   CirclePageIndicator featurePageIndicator,
                                   final TextView headingText) {
        if (contentFeatureList != null && contentFeatureList.size() > 0) {

            // The pager gets a 16:9 height from the screen width; 1080 px wide gives 1080 * 9 / 16
            // = 607 with integer division.
            int width = ScreenUtils.getScreenWidth(getActivity());
            int height = width * 9 / 16;

            featureViewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            featureViewPager.setAdapter(new SlidingImageAdapter(getChildFragmentManager(), contentFeatureList));
            featurePageIndicator.setViewPager(featureViewPager);
            // featureCounter survives rebinding, so the banner comes back on the page it was on.
            headingText.setText(contentFeatureList.get(featureCounter).title);
            featureViewPager.setCurrentItem(featureCounter);
            /** Launch automatic sliding after loading featureList**/
            if (featureHandler != null && isFeatureHandlerStarted) {
                return;
            }
            final long CHANGE_THRESHOLD = 7000;
            featureHandler = new Handler();
            // Every 7 seconds the slider moves to the next page and wraps around; with 3 features,
            // page 2 goes to 0. It stops rescheduling once the fragment has no activity.
            featureRunnable = new Runnable() {
                @Override
                public void run() {
                    featureCounter++;
                    if (featureCounter >= contentFeatureList.size()) {
                        featureCounter = 0;
                    }

                    if (getActivity() == null) {
                        return;
                    }
                    featureViewPager.setCurrentItem(featureCounter);
                    isFeatureHandlerStarted = featureHandler.postDelayed(this, CHANGE_THRESHOLD);
                }
            };

            isFeatureHandlerStarted = featureHandler.postDelayed(featureRunnable, CHANGE_THRESHOLD);
        }

        // The listener of the previous call is replaced. It keeps featureCounter and the heading in
        // step with swipes made by hand.
        featureViewPager.removeOnPageChangeListener(featurePageChangeListener);
        featureViewPager.addOnPageChangeListener(featurePageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                featureCounter = position;
                headingText.setText(contentFeatureList.get(featureCounter).title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onVersionApiResponse() {
        initialize();
    }

    public static final String EXTRA_CHILD_OBJECT = "EXTRA_CHILD_OBJECT";
    public static final String EXTRA_VOD_OBJECT = "EXTRA_VOD_OBJECT";
    public static final String EXTRA_LIVE_OBJECT = "EXTRA_LIVE_OBJECT";
    /**
     * Vertical list of sections, bound in onCreateView.
     */
    @BindView(R.id.parentRecyclerView)
    RecyclerView parentRecyclerView;

    @Override
    public void onResume() {
        super.onResume();
        // verion  api call
        if (getActivity() != null) {
            if (progressBarTop != null) {
                progressBarTop.setVisibility(View.VISIBLE);
            }
            if (parentRecyclerView != null) {
                parentRecyclerView.setVisibility(View.GONE);
            }
            VersionUtils.getVersionData(getActivity(), this);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Tracer.error("FRAGMENT-STATE", "onPause()");

        if (progressBarTop != null) {
            progressBarTop.setVisibility(View.GONE);
        }

        if (progressBarBottom != null) {
            progressBarBottom.setVisibility(View.GONE);
        }

        // Clears the gathered data and the section and banner lists, and resets the replay
        // counters, so the next resume rebuilds the screen from the cache's first window;
        // itemsLeft -1 marks the replay as not started.
        if (contentArrayList != null) {
            contentArrayList.clear();
        }

        if (videoMainArrayList != null) {
            videoMainArrayList.clear();
        }

        if (contentFeatureList != null) {
            contentFeatureList.clear();
        }

        if (videoCategoryContentAdapter != null) {
            videoCategoryContentAdapter.setLoaded();
        }
        itemsLeft = -1;
        startCount = 0;
        endCount = 0;
        current_page = 0;
        counter = 0;
        childCounter = 0;
        // initialize reloads offset from preferences.
        offset=0;
        // Cancels the parent-list requests; the row requests are queued without this tag.
        AppController.getInstance().cancelPendingRequests(TAG);
    }


    /**
     * The top bar marks first loads and refreshes, the bottom bar load-more.
     */
    @BindView(R.id.progressBarTop)
    ProgressBar progressBarTop;
    @BindView(R.id.progressBarBottom)
    ProgressBar progressBarBottom;
    /**
     * Shown when the parent has no child categories or no content was found.
     */
    @BindView(R.id.fragment_video_child_ll_empty)
    LinearLayout fragment_video_child_ll_empty;
    /**
     * Shown after a failed network load; it holds the refresh button.
     */
    @BindView(R.id.fragment_video_child_refresh_bg)
    RelativeLayout fragment_video_child_refresh_bg;
    @BindView(R.id.fragment_video_child_ll_data_layout)
    LinearLayout fragment_video_child_ll_data_layout;
    @BindView(R.id.fragment_video_child_refersh_image_btn)
    ImageView refersh_image_btn;


}
