/*
 * An immutable event object holding a single type string, which is fixed when the event is built.
 */
package unnamed;

/**
 * Posted when the viewer's friendships changed (RelieveFriendlyDialog sends "all" after ending
 * one).
 */
public class RefreshFriendEvent {

    /** Which friendships changed ("all"). */
    private final String type;

    public RefreshFriendEvent(String type) {
        this.type = type;
    }
}
