/*
 * Opens the Razorpay checkout for either a one-off order or a subscription, with payer details
 * read from stored preferences. startPayment builds the options JSON step by step and passes it to
 * Checkout.open. Any exception along the way is only logged, so the caller gets no signal and no
 * checkout appears.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.sharedpreference.SharedPreference;
import com.razorpay.Checkout;

import org.json.JSONObject;

public class StartPaymentRaazorPayPresenter {

    /**
     * User fields are read under the keys "first_name", "last_name", "email_id" and "phone", so
     * they must have been stored under those same keys for the form to be prefilled.
     */
    private SharedPreference sharedPreference;
    private Activity context;


    public StartPaymentRaazorPayPresenter(Activity context) {
        this.context = context;
        sharedPreference = new SharedPreference();
    }

    /**
     * isOrderFlag picks the mode. When true, id is sent as "order_id" with an optional amount.
     * When false, id is sent as "subscription_id" with no amount. A null or empty id is sent as ""
     * rather than left out.
     */
    public void startPayment(String id, String amount, boolean isOrderFlag) {
        final Activity activity = context;
        final Checkout co = new Checkout();
        try {
            Tracer.error("razorPay>>>>", "StartPaymentRaazorPayPresenter()");
            String userName = sharedPreference.getUSerName(context, "first_name");
            String userLastName = sharedPreference.getUSerLastName(context, "last_name");
            String userEmail = sharedPreference.getEmailID(context, "email_id");
            String phoneNumber = sharedPreference.getPhoneNumber(context, "phone");
            JSONObject options = new JSONObject();
            // "name" is set only when a first name exists. Both parts give "first last" and a
            // first name alone gives just that name. A last name with no first name leaves "name"
            // unset.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userLastName)) {
                options.put("name", userName + " " + userLastName);
            }
            if (!TextUtils.isEmpty(userName) && TextUtils.isEmpty(userLastName)) {
                options.put("name", userName);
            }

            options.put("description", context.getResources().getString(R.string.app_name));
            options.put("image", "https://rzp-mobile.s3.amazonaws.com/images/rzp.png");

            options.put("currency", "INR");
            if (isOrderFlag) {
                // The amount is skipped for empty text and for the exact text "0". Values such as
                // "00" or "0.0" are still sent.
                if (!TextUtils.isEmpty(amount) && !amount.equalsIgnoreCase("0")) {
                    options.put("amount", amount);//pass amount in currency subunits
                }
                options.put("order_id", TextUtils.isEmpty(id) ? "" : id);
            } else {
                options.put("subscription_id", TextUtils.isEmpty(id) ? "" : id);
            }

            JSONObject prefill = new JSONObject();
            prefill.put("email", userEmail);
            prefill.put("contact", phoneNumber);

            options.put("prefill", prefill);
            co.open(activity, options);
        } catch (Exception e) {
            Tracer.error("MakePayment:::", "Error:::" + e.getMessage().toString());
        }

    }
}
