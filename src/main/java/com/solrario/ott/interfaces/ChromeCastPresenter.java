package com.solrario.ott.interfaces;

import com.solrario.ott.models.home.ContentHome;

/**
 * Presenter for casting; content and its address are set separately from setup and lifecycle calls.
 */
public interface ChromeCastPresenter {
    void onResume();
    void initializeChromeCast();
    void onPause();
    void setContentHome(ContentHome contentHome);
    void setChromeCastContentUrl(String chromeCastContentUrl);
}
