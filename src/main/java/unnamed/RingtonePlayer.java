/*
 * Plays sounds through one MediaPlayer held in a static field. play stops any current sound,
 * builds a new player, prepares it asynchronously and starts it once it is ready. The completion
 * listener, the error listener and a failed setup all release the player and report to the
 * callback with the caller's index. Every method locks the class, so play, stop and the listeners
 * never change player at the same time.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound at a time (a ringtone or a voice memo, from a path or URL) with a MediaPlayer.
 * A new play or stop ends the one before.
 */
public class RingtonePlayer {

    private static MediaPlayer player;

    /** Plays path from its start; callback hears of its end or failure with index. */
    public static synchronized void play(String path, final int index, final PlayerCallback callback) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                release(mp);
                callback.onComplete(index);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                release(mp);
                callback.error(index);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            release(mp);
            callback.error(index);
        }
    }

    /** Stops and frees the sound that is playing, if any. */
    public static synchronized void stop() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mp.release();
        }
    }

    private static synchronized void release(MediaPlayer mp) {
        // A late callback from a player that a newer play already replaced must not clear the
        // newer one.
        if (player == mp) {
            player = null;
        }
        mp.release();
    }
}
