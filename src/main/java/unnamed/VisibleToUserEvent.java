/*
 * Immutable event holding the name of the newly shown tab, fixed in the constructor.
 */
package unnamed;

/**
 * Posted by HomeActivity when another tab is selected: the page of that tab is now shown.
 */
public class VisibleToUserEvent {
    private final String position;

    public VisibleToUserEvent(String position) {
        this.position = position;
    }

    /** The shown tab's name ("first", "shortvideo", "trends", "live", "videochat" or "me"). */
    public String getPosition() {
        return position;
    }
}
