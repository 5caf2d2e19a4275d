/*
 * Update-check callback: availability passes a type and message, absence passes nothing.
 */
package com.solrario.ott.interfaces;

public interface ForceUpdateListener {
    void updateAvailable(String type, String message);

    void updateNotAvailable();
}
