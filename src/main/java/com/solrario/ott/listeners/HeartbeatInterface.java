/*
 * Hook asking its implementer to call the heartbeat API with one string.
 */
package com.solrario.ott.listeners;

public interface HeartbeatInterface {
    void callHeartbeatApi(String str);
}
