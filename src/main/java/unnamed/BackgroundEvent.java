/*
 * Carries one flag posted by AppForegroundMonitor: false when the started-activity count falls to
 * zero, true when it rises from zero to one.
 */
package unnamed;

/**
 * Posted by AppForegroundMonitor when the app leaves or comes back to the foreground.
 * background is false when the app has just gone to the background (its last screen stopped):
 * the live pages then start their countdowns. It is true when a screen of the app shows again,
 * which cancels them.
 */
public class BackgroundEvent {
    public final boolean background;

    public BackgroundEvent(boolean background) {
        this.background = background;
    }
}
