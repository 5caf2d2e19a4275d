/*
 * Runs the two server calls of a one-time subscription purchase through the "razorpay" gateway,
 * posting form requests on the shared Volley queue of AppController. razorPayCreateOrder asks the
 * server to create an order for one package and passes the gateway reference id, order id and
 * total to the RazorPayCraeteOrderImpl listener as a three-item list. razorPayCompleteOntimeOrder
 * reports the payment result for an order and, on a successful reply, saves the subscription
 * details to shared preferences and finishes the activity. Both calls show the given progress bar
 * while the request runs and hide it again in every response and error path.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.Utils.ClearCacheUttils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.firebase.PreferenceData;
import com.solrario.ott.listeners.RazorPayCraeteOrderImpl;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one activity and one create-order listener; each call builds its own request, so calls
 * share only these fields and the preference helper.
 */
public class RazorPayPaymentOrderPresenter {
    private Activity context;
    private SharedPreference sharedPreference;
    private RazorPayCraeteOrderImpl razorPayCraeteOrder;
    public RazorPayPaymentOrderPresenter(Activity context,RazorPayCraeteOrderImpl razorPayCraeteOrder){
        this.context=context;
        sharedPreference = new SharedPreference();
        this.razorPayCraeteOrder = razorPayCraeteOrder;
    }


    /**
     * Unlike the "paypal" flow, the request carries no region_type field; the caller learns the
     * result only through the listener.
     */
    public void razorPayCreateOrder(final String packageId, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        // The user id key is "user_id_" followed by ApiRequest.TOKEN, the same key
        // razorPayCompleteOntimeOrder reads.
        final String user_id = new SharedPreference().getPreferencesString(context, "user_id_" + ApiRequest.TOKEN);
        // Creation and completion use the same endpoint keys as the "paypal" flow; the gateway is
        // told apart only by the paymentgateway field.
        String oneTimeCreateOrderUrl = PreferenceData.getStringAPI(context, "subs_create_order_onetime") + "/device/android";

        Tracer.error("oneTimeCreateOrder==>>>>>", "URL>>>>>" + oneTimeCreateOrderUrl);

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, oneTimeCreateOrderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.e(getClass().getName(), "response for create order=====" + s);

                    JSONObject jsonObject = new JSONObject(s);
                    // optInt gives 0 for a missing or non-numeric "code", so such a reply goes to
                    // the failure callback.
                    if (jsonObject.optInt("code") == 1) {
                        // getJSONObject and getString throw if "result" or any of the three fields
                        // is missing, which ends in the catch and a failure callback.
                        JSONObject response = jsonObject.getJSONObject("result");
                        String  gatewayRefId = response.getString("gateway_ref_id");
                        String orderId = response.getString("id");
                        String price = response.getString("total");
                        // The listener depends on this order: index 0 is gateway_ref_id, index 1
                        // is the server order id, index 2 is the total. Reordering these adds
                        // breaks any caller that reads by index.
                        List<String> list = new ArrayList<>();
                        list.add(gatewayRefId);
                        list.add(orderId);
                        list.add(price);
                        razorPayCraeteOrder.onSuccessRazorPayCreateOrder(list);

                    } else {
                        razorPayCraeteOrder.onFailRazorPayPaymentCreateOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ensures the bar is hidden on this path too before the listener is told of
                    // the failure.
                    progressBar.setVisibility(View.GONE);
                    razorPayCraeteOrder.onFailRazorPayPaymentCreateOrder();
                    Tracer.error("PaytmPresenter", "razorpayOneTimeCreateOrder" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tracer.error("PaytmPresenter", "razorpayOneTimeCreateOrder" + volleyError.getMessage());
                progressBar.setVisibility(View.GONE);
                razorPayCraeteOrder.onFailRazorPayPaymentCreateOrder();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    JSONObject skuobject = new JSONObject();
                    skuobject.put("id", Integer.valueOf(packageId));

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(skuobject);

                    JSONObject cartobject = new JSONObject();
                    cartobject.put("items", jsonArray);
                    // Concatenation sends a null user id as the text "null".
                    params.put("c_id", user_id + "");
                    params.put("paymentgateway", "razorpay");
                    params.put("cart", cartobject.toString());
                    for (String key : params.keySet()) {
                        Log.e("ContentController", "create package order " + key + "      " + params.get(key));
                    }

                    return params;

                } catch (Exception e) {
                    Tracer.error("RazorPay>>>", "create_order" + e.getMessage());
                } catch (IncompatibleClassChangeError e) {
                    e.printStackTrace();
                }
                return null;

            }
        };
        // 20 second timeout with up to three retries, so the server may receive this POST up to
        // four times.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * razorOrderId is sent as subscription_id and orderId as order_id; the caller supplies these
     * along with trans_id, status and signature.
     */
    public void razorPayCompleteOntimeOrder(final String razorOrderId, final String trans_id, final String status, final String signature, final String orderId, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        final String user_id = sharedPreference.getPreferencesString(context, "user_id_" +  ApiRequest.TOKEN);
        String oneTimeCompleteOrderUrl = PreferenceData.getStringAPI(context, "subs_complete_order_onetime") + "/device/android";

        Tracer.error("oneTimeCompleteOrder==>>>>>", "URL>>>>>" + oneTimeCompleteOrderUrl);
        StringRequest onetimeCompleteOrderStringRequest = new StringRequest(Request.Method.POST, oneTimeCompleteOrderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // An empty reply clears the saved package information and returns without telling
                // the user.
                if (TextUtils.isEmpty(response)) {
                    ClearCacheUttils.clearUserpackageInformation(context);
                    return;
                }
               try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonResult = jsonObject.optJSONObject("result");
                    Tracer.error("**SUBS-Payment**", response);

                    // A reply counts as successful only when code is 1 and "result" is a JSON
                    // object.
                    if (jsonObject.optInt("code") == 1 && jsonResult != null) {
                        Toast.makeText(context, "Payment is successful", Toast.LENGTH_SHORT).show();

                        // The end date must match this pattern to be turned into milliseconds
                        // below.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        String subDate = jsonResult.optString("subscription_date");
                        String subEnd = jsonResult.optString("subscription_end");
                        String price = jsonResult.optString("price");
                        String package_id = jsonResult.optString("package_id");
                        String package_name = jsonResult.optString("period");

                        // optString turns missing fields into "", which then replaces any earlier
                        // stored value.
                        sharedPreference.setPreferencesString(context, "subscription_package_start_date", subDate);
                        sharedPreference.setPreferencesString(context, "subscription_package_price", price);
                        sharedPreference.setPreferencesString(context, "subscription_package_id", package_id);
                        sharedPreference.setPreferencesString(context, "subscription_package_name", package_name);
                        sharedPreference.setPreferencesString(context, "package_expriy-date", subEnd);

                        try {
                            // On a ParseException only "subs_finish_date" is left unwritten; the
                            // string preferences above are already saved.
                            Date date = simpleDateFormat.parse(subEnd);
                            long timeInMilliseconds = date.getTime();
                            Tracer.error("Subscription end date", " in milli :: " + timeInMilliseconds);
                            sharedPreference.setPreferencesLong(context, "subs_finish_date", timeInMilliseconds);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The subscribed flag depends on the status argument, not on the server
                        // reply, and is only set to "1", never cleared here.
                        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("1")) {
                            sharedPreference.setPreferencesString(context, Constant.IS_SUBSCRIBED_USER, "1");
                        }
                        // Success ends the activity; no callback reports completion.
                        context.finish();
                    } else {
                        // On a failed reply the stored package information is cleared first, then
                        // the server's "result" text is shown if there is one.
                        ClearCacheUttils.clearUserpackageInformation(context);
                       try {
                            // getString throws when "result" is absent, which the inner catch
                            // logs, so no toast appears in that case.
                            String message = jsonObject.getString("result");
                            if (!TextUtils.isEmpty(message)) {
                                Toast.makeText(context,message , Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other error in handling the reply clears the package
                    // information and shows a generic message.
                    ClearCacheUttils.clearUserpackageInformation(context);
                    Toast.makeText(context, "Something went worng.Please try again.!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tracer.error("SUBSCRIPTIONS_LIST", "Payment failed complete order" + volleyError.getMessage());
                progressBar.setVisibility(View.GONE);
                ClearCacheUttils.clearUserpackageInformation(context);
                Toast.makeText(context, "Something went worng.Please try again.!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Each argument that is null or empty is sent as an empty string, keeping every
                // key in the form body.
                params.put("c_id", TextUtils.isEmpty(user_id) ? "" : user_id);
                params.put("order_id", TextUtils.isEmpty(orderId) ? "" : orderId);
                params.put("trans_id", TextUtils.isEmpty(trans_id) ? "" : trans_id);
                params.put("status", TextUtils.isEmpty(status) ? "" : status);
                params.put("device", "android");
                params.put("signature", TextUtils.isEmpty(signature) ? "" : signature);
                params.put("paymentgateway", "razorpay");
                // Concatenation sends a null razorOrderId as the text "null".
                params.put("subscription_id", razorOrderId + "");
                for (String key : params.keySet()) {
                    Tracer.error("Subscription>>>", "completeOrderForOneTime().getParams: " + key + "      " + params.get(key));
                }
                return params;
            }
        };
        // Uses the same timeout and retry settings as order creation.
        onetimeCompleteOrderStringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(onetimeCompleteOrderStringRequest);
    }

}
