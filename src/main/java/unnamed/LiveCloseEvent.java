/*
 * Immutable event with a room and a close reason, both set once by the constructor; a receiver
 * that gets roomId null has to work out the room itself.
 */
package unnamed;

import com.mm.michat.liveroom.constants.LiveConstants;

/**
 * Asks the "videochat" page to leave its take-two room. roomId is the room to close, or null when the
 * poster does not know it; closeType tells why (a call was answered, the app went to the
 * background, a forced close, ...).
 */
public class LiveCloseEvent {
    public final String roomId;
    public final LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType;

    public LiveCloseEvent(String roomId, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE closeType) {
        this.roomId = roomId;
        this.closeType = closeType;
    }

    @Override
    public String toString() {
        // Prints both fields for logs, e.g. roomId=null when the poster did not know the room.
        return "LiveCloseEvent{roomId=" + roomId + ", closeType=" + closeType + "}";
    }
}
