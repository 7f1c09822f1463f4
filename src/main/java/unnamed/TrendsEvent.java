/*
 * Carries immutable values to bus listeners: the outer event pairs a trend id with an unlock flag,
 * and the nested Delete pairs a trend id with the list row to drop.
 */
package unnamed;

/**
 * Bus events about trends. The event itself tells that the trend with the given id was unlocked
 * (or not); Delete tells that the trend with the given id, at a list position, was deleted.
 */
public class TrendsEvent {
    private final String id;
    private final boolean unlocked;

    public TrendsEvent(String id, boolean unlocked) {
        this.id = id;
        this.unlocked = unlocked;
    }

    /** The trend's trendid. */
    public String getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /** The trend trendid, at position of the poster's list, was deleted. */
    public static class Delete {
        private final String trendid;
        /**
         * The row index in the poster's list as it stood when the trend was deleted.
         */
        private final int position;

        public Delete(String trendid, int position) {
            this.trendid = trendid;
            this.position = position;
        }

        public String getTrendid() {
            return trendid;
        }

        public int getPosition() {
            return position;
        }
    }
}
