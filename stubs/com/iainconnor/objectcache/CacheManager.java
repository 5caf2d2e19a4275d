// Replacement for iainconnor ObjectCache's CacheManager (that library is not served): a small disk
// cache of objects. Each object is stored as Gson JSON in a com.jakewharton.disklrucache.DiskLruCache
// and read back with the Type the caller gives. The async forms do the disk work on one background
// thread, in call order, and deliver their callbacks on the main thread.
package com.iainconnor.objectcache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheManager {

    private static final String TAG = "CacheManager";
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;
    private static final int VALUE_INDEX = 0;

    private final DiskLruCache diskLruCache;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CacheManager");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Opens (or creates) the cache in the given directory, holding at most maxBytes on disk; the
     * least recently used entries go first when it is full.
     */
    public CacheManager(File directory, long maxBytes) throws IOException {
        diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxBytes);
    }

    /**
     * The object stored under key, read as type (or as cls when type is null); null when nothing
     * is stored there or it cannot be read.
     */
    public Object get(String key, Class cls, Type type) {
        try {
            return read(key, cls, type);
        } catch (Exception e) {
            Log.e(TAG, "get " + key + ": " + e);
            return null;
        }
    }

    /** Stores obj under key, replacing what was there; a null obj removes the entry. */
    public void put(String key, Object obj) {
        try {
            write(key, obj);
        } catch (Exception e) {
            Log.e(TAG, "put " + key + ": " + e);
        }
    }

    /** get on the background thread; callback.onSuccess(object or null) or onFailure on the main thread. */
    public void getAsync(final String key, final Class cls, final Type type, final GetCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object object = read(key, cls, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(object);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    /** put on the background thread; callback.onSuccess() or onFailure on the main thread. */
    public void putAsync(final String key, final Object obj, final PutCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(key, obj);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private synchronized Object read(String key, Class cls, Type type) throws IOException {
        DiskLruCache.Snapshot snapshot = diskLruCache.get(diskKey(key));
        if (snapshot == null) {
            return null;
        }
        String json;
        try {
            json = snapshot.getString(VALUE_INDEX);
        } finally {
            snapshot.close();
        }
        return gson.fromJson(json, type != null ? type : cls);
    }

    private synchronized void write(String key, Object obj) throws IOException {
        String diskKey = diskKey(key);
        if (obj == null) {
            diskLruCache.remove(diskKey);
            return;
        }
        String json = gson.toJson(obj);
        DiskLruCache.Editor editor = diskLruCache.edit(diskKey);
        if (editor == null) {
            throw new IOException("entry " + key + " is being written");
        }
        try {
            editor.set(VALUE_INDEX, json);
            editor.commit();
        } finally {
            editor.abortUnlessCommitted();
        }
        diskLruCache.flush();
    }

    // DiskLruCache keys must match [a-z0-9_-]{1,64}; the app's keys have capitals, so each key is
    // stored under the hex MD5 of its UTF-8 bytes.
    private static String diskKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
