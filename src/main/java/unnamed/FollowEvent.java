/*
 * Two immutable event objects for the bus: Follow carries a change of follow state for one user,
 * and Like a change of like state for one trend. Each also carries the row position it refers to.
 * All fields are set once in the constructors and read through the getters or the public id
 * fields.
 */
package unnamed;

/**
 * Bus events about following a user and liking a trend.
 */
public class FollowEvent {

    /**
     * The user was followed (follow true) or unfollowed. position is the row in the poster's
     * trends list, or -1 when the follow was made outside such a list.
     */
    public static class Follow {
        public final String userid;
        /**
         * Read through getPosition; it is -1 whenever the two-argument constructor was used.
         */
        private final int position;
        private final boolean follow;

        public Follow(String userid, int position, boolean follow) {
            this.userid = userid;
            this.position = position;
            this.follow = follow;
        }

        /**
         * Delegates to the full constructor with -1 as the position.
         */
        public Follow(String userid, boolean follow) {
            this(userid, -1, follow);
        }

        public int getPosition() {
            return position;
        }

        public boolean isFollow() {
            return follow;
        }
    }

    /**
     * The trend trendid, at position of the poster's trends list, was liked (like true) or
     * unliked; likeCount is its new count.
     */
    public static class Like {
        public final String trendid;
        private final int position;
        private final boolean like;
        /**
         * Kept as the text it was given, never parsed; getLikeCount returns it unchanged.
         */
        private final String likeCount;

        public Like(String trendid, int position, boolean like, String likeCount) {
            this.trendid = trendid;
            this.position = position;
            this.like = like;
            this.likeCount = likeCount;
        }

        public int getPosition() {
            return position;
        }

        public boolean isLike() {
            return like;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }
}
