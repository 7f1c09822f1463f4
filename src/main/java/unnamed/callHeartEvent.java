/*
 * Immutable bus event; the result is fixed at construction and read through isHeartbeatOk.
 */
package unnamed;

/** The answer to a call heartbeat: whether the server still holds the call. */
public class callHeartEvent {
    private final boolean heartbeatOk;

    public callHeartEvent(boolean heartbeatOk) {
        this.heartbeatOk = heartbeatOk;
    }

    public boolean isHeartbeatOk() {
        return heartbeatOk;
    }
}
