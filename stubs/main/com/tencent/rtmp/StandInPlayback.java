// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), not the real SDK: nothing is
// decoded or rendered.
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The playback clock both stand-in players share. A started URL "plays" for DURATION seconds:
 * first frame, begin and progress 0, then one progress event a second on the main Looper, then
 * the end event.
 */
abstract class StandInPlayback {

    /** Length in seconds of every stand-in video. */
    static final int DURATION = 15;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private boolean playing;
    /** True once the first frame of the current URL has been reported. */
    private boolean begun;
    private int progress;
    /** Bumped on every start, pause and resume, so events of an older run are dropped. */
    private int generation;

    private final Runnable begin = new Runnable() {
        @Override
        public void run() {
            int gen = generation;
            begun = true;
            fire(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME);
            if (gen != generation) {
                return;
            }
            fire(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
            if (gen != generation) {
                return;
            }
            fire(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            if (gen == generation) {
                handler.postDelayed(tick, 1000);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int gen = generation;
            progress++;
            fire(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
            if (gen != generation) {
                return;
            }
            if (progress >= DURATION) {
                playing = false;
                generation++;
                fire(TXLiveConstants.PLAY_EVT_PLAY_END);
            } else {
                handler.postDelayed(tick, 1000);
            }
        }
    };

    /** Hands one event to the player's listener, if it has one. */
    abstract void dispatch(int event, Bundle param);

    private void fire(int event) {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, progress);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, DURATION);
        dispatch(event, param);
    }

    int start(String playUrl, boolean autoPlay) {
        stop();
        url = playUrl;
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    void pause() {
        playing = false;
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    /** Continues a paused run; a run that ended or was only loaded starts from the beginning. */
    void resume() {
        if (url == null || playing) {
            return;
        }
        playing = true;
        generation++;
        if (!begun || progress >= DURATION) {
            progress = 0;
            handler.post(begin);
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    int stop() {
        pause();
        url = null;
        begun = false;
        progress = 0;
        return 0;
    }

    boolean isPlaying() {
        return playing;
    }

    String getUrl() {
        return url;
    }
}
