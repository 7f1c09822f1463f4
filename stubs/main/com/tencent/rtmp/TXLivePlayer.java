// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK: nothing is
// decoded or rendered.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a URL by reporting begin, progress and end to its listener on the main Looper
 * (see StandInPlayback).
 */
public class TXLivePlayer {

    private ITXLivePlayListener listener;

    private final StandInPlayback playback = new StandInPlayback() {
        @Override
        void dispatch(int event, Bundle param) {
            if (listener != null) {
                listener.onPlayEvent(event, param);
            }
        }
    };

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    /** Starts playing url at once; type is the stream type, which the stand-in ignores. */
    public int startPlay(String url, int type) {
        return playback.start(url, true);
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
