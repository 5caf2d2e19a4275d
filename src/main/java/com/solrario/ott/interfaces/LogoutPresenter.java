/*
 * Presenter contract with a single call that logs the user out.
 */
package com.solrario.ott.interfaces;

public interface LogoutPresenter {
    void logOut();
}
