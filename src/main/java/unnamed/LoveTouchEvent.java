/*
 * Immutable wrapper of one MotionEvent; receivers read its action through getMotionEvent, e.g. to
 * tell a press from a release.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * A touch on a short video's touch layer, for a page that toggles playback on the press.
 */
public class LoveTouchEvent {
    private final MotionEvent motionEvent;

    public LoveTouchEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
