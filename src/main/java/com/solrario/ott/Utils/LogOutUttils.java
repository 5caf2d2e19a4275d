package com.solrario.ott.Utils;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs out of the social providers, so the next social login asks for an account again.
 */
public class LogOutUttils {

    public static void logOutFromFacebook() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Signs out of Google through the given client; the client must be connected.
     */
    public static void logOutFromGoogle(GoogleApiClient googleApiClient) {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        }
    }
}
