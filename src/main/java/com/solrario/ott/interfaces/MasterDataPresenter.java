/*
 * Presenter contract with one call that requests master data.
 */
package com.solrario.ott.interfaces;

public interface MasterDataPresenter {
    void getMasterData();
}
