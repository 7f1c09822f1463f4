/*
 * An immutable event holding one flag, set by the constructor and read through isHide.
 */
package unnamed;

/**
 * Asks the home page to hide its ad banner (hide) or to show it again (!hide).
 */
public class HideMainAdWebEvent {
    private final boolean hide;

    public HideMainAdWebEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
