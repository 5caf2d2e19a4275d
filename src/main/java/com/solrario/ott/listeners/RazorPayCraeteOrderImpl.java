/*
 * Razorpay order callback: success gives a list of strings, and failure carries nothing.
 */
package com.solrario.ott.listeners;

import java.util.List;

public interface RazorPayCraeteOrderImpl {
    void onSuccessRazorPayCreateOrder(List<String> data);
    void onFailRazorPayPaymentCreateOrder();
}
