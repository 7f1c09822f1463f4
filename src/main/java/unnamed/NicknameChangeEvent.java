/*
 * Immutable event carrying only the new name and no user id, so a receiver must already know whose
 * name changed.
 */
package unnamed;

/**
 * Posted when the name shown for a user changes (the viewer set a memo name for them).
 */
public class NicknameChangeEvent {

    private final String nickname;

    public NicknameChangeEvent(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
