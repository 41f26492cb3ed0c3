package org.lanbenex.exo.player;

/**
 * A media player as its listeners see it: each callback names the player it comes from.
 */
public interface MediaPlayerController {

    interface OnPreparedListener {
        void onPrepared(MediaPlayerController player);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayerController player);
    }

    /**
     * what is a MediaPlayer info code, e.g. 701 buffering started, 702 buffering ended.
     */
    interface OnInfoListener {
        boolean onInfo(MediaPlayerController player, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayerController player, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayerController player, int percent);
    }
}
