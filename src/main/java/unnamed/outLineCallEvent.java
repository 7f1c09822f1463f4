/*
 * Immutable event naming, by userId, the user who went offline.
 */
package unnamed;

/** A user went offline while in a call with this side. */
public class outLineCallEvent {
    public final String userId;

    public outLineCallEvent(String userId) {
        this.userId = userId;
    }
}
