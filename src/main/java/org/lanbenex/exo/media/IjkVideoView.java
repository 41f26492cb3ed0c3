/*
 * currentState records what the MediaPlayer is actually doing, and targetState records what the
 * caller last asked for. The two differ while preparing, which is what lets start and pause take
 * effect later. Every operation on mediaPlayer goes through isInPlaybackState, which rules out a
 * missing, idle, preparing or failed player. Each MediaPlayer callback sets the state and then
 * calls the matching outside listener with this view as the player.
 */
package org.lanbenex.exo.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.lanbenex.exo.player.MediaPlayerController;

/**
 * Video view: a SurfaceView over android.media.MediaPlayer. setVideoPath opens the player at once
 * (the picture joins when the surface exists); start, pause and seekTo given before the player is
 * prepared take effect when it is.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerController {

    private static final String TAG = "IjkVideoView";

    /**
     * ERROR, IDLE and PREPARING are the states where player calls are not allowed; the other
     * states allow them.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * A seek requested before preparation, in ms; 0 means none is pending.
     */
    private int seekWhenPrepared;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        // The surface can appear or vanish at any time, so the holder is stored and set on any
        // player that exists then, or handed to a player opened later.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clearing the holder and the display stops the player drawing to a destroyed
                // surface, while playback state is left as it is.
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        // A new path drops any pending seek from the previous video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // release(false) frees the old player but keeps targetState, so a start asked for before
        // or during opening still runs once preparation finishes.
        release(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; the player reaches PREPARED only through
            // preparedListener.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception ex) {
            // A bad path or an unreadable source is reported like a playback error.
            Log.w(TAG, "Unable to open content: " + uri, ex);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // A failed open goes through the same error path as a playback error, with a null
            // player and MEDIA_ERROR_UNKNOWN, and both states become ERROR.
            errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The state is set before anything else, so the listener and the calls below see a
            // playable player.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkVideoView.this);
            }
            if (seekWhenPrepared != 0) {
                // The player is now in a playback state, so this seeks at once and zeroes
                // seekWhenPrepared.
                seekTo(seekWhenPrepared);
            }
            // Start runs only if the caller's last request was start; a pause issued during
            // preparation leaves the video stopped.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // Both states become COMPLETED, so a start given before completion is not repeated.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkVideoView.this);
            }
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Returning false without an outside listener lets the MediaPlayer handle the info
            // itself.
            return onInfoListener != null && onInfoListener.onInfo(IjkVideoView.this, what, extra);
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // With no outside listener this returns false, and MediaPlayer then also calls its
            // completion listener.
            return onErrorListener != null && onErrorListener.onError(IjkVideoView.this, what, extra);
        }
    };

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void start() {
        // Calling start while preparing only records the request; onPrepared starts playback
        // later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // isPlaying is checked so an already paused or completed player only updates targetState.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Milliseconds; before the player is prepared the position is kept for then.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            // The position is passed to MediaPlayer in milliseconds, and any stale pending seek is
            // cleared.
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            // If several seeks arrive before preparation, only the last is kept.
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Milliseconds, or -1 before the player is prepared.
     */
    public int getDuration() {
        // MediaPlayer itself may report -1 when a stream has no known duration.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop() is allowed only once prepared, so a preparing or failed player is released
            // without it.
            if (isInPlaybackState()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // Unlike release(false), this always forgets a pending start.
            targetState = STATE_IDLE;
        }
    }

    /**
     * Frees the player; clearTargetState also forgets a pending start.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // reset() returns the player to its idle state before release frees it.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * PAUSED and PLAYBACK_COMPLETED count as playback states, so seek and start still work after
     * pausing or finishing.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }
}
