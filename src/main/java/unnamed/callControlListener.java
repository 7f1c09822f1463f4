/*
 * Single callback that receives each call-bar action as an OperationType.
 */
package unnamed;

import com.mm.michat.call.entity.OperationType;

/** Hears the call bars' controls. */
public interface callControlListener {
    void onOperation(OperationType operation);
}
