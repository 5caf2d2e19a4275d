/*
 * Presenter contract with one call that shows the gateway-selection dialog.
 */
package com.solrario.ott.interfaces;

public interface PaymentGatewaySelectionPresenter {
    void showPaymentGatewaySelectionDialog();
}
