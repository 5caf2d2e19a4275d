// Replacement for iainconnor ObjectCache's GetCallback (that library is not served): the answer of
// CacheManager.getAsync, delivered on the main thread. onSuccess gets null when the key is not cached.
package com.iainconnor.objectcache;

public interface GetCallback<T> {

    void onSuccess(T object);

    void onFailure(Exception e);
}
