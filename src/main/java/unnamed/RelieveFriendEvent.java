package unnamed;

/**
 * Posted when the viewer ended a relation with another user (RelieveFriendlyDialog).
 */
public class RelieveFriendEvent {
}
