/*
 * An immutable event pairing a user id with whether that user is now blocked; both fields are
 * final and public.
 */
package unnamed;

/**
 * Posted when a user was added to (blocked true) or removed from my blacklist.
 */
public class BlacklistChangeEvent {
    public final String userid;
    public final boolean blocked;

    public BlacklistChangeEvent(String userid, boolean blocked) {
        this.userid = userid;
        this.blocked = blocked;
    }
}
