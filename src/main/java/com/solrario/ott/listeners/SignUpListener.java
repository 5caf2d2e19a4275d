package com.solrario.ott.listeners;

public interface SignUpListener {
    /**
     * Success carries only the new user id.
     */
    void onSuccess(String userId);
    void onError();
}
