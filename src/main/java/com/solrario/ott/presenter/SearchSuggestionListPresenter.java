/*
 * Fetches search suggestions for a typed query and hands them to a listener. requestSuggestion
 * builds a GET URL from the stored "autosuggest_api" base plus a "title" parameter and queues a
 * Volley request. The result comes back later through showSuggesionListData with the parsed
 * strings, or through suggestionNotFound when the request fails or the body cannot be read.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.interfaces.SearchSuggestionListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionListPresenter {

    /**
     * Used only as the context for reading the stored suggestion API base.
     */
    private Activity activityInstance;
    /**
     * Both callbacks call into this listener, so it must be set before any request is made.
     */
    private SearchSuggestionListListener searchSuggestionListListener;

    public SearchSuggestionListPresenter(Activity activityInstance, SearchSuggestionListListener searchSuggestionListListener) {
        this.activityInstance = activityInstance;
        this.searchSuggestionListListener = searchSuggestionListListener;
    }


    /**
     * Returns at once, and the outcome arrives later through the listener. Each call starts an
     * independent request and nothing here cancels earlier ones, so replies to quick successive
     * calls can arrive in any order.
     */
    public void requestSuggestion(String query) {
        Tracer.error("Suggestion list ===", "requestSuggestion: ");
        if (!TextUtils.isEmpty(query)) {
            // The query is percent-encoded before it goes into the URL, so spaces, "&", "#" and
            // the like reach the server as typed.
            query = Uri.encode(query);
        }
        // A null or empty query skips encoding and is put under "title" as it is.
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", query);
        if (!TextUtils.isEmpty(query)) {
            Tracer.error("Suggestion list ===", "getParams: " + query);
        }
        // The base is read from preferences on every call, so a changed "autosuggest_api" value
        // applies from the next request on.
        String url = AppConstants.generateUrl(PreferenceData.getStringAPI(activityInstance, "autosuggest_api"), params);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            Tracer.error("requestSuggestion:", response);
                        }
                        try {
                            Tracer.error("Suggestion list ===", "requestSuggestion().onResponse: " + response);
                            // The body must be a JSON object. Any other text throws and ends in
                            // the catch below.
                            JSONObject result = new JSONObject(response);
                            // optJSONArray gives null when "result" is missing or not an array, so
                            // length() throws and the catch reports suggestionNotFound. An empty
                            // array instead gives an empty list to showSuggesionListData. For
                            // example, {"result":["ab","abc"]} gives ["ab","abc"].
                            JSONArray jsonArraySuggestionList = result.optJSONArray("result");
                            ArrayList<String> suggestions = new ArrayList<>();
                            for (int i = 0; i < jsonArraySuggestionList.length(); i++) {
                                suggestions.add(jsonArraySuggestionList.optString(i));
                            }
                            searchSuggestionListListener.showSuggesionListData(suggestions);
                        } catch (Exception e) {
                            e.printStackTrace();
                            searchSuggestionListListener.suggestionNotFound();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network failures and non-success HTTP statuses here, and they are
                // reported the same way as an unreadable body.
                searchSuggestionListListener.suggestionNotFound();
                Tracer.error("Suggestion list ===", "requestSuggestion().onErrorResponse: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
