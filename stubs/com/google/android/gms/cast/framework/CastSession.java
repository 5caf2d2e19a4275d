// Stand-in for Google Cast's CastSession: a session with one Cast receiver. No Cast device is
// ever found here, so SessionManager never creates one; it would hold the device, its media client
// and its volume.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;
    private final double volume;

    CastSession(CastDevice castDevice, RemoteMediaClient remoteMediaClient, double volume) {
        this.castDevice = castDevice;
        this.remoteMediaClient = remoteMediaClient;
        this.volume = volume;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }
}
