/*
 * An immutable bus event whose only data is the scroll direction, fixed when the event is built
 * and read with isDown.
 */
package unnamed;

/**
 * Bus event of the video-trend grid: the list was scrolled down (true) or up (false) by a step,
 * for its host to hide or show its bars.
 */
public class ScrollDirectionEvent {
    private final boolean down;

    public ScrollDirectionEvent(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }
}
