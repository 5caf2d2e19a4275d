/*
 * Presenter contract with one call that starts an update check.
 */
package com.solrario.ott.interfaces;

public interface ForceUpdatePresenter {
    void checkForUpdate();
}
