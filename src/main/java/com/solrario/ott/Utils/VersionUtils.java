/*
 * Decides whether cached server data is stale by comparing a version carried in each fresh
 * response with the versions saved locally, and clears the given cache entry whenever it reports a
 * change. getVersionData fetches the version record, saves it under the "VERSION" preference on a
 * background thread, and then notifies a callback on the UI thread. The comparison methods read
 * that saved record through getSavedVersion, so they return false until a record has been stored.
 * The home and package checks treat any differing string as a change; the live, category and
 * content checks also require the response's number to be lower than the saved one.
 */
package com.solrario.ott.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.models.CategoryVod.CategoryContentObj;
import com.solrario.ott.models.categories.LiveCategory;
import com.solrario.ott.models.home.Home;
import com.solrario.ott.models.home.HomeCategoryData;
import com.solrario.ott.models.live.LiveParent;
import com.solrario.ott.models.recommendeds.Recommended;
import com.solrario.ott.models.subscription.SubscriptionResult;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionUtils {
    /**
     * Reports a change when the dash version differs from the saved one (ignoring case), with a
     * non-null response content_version, or when a saved content version exists and the response's
     * content version differs from it. For example, a saved dash of "3" and a response dash of "4"
     * clears cache_key and returns true.
     */
    public static boolean getIsHomeVersionChanged(Context activity, Home homeResponse, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        // If Home response is Null
        if (homeResponse == null) {
            return false;
        }

        if (savedVersion != null && homeResponse != null
                && homeResponse.version != null && homeResponse.version.dash_version != null &&
                homeResponse.version.content_version != null &&
                !homeResponse.version.dash_version.equalsIgnoreCase(savedVersion.dash_version)
                || (savedVersion != null && homeResponse.version != null && homeResponse.version.content_version != null
                && savedVersion.content_version != null && !TextUtils.isEmpty(savedVersion.content_version)
                && !(homeResponse.version.content_version.equalsIgnoreCase(savedVersion.content_version)))) {

            // Storing null under cache_key replaces whatever the cache held for that key before
            // true is returned.
            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Compares the package list versions as plain strings, ignoring case; a blank saved or
     * response version counts as no change.
     */
    public static boolean getIsPackageListVersionChanged(Context activity, SubscriptionResult subscriptionResult, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        if (subscriptionResult == null) {
            return false;
        }
        if (savedVersion != null && subscriptionResult != null
                && !TextUtils.isEmpty(subscriptionResult.getVersion())
                && subscriptionResult.getVersion() != null && !TextUtils.isEmpty(savedVersion.package_version)
                && savedVersion.package_version != null
                && !savedVersion.package_version.equalsIgnoreCase(subscriptionResult.getVersion())) {

            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Compares two version names such as "1.10.2" part by part, as numbers; a missing part or the
     * non-digits ending one count as 0. Returns a negative number, zero or a positive number.
     */
    public static int compareVersionNames(String first, String second) {
        String[] a = TextUtils.isEmpty(first) ? new String[0] : first.split("\\.");
        String[] b = TextUtils.isEmpty(second) ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // replaceAll cuts each part at its first non-digit, so "2-beta" becomes "2" and "rc1"
            // becomes "", which counts as 0.
            String x = i < a.length ? a[i].replaceAll("\\D.*", "") : "";
            String y = i < b.length ? b[i].replaceAll("\\D.*", "") : "";
            // For "1.10.2" against "1.9", the first parts compare 1 with 1 and the second parts
            // compare 10 with 9, so the result is positive; "1.0" and "1" compare equal. A digit
            // run beyond the long range makes parseLong throw NumberFormatException.
            int result = Long.compare(x.isEmpty() ? 0 : Long.parseLong(x), y.isEmpty() ? 0 : Long.parseLong(y));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Returns null when nothing is stored under "VERSION"; otherwise it parses the JSON into a
     * Version. Every check in this class treats a null result as no change.
     */
    private static Version getSavedVersion(Context activity) {
        SharedPreference sharedPreference = new SharedPreference();
        String savedVersionData = sharedPreference.getPreferencesString(activity, "VERSION");
        if (!TextUtils.isEmpty(savedVersionData)) {
            return Json.parse(savedVersionData, Version.class);
        } else {
            return null;
        }
    }

    /**
     * Reports a change only when the versions differ as strings and the response's live version,
     * parsed as a float, is lower than the saved one. Saved "2.0" with response "1.5" returns
     * true, while response "3" returns false. A non-numeric version makes Float.parseFloat throw
     * NumberFormatException to the caller.
     */
    public static boolean getIsLiveVersionChanged(Context activity, LiveParent liveParent, String cache_key) {
        if (liveParent == null) {
            return false;
        }
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && liveParent != null && liveParent.version != null &&
                savedVersion.live_version != null && !liveParent.version.equals(savedVersion.live_version) && ((Float.parseFloat(liveParent.version)) < (Float.parseFloat(savedVersion.live_version)))) {
            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Applies the live-version rule to category_version; an empty saved category version counts as
     * no change.
     */
    public static boolean getIsCategoryVersionChanged(Context activity, LiveCategory liveCategoryResponse, String cache_key) {
        if (liveCategoryResponse == null) {
            return false;
        }
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && savedVersion.category_version != null &&
                savedVersion.category_version.length() > 0 && liveCategoryResponse != null
                && liveCategoryResponse.version != null &&
                !liveCategoryResponse.version.equalsIgnoreCase(savedVersion.category_version) &&
                Float.parseFloat(liveCategoryResponse.version) < Float.parseFloat(savedVersion.category_version)) {

            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Content check for recommended responses: returns true only when the response version is a
     * lower number than the saved content_version, for example saved "7" and response "6".
     */
    public static boolean getIsContentVersionChanged(Context activity, Recommended recommendedResponse, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && recommendedResponse != null &&
                recommendedResponse.version != null &&
                savedVersion.content_version != null && !recommendedResponse.version.equalsIgnoreCase(savedVersion.content_version) &&
                Float.parseFloat(recommendedResponse.version) < Float.parseFloat(savedVersion.content_version)) {

            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Applies the same lower-number content_version rule to home category data.
     */
    public static boolean getIsContentVersionChanged(Context activity, HomeCategoryData homeCategoryParent, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && homeCategoryParent != null &&
                homeCategoryParent.version != null &&
                savedVersion.content_version != null && !homeCategoryParent.version.equalsIgnoreCase(savedVersion.content_version) &&
                Float.parseFloat(homeCategoryParent.version) < Float.parseFloat(savedVersion.content_version)) {
            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Applies the same lower-number rule against content_version to a category content object.
     */
    public static boolean getIsContentVersionChangedVideoChild(Context activity, CategoryContentObj categoryContentObj, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && categoryContentObj != null &&
                categoryContentObj.version != null &&
                savedVersion.content_version != null && !categoryContentObj.version.equalsIgnoreCase(savedVersion.content_version) &&
                Float.parseFloat(categoryContentObj.version) < Float.parseFloat(savedVersion.content_version)) {

            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Performs the identical content_version test and cache clearing for a category content
     * object.
     */
    public static boolean getIsCategoryContentVersionChanged(Context activity, CategoryContentObj categoryContentObj, String cache_key) {
        Version savedVersion = getSavedVersion(activity);
        if (savedVersion != null && categoryContentObj != null &&
                categoryContentObj.version != null &&
                savedVersion.content_version != null && !categoryContentObj.version.equalsIgnoreCase(savedVersion.content_version) &&
                Float.parseFloat(categoryContentObj.version) < Float.parseFloat(savedVersion.content_version)) {
            AppController.getInstance().getCacheManager().put(cache_key, null);
            return true;
        }
        return false;
    }

    /**
     * Sends a GET to the "content_version" endpoint with device=android added to the URL. The
     * retry policy allows a 20-second initial timeout and up to 3 retries. appApiResponse is
     * notified after success, after failure, and after a reply that can't be parsed.
     */
    public static void getVersionData(Activity activity, VersionApiResponse appApiResponse) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("device", "android");
        String url = PreferenceData.getStringAPI(activity, "content_version");
        StringRequest postRequest = new StringRequest(Request.Method.GET, AppConstants.generateUrl(url, parameters),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // JSON parsing and the preference write run off the main thread; the
                        // callback is then posted back to the UI thread.
                        Thread background = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String apiResponse = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int code = jsonObject.optInt("code");
                                    // Only a reply with code 1 overwrites the saved "VERSION"
                                    // record; any other code keeps the previous record but still
                                    // notifies the caller.
                                    if (code == 1) {
                                        // AppUtils.getApiResponse receives the reply and the
                                        // "is_content_version_enc" key; its result is trimmed and
                                        // stored as the JSON that getSavedVersion later parses.
                                        apiResponse = AppUtils.getApiResponse(activity, jsonObject, "is_content_version_enc");
                                        Tracer.error("Version_api_response", apiResponse);
                                        SharedPreference sharedPreference = new SharedPreference();
                                        sharedPreference.setPreferencesString(activity, "VERSION", apiResponse.trim());
                                    }

                                } catch (Exception e) {
                                    Tracer.error("HomeFragment", "Error:json " + e.getMessage());
                                }

                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            appApiResponse.onVersionApiResponse();
                                        }
                                    });
                                }
                            }
                        });
                        // Start thread
                        background.start();
                    }
                }, new Response.ErrorListener() {

            // request failed
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error("HomeFragment", "Error: " + error.getMessage());
                // The failure path notifies the caller directly, without a background thread, and
                // leaves the saved record unchanged.
                appApiResponse.onVersionApiResponse();
            }
        }) {
            /**
             * Passing the request's parameters
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("device", "android");
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Interface to handle response from App api response
     */
    public interface VersionApiResponse {
        /**
         * Called when the version fetch finishes, whether or not a new record was saved.
         */
        void onVersionApiResponse();
    }
}
