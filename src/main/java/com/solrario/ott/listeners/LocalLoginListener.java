/*
 * Sign-up or login callback: success hands back the User model, and failure carries nothing.
 */
package com.solrario.ott.listeners;

import com.solrario.ott.models.User;

public interface LocalLoginListener {
    void signUpSuccessful(User user);
    void signUpFail();
}
