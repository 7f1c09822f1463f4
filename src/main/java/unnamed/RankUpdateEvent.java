/*
 * A plain holder that a sender fills through the constructor and setters, and that a receiver
 * reads by eventType. The type is a free string, and nothing ties the other fields to it.
 */
package unnamed;

/**
 * Bus event of the rank and video screens. eventType tells what changed:
 * "update_video_data" (a played video's follow state or like count, by list position),
 * "update_mine_ranking" (my rank value for a rank category and menu type),
 * "update_select_index" (the rank pager changed page) and "refresh_live_list" (the follow
 * state of the last opened live room).
 */
public class RankUpdateEvent {
    private String eventType;
    /**
     * The list position of the item the event is about; 0 unless set.
     */
    private int position;
    private String followState;
    /**
     * Counts and rank values are kept as strings, exactly as set; nothing here parses or checks
     * them.
     */
    private String likeCount;
    private String rankCategory;
    private String menuType;
    private String rankValue;

    /**
     * Leaves every field null and position 0; eventType is then set with setEventType.
     */
    public RankUpdateEvent() {
    }

    /**
     * Sets only eventType; the other fields stay at their defaults until set.
     */
    public RankUpdateEvent(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** "Y" or "N". */
    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    /** The new like count, as the trend's evaluationok holds it. */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    /** The rank list's data type, e.g. "nvshen" or "fuhao". */
    public String getRankCategory() {
        return rankCategory;
    }

    public void setRankCategory(String rankCategory) {
        this.rankCategory = rankCategory;
    }

    /** The rank list's sub menu (time) type, e.g. "day" or "week". */
    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    /** My place in that list; "0" when I am not ranked. */
    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }
}
