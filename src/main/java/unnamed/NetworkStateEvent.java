/*
 * Immutable event whose connected flag is final, so each change in the network posts a new
 * instance.
 */
package unnamed;

/**
 * Bus event: the device's network came up (connected) or went down.
 */
public class NetworkStateEvent {
    private final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
