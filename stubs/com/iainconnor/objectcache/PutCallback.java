// Replacement for iainconnor ObjectCache's PutCallback (that library is not served): the answer of
// CacheManager.putAsync, delivered on the main thread.
package com.iainconnor.objectcache;

public interface PutCallback {

    void onSuccess();

    void onFailure(Exception e);
}
