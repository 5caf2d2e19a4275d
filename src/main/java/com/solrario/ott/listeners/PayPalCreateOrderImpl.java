package com.solrario.ott.listeners;

public interface PayPalCreateOrderImpl {
    /**
     * Success returns the plan id, PayPal order id and status as strings.
     */
    void onPaypalSuccessCreateOrder(String planId, String paypalOrderId, String status);
    void onPaypalFailCreateOrder();
}
