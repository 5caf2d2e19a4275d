/*
 * Runs the two server calls of a one-time subscription purchase through the "paypal" gateway,
 * posting form requests on the shared Volley queue of AppController. paypaCreateOrder asks the
 * server to create an order for one package and hands the returned gateway token, order id and
 * total to the PayPalCreateOrderImpl listener. payPalCompleteOrder reports the outcome of a
 * payment for an order and, on a successful reply, stores the subscription details in shared
 * preferences and finishes the activity. Both methods show the given progress bar while the
 * request runs and hide it in every response and error path.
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
import com.solrario.ott.listeners.PayPalCreateOrderImpl;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one activity and one create-order listener for its whole life; each call builds its own
 * request, so calls do not share request state.
 */
public class PaypalPaymentPresenter {
    private Activity context;
    private SharedPreference sharedPreference;
    private PayPalCreateOrderImpl payPalCreateOrder;

    public PaypalPaymentPresenter(Activity context, PayPalCreateOrderImpl payPalCreateOrderImpl) {
        this.context = context;
        this.payPalCreateOrder = payPalCreateOrderImpl;
        sharedPreference = new SharedPreference();
    }


    /**
     * Only the response outcome reaches the caller, through exactly one listener call per
     * delivered response: onPaypalSuccessCreateOrder or onPaypalFailCreateOrder.
     */
    public void paypaCreateOrder(final String packageId, final ProgressBar progressBar, final String reginType) {
        progressBar.setVisibility(View.VISIBLE);
        // The user id is read under a key formed from "user_id_" followed by ApiRequest.TOKEN, the
        // same key payPalCompleteOrder reads.
        final String user_id = new SharedPreference().getPreferencesString(AppController.getInstance(), "user_id_" + ApiRequest.TOKEN);
        // The endpoint base comes from configuration stored under "subs_create_order_onetime";
        // "/device/android" is appended to every request.
        String oneTimeCreateOrderUrl = PreferenceData.getStringAPI(context, "subs_create_order_onetime") + "/device/android";

        Tracer.error("oneTimeCreateOrder==>>>>>", "PAYPAL URL>>>>>" + oneTimeCreateOrderUrl);

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, oneTimeCreateOrderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.e(getClass().getName(), "response for create order=====" + s);

                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when "code" is absent or not a number, so such a reply
                    // counts as a failure.
                    if (jsonObject.optInt("code") == 1) {
                        // getJSONObject and getString throw when "result" or any of its three
                        // fields is missing; the catch below then reports failure.
                        JSONObject response = jsonObject.getJSONObject("result");
                        String payPalToken = response.getString("paypal_token");
                        String orderId = response.getString("id");
                        String total = response.getString("total");
                        // A present but empty paypal_token is also treated as a failed order.
                        if (!TextUtils.isEmpty(payPalToken)) {
                            payPalCreateOrder.onPaypalSuccessCreateOrder(payPalToken, orderId, total);
                        } else {
                            payPalCreateOrder.onPaypalFailCreateOrder();
                        }
                    } else {
                        payPalCreateOrder.onPaypalFailCreateOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure path leaves the progress bar hidden before notifying the
                    // listener.
                    progressBar.setVisibility(View.GONE);
                    payPalCreateOrder.onPaypalFailCreateOrder();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tracer.error("Subscription::::", "Error::::" + volleyError.getMessage());
                progressBar.setVisibility(View.GONE);

                payPalCreateOrder.onPaypalFailCreateOrder();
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
                    // Concatenating with "" turns a null user id into the text "null" instead of
                    // throwing.
                    params.put("c_id", user_id + "");
                    params.put("paymentgateway", "paypal");
                    params.put("cart", cartobject.toString());
                    params.put("region_type", reginType);
                    for (String key : params.keySet()) {
                        Log.e("ContentController", "create package order " + key + "      " + params.get(key));
                    }
                    return params;
                } catch (Exception e) {

                } catch (IncompatibleClassChangeError e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        // 20 second timeout with up to three retries, so the same POST can reach the server up to
        // four times.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the payment outcome for an order; status, signature and orderid come from the caller,
     * and empty values are sent as empty strings.
     */
    public void payPalCompleteOrder(final String subscriptionId, final String Transactionid, final String status, final String signature, final String orderid, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        final String user_id = sharedPreference.getPreferencesString(context, "user_id_" + ApiRequest.TOKEN);
        String oneTimeCompleteOrderUrl = PreferenceData.getStringAPI(context, "subs_complete_order_onetime") + "/device/android";

        Tracer.error("payPalCompleteOrder==>>>>>", "PAYPAL URL>>>>>" + oneTimeCompleteOrderUrl);
        StringRequest oneTimeCompleteOrderRequest = new StringRequest(Request.Method.POST, oneTimeCompleteOrderUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                // An empty body clears the stored package information and ends without any message
                // to the user.
                if (TextUtils.isEmpty(response)) {
                    ClearCacheUttils.clearUserpackageInformation(context);
                    return;
                }
                SimpleDateFormat simpleDateFormat;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonResult = jsonObject.optJSONObject("result");
                    Tracer.error("**SUBS-Payment**", response);
                    // Success needs both code 1 and a "result" object; anything else clears the
                    // stored package information and shows a failure toast.
                    if (jsonObject.optInt("code") == 1 && jsonResult != null) {

                        Toast.makeText(context, "Payment is successful", Toast.LENGTH_SHORT).show();

                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        String subDate = jsonResult.optString("subscription_date");
                        String subEnd = jsonResult.optString("subscription_end");
                        String price = jsonResult.optString("price");
                        String package_id = jsonResult.optString("package_id");
                        String package_name = jsonResult.optString("period");

                        // optString returns "" for a missing field, so absent values overwrite
                        // earlier preferences with empty strings.
                        sharedPreference.setPreferencesString(context, "subscription_package_start_date", subDate);
                        sharedPreference.setPreferencesString(context, "subscription_package_price", price);
                        sharedPreference.setPreferencesString(context, "subscription_package_id", package_id);
                        sharedPreference.setPreferencesString(context, "subscription_package_name", package_name);
                        sharedPreference.setPreferencesString(context, "package_expriy-date", subEnd);

                        try {
                            // The end date is also kept as epoch milliseconds under
                            // "subs_finish_date"; if it does not match the pattern, only that long
                            // is skipped and the string preferences stay written.
                            Date date = simpleDateFormat.parse(subEnd);
                            long timeInMilliseconds = date.getTime();
                            Tracer.error("Subscription end date", " in milli :: " + timeInMilliseconds);
                            sharedPreference.setPreferencesLong(context, "subs_finish_date", timeInMilliseconds);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The subscribed flag comes from the status argument passed in by the
                        // caller, not from the server reply, and is only ever set to "1" here,
                        // never cleared.
                        if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("1")) {
                            sharedPreference.setPreferencesString(context, Constant.IS_SUBSCRIBED_USER, "1");
                        }
                        // Closing the activity is the only signal of success besides the toast;
                        // this presenter has no completion callback.
                        context.finish();
                    } else {
                        ClearCacheUttils.clearUserpackageInformation(context);
                        Toast.makeText(context, "Payment Failed.!!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Tracer.error("payPalCompleteOrder", "Payment Failed" + e.getMessage());
                    Toast.makeText(context, "Payment Failed.!!!", Toast.LENGTH_SHORT).show();
                    ClearCacheUttils.clearUserpackageInformation(context);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tracer.error("payPalCompleteOrder", "Payment Failed" + volleyError.getMessage());
                Toast.makeText(context, "Payment Failed.!!!", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                ClearCacheUttils.clearUserpackageInformation(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Null or empty arguments are sent as empty strings so that every key is present
                // in the form body.
                params.put("c_id", TextUtils.isEmpty(user_id) ? "" : user_id);
                params.put("order_id", TextUtils.isEmpty(orderid) ? "" : orderid);
                // This gateway always sends an empty transaction id.
                params.put("trans_id", "");
                params.put("status", TextUtils.isEmpty(status) ? "" : status);
                params.put("device", "android");
                params.put("signature", TextUtils.isEmpty(signature) ? "" : signature);
                params.put("paymentgateway", "paypal");
                // Concatenation sends a null subscriptionId as the text "null".
                params.put("subscription_id", subscriptionId + "");
                for (String key : params.keySet()) {
                    Tracer.error("payPalCompleteOrder>>>", "completeOrderForOneTime().getParams: " + key + "      " + params.get(key));
                }
                return params;
            }
        };
        // Same timeout and retry settings as order creation, so this POST can also be sent up to
        // four times.
        oneTimeCompleteOrderRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(oneTimeCompleteOrderRequest);
    }
}
