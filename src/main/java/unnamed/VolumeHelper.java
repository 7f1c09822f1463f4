/*
 * Moves the voice-call stream by one step, not the media stream, and FLAG_SHOW_UI makes the system
 * show its volume panel each time.
 */
package unnamed;

import android.media.AudioManager;

/** The volume keys during a call: they change the voice-call volume and show the volume bar. */
public class VolumeHelper {

    public static void volumeUp(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void volumeDown(AudioManager audioManager) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }
}
