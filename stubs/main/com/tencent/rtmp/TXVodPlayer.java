// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK: nothing is
// decoded, cached or rendered.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a video URL by reporting first frame, begin, progress and end to its listener on the
 * main Looper (see StandInPlayback). With auto-play off, startPlay only loads the URL and
 * resume plays it.
 */
public class TXVodPlayer {

    private ITXVodPlayListener listener;
    private boolean autoPlay = true;

    private final StandInPlayback playback = new StandInPlayback() {
        @Override
        void dispatch(int event, Bundle param) {
            if (listener != null) {
                listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Same listener as setVodListener. */
    public void setPlayListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int startPlay(String url) {
        return playback.start(url, autoPlay);
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    /** The URL started last, or null after stopPlay. */
    public String getPlayUrl() {
        return playback.getUrl();
    }

    public void pause() {
        playback.pause();
    }

    public void resume() {
        playback.resume();
    }

    public int stopPlay(boolean clearLastFrame) {
        return playback.stop();
    }
}
