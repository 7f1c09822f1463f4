/*
 * An immutable bus event whose only data is a tab name, set in the constructor and read back
 * through getTabName.
 */
package unnamed;

/**
 * Posted by HomeActivity when the current tab is tapped again: the page of that tab reloads.
 */
public class RefreshDataEvent {
    private final String tabName;

    public RefreshDataEvent(String tabName) {
        this.tabName = tabName;
    }

    /** "first", "shortvideo", "trends", "live", "videochat" or "me". */
    public String getTabName() {
        return tabName;
    }
}
