// Stand-in for the OPPO push SDK (ColorOS push), under the names the app calls it by; not the real
// SDK: no push server is reached.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The OPPO push client. Registering makes up a registration id and answers onRegister(0, id) on
 * the main Looper; unregistering drops it and answers onUnRegister(0).
 */
public class OppoPushManager {

    private static final OppoPushManager INSTANCE = new OppoPushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OppoPushCallback callback;
    private String registerId;

    public static OppoPushManager getInstance() {
        return INSTANCE;
    }

    /** OPPO push runs on OPPO phones only. */
    public static boolean isSupportPush(Context context) {
        // Only the manufacturer is checked here, whereas the real SDK checks for the device's push
        // service.
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void register(Context context, String appKey, String appSecret, final OppoPushCallback callback) {
        this.callback = callback;
        // Repeat registrations get the same made-up id until unregister clears it.
        if (registerId == null) {
            registerId = UUID.randomUUID().toString();
        }
        final String id = registerId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(0, id);
            }
        });
    }

    public void unregister() {
        registerId = null;
        final OppoPushCallback callback = this.callback;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnRegister(0);
                }
            });
        }
    }
}
