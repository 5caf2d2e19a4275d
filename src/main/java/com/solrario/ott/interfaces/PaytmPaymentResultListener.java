/*
 * Paytm payment result callback: success carries a Bundle, failure a message string.
 */
package com.solrario.ott.interfaces;

import android.os.Bundle;

public interface PaytmPaymentResultListener {
    void onPaytmPaymentSuccessful(Bundle bundle);
    void onPaytmPaymentFailed(String message);
}
