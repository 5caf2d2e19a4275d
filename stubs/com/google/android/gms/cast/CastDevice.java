// Stand-in for Google Cast's CastDevice (a receiver on the network). No Cast device is ever found
// here, so nothing creates one; it only carries the name the app shows while casting.
package com.google.android.gms.cast;

public class CastDevice {

    private final String friendlyName;

    CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The name the user gave the receiver. */
    public String getFriendlyName() {
        return friendlyName;
    }
}
