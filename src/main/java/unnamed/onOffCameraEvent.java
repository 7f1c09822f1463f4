/*
 * Immutable event carrying the command's JSON unparsed; the receiver parses it.
 */
package unnamed;

/**
 * The server's camera command for a call (cameraCommand's JSON: callid, userid, action,
 * countdown, text).
 */
public class onOffCameraEvent {
    private final String json;

    public onOffCameraEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
