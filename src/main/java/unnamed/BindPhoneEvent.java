/*
 * An immutable event holding one phone-number string, set once in the constructor.
 */
package unnamed;

/** The user bound a phone number (getBindPhone), or "" when the binding did not go through. */
public class BindPhoneEvent {
    private final String bindPhone;

    public BindPhoneEvent(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindPhone() {
        return bindPhone;
    }
}
