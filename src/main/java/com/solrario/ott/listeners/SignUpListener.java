package com.solrario.ott.listeners;

public interface SignUpListener {
    /**
     * Success carries the server's reply text.
     */
    void onSuccess(String response);
    void onError();
}
