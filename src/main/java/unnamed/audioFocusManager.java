/*
 * Lazily created singleton. It asks the system for audio focus with itself as the focus listener,
 * and passes every focus change to each listener it holds. The AudioManager is fetched from the
 * application each time, so no Context is kept. release abandons the focus and empties the
 * listener list, so the next call must add its listeners again.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the audio focus for a call: setStreamType asks for it on a stream, and every change of
 * it goes to the listeners added; release gives it back.
 */
public class audioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private static audioFocusManager instance;

    /**
     * Duplicates are kept, so a listener added twice hears each change twice.
     */
    private final List<AudioManager.OnAudioFocusChangeListener> listeners = new ArrayList<>();

    /**
     * synchronized so that two threads calling first cannot create two instances.
     */
    public static synchronized audioFocusManager getInstance() {
        if (instance == null) {
            instance = new audioFocusManager();
        }
        return instance;
    }

    private AudioManager audioManager() {
        return (AudioManager) MiChatApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    public void addListener(AudioManager.OnAudioFocusChangeListener listener) {
        listeners.add(listener);
    }

    /** Asks for the audio focus on streamType (an AudioManager.STREAM_* value) for a while. */
    public void setStreamType(int streamType) {
        // Asks for temporary focus; the result of the request is ignored, so a refused request
        // goes unreported and later changes still arrive.
        audioManager().requestAudioFocus(this, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** Gives the focus back and forgets the listeners. */
    public void release() {
        audioManager().abandonAudioFocus(this);
        listeners.clear();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Iterating over a copy lets a listener call addListener or release during delivery
        // without a ConcurrentModificationException.
        for (AudioManager.OnAudioFocusChangeListener listener : new ArrayList<>(listeners)) {
            listener.onAudioFocusChange(focusChange);
        }
    }
}
