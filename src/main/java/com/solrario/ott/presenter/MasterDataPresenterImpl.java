/*
 * getMasterData queues one GET on the application's shared Volley queue and returns at once; the
 * listener hears the outcome later from the response or error callback. A successful reply is
 * written to the preferences with a synchronous commit before onMasterDataSuccess is called, so
 * the listener can already read the stored addresses. putEntries is the only writer and copies the
 * api and enc objects key by key.
 */
package com.solrario.ott.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.interfaces.MasterDataListener;
import com.solrario.ott.interfaces.MasterDataPresenter;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Fetches the master data from the address in the string resource master_data_url. A reply
 * {"code":1,"result":{status, min_version, timestamp, api:{key:address}, enc:{flag:"0"|"1"}}} has
 * every API address and every enc flag stored in the preferences under its own key, then reports
 * status, min_version and the server time in ms; any other reply or a failed request reports
 * onMasterDataFail.
 */
public class MasterDataPresenterImpl implements MasterDataPresenter {

    private static final String TAG = "MasterDataPresenter";

    private Context context;
    private MasterDataListener masterDataListener;
    /**
     * Used only for its PREFS_NAME, which names the preferences file that putEntries writes into.
     */
    private SharedPreference sharedPreference = new SharedPreference();

    public MasterDataPresenterImpl(Context context, MasterDataListener masterDataListener) {
        this.context = context;
        this.masterDataListener = masterDataListener;
    }

    @Override
    public void getMasterData() {
        String url = context.getString(R.string.master_data_url);
        Tracer.error(TAG, "getMasterData() url: " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Tracer.error(TAG, "master data: " + response);
                        JSONObject result = null;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 for a missing or non-numeric code, so such a reply
                            // leaves result null and ends in onMasterDataFail.
                            if (jsonObject.optInt("code") == 1) {
                                // getJSONObject throws when "result" is absent or is not an
                                // object; the catch then reports a failure.
                                result = jsonObject.getJSONObject("result");
                                SharedPreferences.Editor editor = context.getSharedPreferences(
                                        sharedPreference.PREFS_NAME, Context.MODE_PRIVATE).edit();
                                putEntries(editor, result.optJSONObject("api"));
                                // enc is written after api, so a key present in both ends up with
                                // the enc value.
                                putEntries(editor, result.optJSONObject("enc"));
                                editor.commit();
                            }
                        } catch (Exception e) {
                            Tracer.error(TAG, "master data error: " + e.getMessage());
                            // Also clears a result that was set before the exception, so a reply
                            // that failed part way is never reported as a success.
                            result = null;
                        }
                        if (result != null) {
                            // A missing status or min_version arrives as an empty string, and a
                            // missing timestamp as 0.
                            masterDataListener.onMasterDataSuccess(result.optString("status"),
                                    result.optString("min_version"), result.optLong("timestamp"));
                        } else {
                            masterDataListener.onMasterDataFail();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tracer.error(TAG, "master data request failed: " + error.getMessage());
                masterDataListener.onMasterDataFail();
            }
        });
        // Each attempt waits 20 s, and up to three retries follow before the error listener runs.
        // The timeout grows on each retry by Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Puts every entry of the object as a string preference under its own name.
     */
    private void putEntries(SharedPreferences.Editor editor, JSONObject entries) {
        if (entries == null) {
            return;
        }
        Iterator<String> keys = entries.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and booleans into their text, so a flag of 1 is stored as
            // "1".
            editor.putString(key, entries.optString(key));
        }
    }
}
