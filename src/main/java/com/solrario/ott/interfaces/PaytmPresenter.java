/*
 * Presenter contract that starts a Paytm payment from six string parameters.
 */
package com.solrario.ott.interfaces;

public interface PaytmPresenter {
    void startPayment(String MID, String CLIENT_ID, String CUSTOMER_ID, String ORDER_ID, String CHECKSUMHASH, String CALLBACK_URL);
}
