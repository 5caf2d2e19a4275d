// Stand-in for the maker's player SDK view SolraRioPlayer: a plain view that decodes nothing and
// opens no network connection. It shows a black area with the content type, playback state and
// content address, and a control bar with Play/Pause and Menu buttons. It keeps a player's state:
// preparePlayer() reports onPlayerReady(content path) from the main looper, as a real player
// reports asynchronously; the position advances with the clock while playing; the track lists hold
// a few plain choices, and the selected positions are the public fields (the track menu writes them).
package com.solrario.multitvplayersdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastSession;
import com.solrario.multitvplayersdk.interfaces.MenuClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SolraRioPlayer extends FrameLayout {

    public enum ContentType {
        LIVE,
        VOD
    }

    public interface SolraRioPlayerListner {
        /** The control bar was shown (View.VISIBLE) or hidden (View.GONE). */
        void onControllerVisibilityChanges(int visibility);

        /** The user pressed the Play/Pause button. */
        void onPlayClick();

        /** The content ended and the next one should play. */
        void onPlayNextVideo();

        /** The content given by setContentFilePath is prepared; the argument is that path. */
        void onPlayerReady(String contentPath);
    }

    // Tracks of the prepared content (empty until the player is ready): quality, audio, subtitles.
    public List<String> availableResolutionContainerList = new ArrayList<>();
    public List<String> availableAudioTracksList = new ArrayList<>();
    public List<String> availableSrtTracksList = new ArrayList<>();
    // Index of the chosen entry in the matching list.
    public int resolutionSelectedItemPosition;
    public int audioSelectedItemPosition;
    public int srtSelectedItemPosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView stateView;
    private LinearLayout controller;
    private Button playPauseButton;

    private String contentFilePath;
    private ContentType contentType;
    private String keyToken;
    private SolraRioPlayerListner solraRioPlayerListner;
    private MenuClickListener menuClickListener;
    private CastSession castSession;
    private boolean playingChromeCast;

    private boolean preparing;
    private boolean prepared;
    private boolean released;
    private boolean playing;
    private boolean backgrounded;
    private boolean resumeOnForeground;
    // Position reached when playback last stopped, and the clock time playback last started.
    private long positionMs;
    private long playingSinceMs;

    public SolraRioPlayer(Context context) {
        super(context);
        init(context);
    }

    public SolraRioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        controller = new LinearLayout(context);
        controller.setOrientation(LinearLayout.HORIZONTAL);
        controller.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(0x80000000);

        playPauseButton = new Button(context);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    pause();
                } else {
                    resume();
                }
                if (solraRioPlayerListner != null) {
                    solraRioPlayerListner.onPlayClick();
                }
            }
        });
        controller.addView(playPauseButton);

        Button menuButton = new Button(context);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick();
                }
            }
        });
        controller.addView(menuButton);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // A tap on the picture shows or hides the control bar, as players do.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                controller.setVisibility(visibility);
                if (solraRioPlayerListner != null) {
                    solraRioPlayerListner.onControllerVisibilityChanges(visibility);
                }
            }
        });
        showState();
    }

    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
        showState();
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
        showState();
    }

    /** The key of protected streams; nothing is fetched here, so it is only kept. */
    public void setKeyToken(String keyToken) {
        this.keyToken = keyToken;
    }

    public void setSolraRioPlayerListner(SolraRioPlayerListner solraRioPlayerListner) {
        this.solraRioPlayerListner = solraRioPlayerListner;
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /** This stand-in draws no brightness control, so there is none to hide. */
    public void hideBrightnessIcon() {
    }

    /**
     * Prepares the content set by setContentFilePath. Once ready (on the main looper) the track
     * lists hold their choices, the first of each is selected, the position is 0 and the listener
     * gets onPlayerReady(content path). Playback starts with start(true).
     */
    public void preparePlayer() {
        handler.removeCallbacksAndMessages(null);
        released = false;
        prepared = false;
        preparing = true;
        playing = false;
        positionMs = 0;
        showState();
        final String contentPath = contentFilePath;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No stream is read, so every content offers the same plain tracks.
                availableResolutionContainerList = new ArrayList<>(Arrays.asList("Auto", "720p", "480p"));
                availableAudioTracksList = new ArrayList<>(Arrays.asList("Default"));
                availableSrtTracksList = new ArrayList<>(Arrays.asList("Off", "English"));
                resolutionSelectedItemPosition = 0;
                audioSelectedItemPosition = 0;
                srtSelectedItemPosition = 0;
                preparing = false;
                prepared = true;
                showState();
                if (solraRioPlayerListner != null) {
                    solraRioPlayerListner.onPlayerReady(contentPath);
                }
            }
        });
    }

    /** Starts playback of the prepared content when playWhenReady, else leaves it paused. */
    public void start(boolean playWhenReady) {
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            resume();
        } else {
            pause();
        }
    }

    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
        }
        showState();
    }

    /** Plays on from the current position, unless not prepared, released or playing on a Cast device. */
    public void resume() {
        if (prepared && !released && !playingChromeCast && !playing) {
            playingSinceMs = SystemClock.elapsedRealtime();
            playing = true;
        }
        showState();
    }

    /** Moves to positionMs and plays on from there. */
    public void resumeFromPosition(long positionMs) {
        this.positionMs = positionMs;
        playingSinceMs = SystemClock.elapsedRealtime();
        resume();
    }

    /** Position in milliseconds. */
    public long getCurrentPosition() {
        if (playing) {
            return positionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
        }
        return positionMs;
    }

    /** Length in milliseconds; no media is read here, so the length is unknown: 0. */
    public long getDuration() {
        return 0;
    }

    /**
     * Going to the background pauses playback; coming back plays on when it was playing when it
     * went.
     */
    public void setBackgrounded(boolean backgrounded) {
        if (backgrounded == this.backgrounded) {
            return;
        }
        this.backgrounded = backgrounded;
        if (backgrounded) {
            resumeOnForeground = playing;
            pause();
        } else if (resumeOnForeground) {
            resumeOnForeground = false;
            resume();
        }
    }

    public void setCastSession(CastSession castSession) {
        this.castSession = castSession;
    }

    /** While true the content plays on a Cast device and resume() leaves local playback paused. */
    public void setPlayingChromeCast(boolean playingChromeCast) {
        this.playingChromeCast = playingChromeCast;
        showState();
    }

    /** Stops playback and drops the prepared content; preparePlayer() starts again. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        pause();
        preparing = false;
        prepared = false;
        released = true;
        showState();
    }

    // Public: the hosting activity passes its configuration changes on to the player.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showState() {
        String state;
        if (released) {
            state = "Released";
        } else if (playingChromeCast) {
            state = "Playing on a Cast device";
        } else if (preparing) {
            state = "Preparing";
        } else if (!prepared) {
            state = "Idle";
        } else {
            state = playing ? "Playing" : "Paused";
        }
        StringBuilder text = new StringBuilder();
        if (contentType != null) {
            text.append(contentType.name()).append(" - ");
        }
        text.append(state);
        if (contentFilePath != null) {
            text.append('\n').append(contentFilePath);
        }
        stateView.setText(text);
        playPauseButton.setText(playing ? "Pause" : "Play");
    }
}
