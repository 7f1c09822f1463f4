/*
 * Immutable event holding the raw JSON text; the receiver parses userId and camera_status itself.
 */
package unnamed;

/** The other side of a call turned its camera off or on: JSON {userId, camera_status}. */
public class cameraEvent {
    public final String json;

    public cameraEvent(String json) {
        this.json = json;
    }
}
