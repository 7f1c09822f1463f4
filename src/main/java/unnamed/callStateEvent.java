/*
 * Immutable event value: status, callid and reason are fixed in the constructor and read directly
 * as public final fields by whoever receives the event.
 */
package unnamed;

/**
 * A change of the current call, posted by callManager: status 3 connected, 4 ended before it
 * connected (cancelled, rejected), 6 hung up by the other side while connected. reason is the
 * call SDK's end reason.
 */
public class callStateEvent {
    public final int status;
    public final int callid;
    public final int reason;

    public callStateEvent(int status, int callid, int reason) {
        this.status = status;
        this.callid = callid;
        this.reason = reason;
    }
}
