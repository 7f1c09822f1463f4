/*
 * Immutable event with one final field, the closed room's group id, set once by the constructor.
 */
package unnamed;

/** The live room whose group is groupId (its room_id) has closed: the live list drops it. */
public class LiveExitEvent {
    public final String groupId;

    public LiveExitEvent(String groupId) {
        this.groupId = groupId;
    }
}
