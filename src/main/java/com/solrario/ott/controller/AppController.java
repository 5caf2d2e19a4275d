package com.solrario.ott.controller;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.iainconnor.objectcache.CacheManager;
import com.onesignal.OneSignal;
import com.solrario.ott.presenter.ChromeCastPresenterImpl;

import java.io.File;
import java.io.IOException;

/**
 * The application: starts the SDKs the app uses and holds what every screen shares, the Volley
 * request queue, the object cache, the live player's Cast presenter and the id of the content
 * being played.
 */
public class AppController extends Application {

    private static final String TAG = "AppController";

    /**
     * Upper bound of the object cache on disk.
     */
    private static final long CACHE_MAX_BYTES = 20L * 1024 * 1024;

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private CacheManager mCacheManager;
    private String contentId = "";

    /**
     * Set by the live player while it is open; the push handler ends its Cast session.
     */
    public ChromeCastPresenterImpl chromeCastPresenterImpl;

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // The app id comes from the manifest meta-data com.facebook.sdk.ApplicationId.
        FacebookSdk.sdkInitialize(getApplicationContext());

        initFresco();

        // The app id comes from the manifest meta-data onesignal_app_id; received notifications go
        // to the NotificationExtender service the manifest declares.
        OneSignal.startInit(this).init();
    }

    /**
     * Fresco runs with its native code disabled: memory chunks and the transcoder are the Java ones,
     * so it needs none of its .so files, and SoLoader is given no library sources to search.
     */
    private void initFresco() {
        SoLoader.setInTestMode();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * The object cache of server replies, in the app's cache folder, opened on first use.
     */
    public synchronized CacheManager getCacheManager() {
        if (mCacheManager == null) {
            try {
                mCacheManager = new CacheManager(new File(getCacheDir(), "object-cache"), CACHE_MAX_BYTES);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot open the object cache", e);
            }
        }
        return mCacheManager;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
