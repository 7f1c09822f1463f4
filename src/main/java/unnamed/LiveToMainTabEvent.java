/*
 * Immutable event carrying only the newly selected tab's name, set once by the constructor;
 * receivers compare it with the names listed at getTabName.
 */
package unnamed;

/**
 * Posted by HomeActivity when another tab is selected, so that pages can start or stop their
 * playback and timers.
 */
public class LiveToMainTabEvent {
    private final String tabName;

    public LiveToMainTabEvent(String tabName) {
        this.tabName = tabName;
    }

    /** The selected tab: "first", "shortvideo", "trends", "live", "videochat" or "me". */
    public String getTabName() {
        return tabName;
    }
}
