package com.solrario.ott.interfaces;

/**
 * Success passes a status, a version and a time in milliseconds; failure passes nothing.
 */
public interface MasterDataListener {
    void onMasterDataSuccess(String status, String version,long currentTimeInMillis);
    void onMasterDataFail();
}
