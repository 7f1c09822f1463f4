/*
 * Carries the room's id, fixed at construction, to whoever handles the removal.
 */
package unnamed;

/** The user was put out of the chat room roomid (e.g. the connection dropped). */
public class QuitChatRoomEvent {
    public final String roomid;

    public QuitChatRoomEvent(String roomid) {
        this.roomid = roomid;
    }
}
