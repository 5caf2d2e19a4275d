/*
 * Checks whether a newer app version is published and tells a ForceUpdateListener the outcome.
 * checkForUpdate sends a GET through Volley, passes the JSON reply through
 * AppUtils.getApiResponse, parses the returned string for type, message and version, and compares
 * that version with the installed versionName. A newer version gives updateAvailable(type,
 * message); an equal or older version, an unparsable reply or a network error all give
 * updateNotAvailable. If building or queueing the request throws, the listener gets no callback at
 * all.
 */
package com.solrario.ott.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.Utils.VersionUtils;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.controller.AppUtils;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.interfaces.ForceUpdateListener;
import com.solrario.ott.interfaces.ForceUpdatePresenter;

import org.json.JSONObject;

public class ForceUpdatePresenterImpl implements ForceUpdatePresenter {
    private Context context;
    private ForceUpdateListener forceUpdateListener;

    public ForceUpdatePresenterImpl(Context context, ForceUpdateListener forceUpdateListener) {
        this.context = context;
        this.forceUpdateListener = forceUpdateListener;
    }

    @Override
    public void checkForUpdate() {
        try {
            // The base URL comes from stored preferences under "app_version_check", and
            // "/device/android" is appended to it.
            String mApiURLString = PreferenceData.getStringAPI(context, "app_version_check");
            Tracer.error(getClass().getName(), mApiURLString);
            StringRequest forceUpdateRequest = new StringRequest(Request.Method.GET,
                    mApiURLString + "/device/android", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The reply and the key name are handed to AppUtils.getApiResponse, and
                        // the string it returns is parsed as a second JSON object.
                        String apiResponse = AppUtils.getApiResponse(context, jsonObject, "is_app_version_check_enc");
                        Tracer.error("Force update response---  ", apiResponse);
                        JSONObject appVersionCheckJsonObject = new JSONObject(apiResponse);
                        // getString throws if any of the three keys is missing; the catch below
                        // then reports no update.
                        String type = appVersionCheckJsonObject.getString("type");
                        String message = appVersionCheckJsonObject.getString("message");
                        String latestVersion = appVersionCheckJsonObject.getString("version");

                        String currentVersion = "";
                        try {
                            // The installed version comes from the package manager's versionName
                            // for this app.
                            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            currentVersion = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Compared part by part, so "1.10" ranks above "1.9"; if the package
                        // lookup failed, currentVersion is empty and compares as 0.
                        if (VersionUtils.compareVersionNames(latestVersion, currentVersion) > 0) {
                            //update available
                            if (forceUpdateListener != null)
                                forceUpdateListener.updateAvailable(type, message);
                        } else {
                            //update not available
                            if (forceUpdateListener != null)
                                forceUpdateListener.updateNotAvailable();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed reply is reported as no update, so it never triggers an
                        // update prompt.
                        if (forceUpdateListener != null)
                            forceUpdateListener.updateNotAvailable();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on network failure or after the retries run out, and treated the
                    // same as no update.
                    Log.e(getClass().getName(), "Error: " + error.getMessage());
                    if (forceUpdateListener != null)
                        forceUpdateListener.updateNotAvailable();
                }
            });
            // Volley's DefaultRetryPolicy grows each timeout by the backoff multiplier; with the
            // default multiplier of 1, the four attempts wait 20000, 40000, 80000 and 160000 ms.
            forceUpdateRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(forceUpdateRequest);
        } catch (Exception e) {
            // Failures while building or queueing the request end here without any listener
            // callback.
            e.printStackTrace();
        }
    }
}
