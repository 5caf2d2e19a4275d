package com.solrario.ott.interfaces;

/**
 * Success passes a key, a version and a time in milliseconds; failure passes nothing.
 */
public interface MasterDataListener {
    void onMasterDataSuccess(String key, String version,long currentTimeInMillis);
    void onMasterDataFail();
}
