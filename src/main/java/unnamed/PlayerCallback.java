/*
 * Reports how a playback ended, normally or with an error.
 */
package unnamed;

/**
 * The end of a RingtonePlayer playback; index is the one given to play.
 */
public interface PlayerCallback {

    void onComplete(int index);

    void error(int index);
}
