/*
 * Immutable carrier whose action decides which other field matters: like for "update_like",
 * followState for "update_follow", and neither for "update_discuss".
 */
package unnamed;

/**
 * Bus event from a trend's detail screen to the lists showing that trend, by list position.
 * action tells what changed: "update_like" (liked, or the like taken back), "update_discuss" (one
 * more comment) or "update_follow" (the poster's follow state, "Y" or "N").
 */
public class UpdateEvent {
    private final String action;
    private final int position;
    /**
     * Meaningful only for "update_like": true when liked, false when the like was taken back.
     */
    private final boolean like;
    /**
     * Holds "Y" or "N" for "update_follow".
     */
    private final String followState;

    public UpdateEvent(String action, int position, boolean like, String followState) {
        this.action = action;
        this.position = position;
        this.like = like;
        this.followState = followState;
    }

    public String getAction() {
        return action;
    }

    /** The trend's position in the list it was opened from; -1 for none. */
    public int getPosition() {
        return position;
    }

    public boolean isLike() {
        return like;
    }

    public String getFollowState() {
        return followState;
    }
}
