/*
 * Carries the server's JSON text, unchanged, to whoever handles the forced-offline event.
 */
package unnamed;

/**
 * The server took the user's take-two session down; json may carry the "reason" to show.
 */
public class ForceOfflineEvent {
    public final String json;

    public ForceOfflineEvent(String json) {
        this.json = json;
    }
}
