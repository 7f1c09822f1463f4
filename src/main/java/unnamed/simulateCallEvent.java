/*
 * Immutable event carrying the SimulateCallVideoModel as received; readers take its info field
 * directly.
 */
package unnamed;

import com.mm.michat.call.model.SimulateCallVideoModel;

/** A simulated call's status (timeout, reject, cancel) that the other side sent. */
public class simulateCallEvent {
    public final SimulateCallVideoModel info;

    public simulateCallEvent(SimulateCallVideoModel info) {
        this.info = info;
    }
}
