/*
 * Callback that receives a subscription package when a payment gateway is selected.
 */
package com.solrario.ott.interfaces;

import com.solrario.ott.models.subscription.SubscriptionPackageItem;

public interface onPaymentGatewaySelection {
    void paymentGatewaySelected(SubscriptionPackageItem subscriptionPackageItem);
}
