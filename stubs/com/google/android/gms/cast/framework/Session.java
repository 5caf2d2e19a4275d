// Stand-in for Google Cast's Session: a connection to a receiver. No Cast device is ever found
// here, so no session is ever started; the class only gives sessions their connection state.
package com.google.android.gms.cast.framework;

public abstract class Session {

    private boolean disconnecting;
    private boolean disconnected;

    Session() {
    }

    public boolean isDisconnecting() {
        return disconnecting;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    void setDisconnecting() {
        disconnecting = true;
    }

    void setDisconnected() {
        disconnecting = false;
        disconnected = true;
    }
}
