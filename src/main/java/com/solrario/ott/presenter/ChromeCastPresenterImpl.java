/*
 * Hands playback between the local SolraRioPlayer and a Cast receiver. initializeChromeCast
 * fetches the shared CastContext and builds a session listener, which onResume attaches and
 * onPause detaches, so both do nothing until initialization has succeeded. When a session starts
 * or resumes, the content URL is loaded on the receiver at the local player's position, the local
 * player is paused and a "Casting on" label is shown. When a session ends or fails, the remote
 * position is read back, local playback resumes, the label is hidden and the session is ended. The
 * URL and ContentHome must be set before a session connects for anything to be cast.
 */
package com.solrario.ott.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.solrario.multitvplayersdk.SolraRioPlayer;
import com.solrario.ott.Utils.ImageUtils;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.interfaces.ChromeCastPresenter;
import com.solrario.ott.models.home.ContentHome;

public class ChromeCastPresenterImpl implements ChromeCastPresenter {

    private CastContext mCastContext;
    /**
     * Replaced on every connect; before that it holds whatever session was current at
     * initialization, possibly null.
     */
    public CastSession mCastSession;
    private SessionManager sessionManager;
    private Activity activity;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private SolraRioPlayer player;
    private TextView castingInfoTV;
    /**
     * When null or empty, a new session connects but nothing is loaded and the local player keeps
     * playing.
     */
    private String chromeCastContentUrl;
    private ContentHome contentHome;

    /**
     * Only stores references; no Cast work happens until initializeChromeCast is called.
     */
    public ChromeCastPresenterImpl(Activity activity, SolraRioPlayer player, TextView castingInfoTV) {
        this.activity = activity;
        this.player = player;
        this.castingInfoTV = castingInfoTV;
    }

    @Override
    public void initializeChromeCast() {
        // Any failure here leaves mCastContext or the listener null, which turns onResume and
        // onPause into no-ops.
        try {
            if (activity != null) {
                mCastContext = CastContext.getSharedInstance(activity);
                sessionManager = mCastContext.getSessionManager();
                // A session already running at this point is only remembered; content is loaded
                // only from the listener's start or resume callbacks.
                mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
                setupCastListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChromeCastContentUrl(String chromeCastContentUrl) {
        this.chromeCastContentUrl = chromeCastContentUrl;
    }

    @Override
    public void setContentHome(ContentHome contentHome) {
        this.contentHome = contentHome;
    }

    @Override
    public void onResume() {
        // Both checks are needed because neither field is set before a successful
        // initializeChromeCast.
        if (mCastContext != null) {
            if (mSessionManagerListener != null) {
                // The listener is attached only between onResume and onPause, so session events
                // that arrive while paused are not seen.
                mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            }
        }
    }

    @Override
    public void onPause() {
        if (mCastContext != null) {
            if (mSessionManagerListener != null) {
                mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            }
        }
    }

    // setup chrome cast session listener
    private void setupCastListener() {
        // Started and resumed sessions go to onApplicationConnected; ended, start-failed and
        // resume-failed sessions go to onApplicationDisconnected; the starting, ending, resuming
        // and suspended states are only logged.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                Tracer.error("SessionManagerListener", "onSessionEnded");
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Tracer.error("SessionManagerListener", "onSessionResumed");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                Tracer.error("SessionManagerListener", "onSessionResumeFailed");
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Tracer.error("SessionManagerListener", "onSessionStarted");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Tracer.error("SessionManagerListener", "onSessionStartFailed");
                onApplicationDisconnected(session);
            }

            @Override
            public void onSessionStarting(CastSession session) {
                Tracer.error("SessionManagerListener", "onSessionStarting");

            }

            @Override
            public void onSessionEnding(CastSession session) {
                Tracer.error("SessionManagerListener", "onSessionEnding");

            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                Tracer.error("SessionManagerListener", "onSessionResuming");

            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                Tracer.error("SessionManagerListener", "onSessionSuspended");

            }
        };
    }

    private void onApplicationConnected(CastSession mCastSession) {
        try {
            // Stored before loading, because initializeChromeCastContent and loadRemoteMedia read
            // the field rather than the parameter.
            this.mCastSession = mCastSession;
            player.setCastSession(this.mCastSession);
            initializeChromeCastContent();
            Tracer.error(getClass().getName(), "ApplicationConnected======" + mCastSession.getVolume());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onApplicationDisconnected(CastSession session) {
        try {
            Tracer.error(getClass().getName(), "ApplicationDisConnected======");
            // Remote position in milliseconds, left at 0 when there is no session or no remote
            // media client.
            long currentPosition = 0;
            if (session != null && session.getRemoteMediaClient() != null)
                currentPosition = session.getRemoteMediaClient().getApproximateStreamPosition();
            if (player != null) {
                player.setPlayingChromeCast(false);
                // A nonzero remote position moves local playback there, e.g. a receiver at 95000
                // ms resumes the phone at 95000 ms; with 0, the player resumes from where it was
                // paused.
                if (currentPosition != 0) {
                    player.resumeFromPosition(currentPosition);
                    player.resume();
                } else {
                    player.resume();
                }
            }
            if (castingInfoTV != null) {
                castingInfoTV.setVisibility(View.GONE);
            }
            // Also reached from onSessionEnded; the guards inside skip sessions that are already
            // disconnecting or disconnected.
            endChromecastSessionManually();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // end chromecast session
    public void endChromecastSessionManually() {
        if (activity == null)
            return;
        // Session ending is posted to the UI thread; passing true to endCurrentSession also stops
        // the receiver application.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sessionManager != null && sessionManager.getCurrentSession() != null && !sessionManager.getCurrentSession().isDisconnecting() && !sessionManager.getCurrentSession().isDisconnected()) {
                        sessionManager.endCurrentSession(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // initialize chrome cast content
    public void initializeChromeCastContent() {
        try {
            // Both a session and a non-empty URL are required; otherwise the method does nothing
            // and the local player is left untouched.
            if (mCastSession != null && !TextUtils.isEmpty(chromeCastContentUrl)) {
                // The receiver starts at the local position with autoplay, so playback continues
                // where the phone left off.
                loadRemoteMedia(this.chromeCastContentUrl, (int) player.getCurrentPosition(), true);
                if (player != null) {
                    player.pause();
                    // The flag is set here and cleared in onApplicationDisconnected.
                    player.setPlayingChromeCast(true);
                }
                if (castingInfoTV != null) {
                    // The label appears only when the device reports a non-empty friendly name;
                    // otherwise its visibility is left as it was.
                    if (mCastSession != null && mCastSession.getCastDevice() != null && !TextUtils.isEmpty(mCastSession.getCastDevice().getFriendlyName())) {
                        castingInfoTV.setVisibility(View.VISIBLE);
                        castingInfoTV.setText("Casting on " + mCastSession.getCastDevice().getFriendlyName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRemoteMedia(String videoUrl, int seekPosition, boolean autoplay) {
        try {
            if (mCastSession == null) {
                return;
            }
            if (videoUrl == null) {
                return;
            }
            // Drops everything from the first question mark on, e.g. "a/b.mp4?x=1" becomes
            // "a/b.mp4"; a URL without one is used whole.
            String urlArray[] = videoUrl.split("\\?");
            String url = urlArray[0];
            Tracer.error(getClass().getName(), "Chromecast url is " + url);

            final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient == null) {
                return;
            }
            remoteMediaClient
                    .addListener(new RemoteMediaClient.Listener() {
                        @Override
                        public void onStatusUpdated() {

                        }

                        @Override
                        public void onMetadataUpdated() {

                        }

                        @Override
                        public void onQueueStatusUpdated() {

                        }

                        @Override
                        public void onPreloadStatusUpdated() {

                        }

                        @Override
                        public void onSendingRemoteMediaRequest() {

                        }

                        @Override
                        public void onAdBreakStatusUpdated() {

                        }
                    });
            // seekPosition is the starting offset in milliseconds and autoplay decides whether
            // playback starts at once.
            remoteMediaClient.load(
                    buildMediaInfo(url), autoplay, seekPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MediaInfo buildMediaInfo(String contentUrl) {
        // Always typed as a movie, whatever the content actually is.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Title and subtitle are added only when non-empty, but an image is added whenever
        // contentHome is set.
        if (contentHome != null) {
            if (!TextUtils.isEmpty(contentHome.title))
                movieMetadata.putString(MediaMetadata.KEY_TITLE, contentHome.title);
            if (!TextUtils.isEmpty(contentHome.des))
                movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, contentHome.des);
            String imageUrl = ImageUtils.getFinalImageUrlThumbnail(contentHome);
            movieMetadata.addImage(
                    new WebImage(Uri.parse(imageUrl)));
        }
        if (player != null)
            player.getDuration();
        // Always declared as a buffered video/mp4 stream, whatever format the URL points to.
        return new MediaInfo.Builder(contentUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4").setMetadata(movieMetadata).build();
    }


}
