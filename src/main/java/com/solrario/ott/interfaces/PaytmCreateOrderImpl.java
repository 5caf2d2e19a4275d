/*
 * Paytm order callback: success delivers eight named fields, including the order id and checksum
 * hash, and failure carries nothing.
 */
package com.solrario.ott.interfaces;

public interface PaytmCreateOrderImpl {
    void onPaytmCreateOrderSuccess(String MID, String CHANNEL_ID, String CUSTID, String ORDER_ID, String CALLBACK_URL, String WEBSITE, String NOTIFY_URL, String CHECKSUMHASH);
    void onPaytmCreateOrderFail();
}
