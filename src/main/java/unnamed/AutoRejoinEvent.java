package unnamed;

/**
 * Asks the "videochat" page to enter its take-two room again when it is running on its own
 * (auto-run) and has lost the room.
 */
public class AutoRejoinEvent {
}
