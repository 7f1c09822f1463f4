/*
 * Plays a sound file through a fresh MediaPlayer on each play call, always stopping and releasing
 * the previous one first, so at most one player exists. The optional Listener hears start, end and
 * stop. The completion and error listeners are passed per call to play. stop may be called at any
 * time and does nothing when idle.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Plays one sound file at a time through a MediaPlayer and tells its listener when playback
 * starts, reaches the end, and is stopped.
 */
public class AudioPlayer {

    /**
     * Null while idle; play sets it, and stop or a failed open clears it.
     */
    private MediaPlayer player;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Stops what is playing and plays the file at path. onCompletion hears the end of the file,
     * after the listener's onPlayEnd; onError gets the player's errors. A file that cannot be
     * opened goes to onError as MEDIA_ERROR_UNKNOWN.
     */
    public void play(String path, final MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        // Releases any current player first, which also fires onPlayStop for it.
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPlayEnd();
                }
                if (onCompletion != null) {
                    onCompletion.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(onError);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            AppLog.warn("AudioPlayer: cannot play " + path + " " + e);
            // The field is cleared before release so that a later stop does not touch the released
            // player; onPlayStart is not fired for the failed file.
            MediaPlayer failed = player;
            player = null;
            failed.release();
            if (onError != null) {
                onError.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    /** Stops and releases the player, if one is playing, and tells the listener. */
    public void stop() {
        if (player == null) {
            return;
        }
        MediaPlayer stopped = player;
        // Cleared first so that the listener's onPlayStop, or a nested call, already sees no
        // player.
        player = null;
        try {
            // stop throws IllegalStateException in some player states; the exception is logged and
            // release still runs.
            stopped.stop();
        } catch (IllegalStateException e) {
            AppLog.warn("AudioPlayer: stop " + e);
        }
        stopped.release();
        if (listener != null) {
            listener.onPlayStop();
        }
    }

    public interface Listener {
        void onPlayStart();

        /** The file played to its end. */
        void onPlayEnd();

        void onPlayStop();
    }
}
