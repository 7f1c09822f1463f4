/*
 * Carries the token as given, fixed at construction; getToken returns null if the event was built
 * with null.
 */
package unnamed;

/** A push channel gave this device its token (registration id). */
public class PushTokenEvent {
    private final String token;

    public PushTokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
