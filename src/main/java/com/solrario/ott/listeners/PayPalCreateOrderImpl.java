package com.solrario.ott.listeners;

public interface PayPalCreateOrderImpl {
    /**
     * Success returns the PayPal token, order id and total as strings.
     */
    void onPaypalSuccessCreateOrder(String payPalToken, String orderId, String total);
    void onPaypalFailCreateOrder();
}
