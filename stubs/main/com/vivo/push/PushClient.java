// Stand-in for the vivo push SDK (com.vivo.push), not the real SDK: no push server is reached.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The vivo push client. Turning push on makes up a registration id and answers 0 on the main
 * Looper; turning it off drops the id and answers 0.
 */
public class PushClient {

    private static PushClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String regId;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /**
     * Always true here, while the vivo SDK reports whether the device supports its push service.
     */
    public boolean isSupport() {
        return true;
    }

    public void initialize() {
        initialized = true;
    }

    /** Answers 0 with a registration id, or 1 when initialize was not called. */
    public void turnOnPush(final IPushActionListener listener) {
        final int state;
        if (initialized) {
            if (regId == null) {
                regId = UUID.randomUUID().toString();
            }
            state = 0;
        } else {
            state = 1;
        }
        answer(listener, state);
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        answer(listener, 0);
    }

    /** The registration id, or null while push is off. */
    public String getRegId() {
        return regId;
    }

    private void answer(final IPushActionListener listener, final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
    }
}
