package com.solrario.ott.listeners;

/**
 * Receives the profile read from Facebook after a Facebook login, in the order
 * SignUpController.sendInfoToServer takes it, so an implementation can pass it on as it is.
 */
public interface FacebookInformationListener {
    void successfulCallbackFromFacebook(String id, String firstName, String lastName, String gender,
                                        String link, String locale, String name, String email,
                                        String image, String dob, int type, String phone);
}
