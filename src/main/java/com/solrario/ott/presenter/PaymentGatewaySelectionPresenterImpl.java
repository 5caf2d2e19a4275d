/*
 * Shows a dialog offering two payment gateways for the one subscription package given at
 * construction, and reports the user's choice through the OnPaymentGatewaySelectionImpl callback.
 * The dialog is inflated from a layout, each of its two buttons gets a click listener, and the
 * created AlertDialog is kept in a field so those listeners can close it. Each click first
 * dismisses the dialog, then passes the stored package and a fixed gateway string, "paypal" or
 * "razorpay", to onPaymentGatewaySelectionSuccess.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.solrario.ott.R;
import com.solrario.ott.custom.CustomTextView;
import com.solrario.ott.interfaces.OnPaymentGatewaySelectionImpl;
import com.solrario.ott.interfaces.PaymentGatewaySelectionPresenter;
import com.solrario.ott.models.subscription.SubscriptionPackageItem;

public class PaymentGatewaySelectionPresenterImpl implements PaymentGatewaySelectionPresenter {


    /**
     * Used to inflate the layout and build the dialog; when it is null,
     * showPaymentGatewaySelectionDialog returns at once and no click sends a success callback.
     */
    private Activity activity;
    private OnPaymentGatewaySelectionImpl onPaymentGatewaySelection;
    private AlertDialog paymentGatewaySelectionDialog;

    /**
     * The package handed back unchanged with whichever gateway string the user picks.
     */
    private SubscriptionPackageItem subscriptionObject;

    public PaymentGatewaySelectionPresenterImpl(Activity activity, OnPaymentGatewaySelectionImpl onPaymentGatewaySelection, SubscriptionPackageItem subscriptionpObject) {
        this.activity = activity;
        this.subscriptionObject = subscriptionpObject;
        this.onPaymentGatewaySelection = onPaymentGatewaySelection;
    }

    @Override
    public void showPaymentGatewaySelectionDialog() {
        try {
            if (activity == null) {
                return;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_payment_gateway_selection, null);


            CustomTextView payPalButton = view.findViewById(R.id.paytmBtn);
            CustomTextView razorPayButton = view.findViewById(R.id.razorPayBtn);
            AlertDialog.Builder customDialogBuilder = new AlertDialog.Builder(activity);
            customDialogBuilder.setView(view);
            // The button found under paytmBtn reports the gateway string "paypal"; its listener
            // reads paymentGatewaySelectionDialog only when clicked, by which time the dialog has
            // been created and stored.
            payPalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (paymentGatewaySelectionDialog != null)
                            paymentGatewaySelectionDialog.dismiss();
                        if (onPaymentGatewaySelection != null && activity != null) {
                            onPaymentGatewaySelection.onPaymentGatewaySelectionSuccess(subscriptionObject, "paypal");
                        }
                    } catch (Exception e) {
                        // Any exception from dismissing or from the success callback is turned
                        // into a failure callback, so the caller still hears about the click.
                        e.printStackTrace();
                        onPaymentGatewaySelection.onPaymentGatewaySelectionfail();
                    }
                }
            });
            razorPayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (paymentGatewaySelectionDialog != null)
                            paymentGatewaySelectionDialog.dismiss();
                        if (onPaymentGatewaySelection != null && activity != null) {
                            onPaymentGatewaySelection.onPaymentGatewaySelectionSuccess(subscriptionObject, "razorpay");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onPaymentGatewaySelection.onPaymentGatewaySelectionfail();
                    }
                }
            });
            // Stored before show so that the button listeners, which read this field at click
            // time, find the dialog to dismiss.
            paymentGatewaySelectionDialog = customDialogBuilder.create();
            // The animation style goes into the window attributes before show, so it already
            // applies when the dialog first appears.
            paymentGatewaySelectionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            paymentGatewaySelectionDialog.show();
        } catch (Exception e) {
            // A failure while inflating or building the dialog is only logged: no dialog appears
            // and no callback fires.
            e.printStackTrace();

        }

    }
}
