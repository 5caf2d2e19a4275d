package com.solrario.ott.interfaces;

import com.solrario.ott.models.subscription.SubscriptionPackageItem;

/**
 * Callback after a gateway is picked; success pairs the chosen package with the gateway's name.
 */
public interface OnPaymentGatewaySelectionImpl {
    void onPaymentGatewaySelectionSuccess(SubscriptionPackageItem subscriptionPackageItem, String paymentGateway);
    void onPaymentGatewaySelectionfail();
}
