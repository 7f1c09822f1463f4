/*
 * Immutable bus event; receivers read the public final isFloating directly.
 */
package unnamed;

/**
 * Asks the call screen to go to the background (isFloating false: the call goes on behind other
 * screens, not in the floating window).
 */
public class backOrFrontEvent {
    public final boolean isFloating;

    public backOrFrontEvent(boolean isFloating) {
        this.isFloating = isFloating;
    }
}
