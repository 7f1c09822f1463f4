/*
 * Wraps the values of one gift animation request in an immutable object for the bus. Its fields
 * are set once in the constructor and are only read through the getters.
 */
package unnamed;

import android.graphics.Bitmap;

/** Gift events on the bus. */
public class GiftEvents {

    /**
     * A gift to show over the screen whose class name is className: side 1 flies in from the
     * left, else from the right; giftNumber is the count (a number string, "" for one).
     */
    public static class GiftAnimationEvent {
        private final int side;
        private final String giftNumber;
        private final String className;
        /**
         * The picture to show, held exactly as passed; this event neither copies nor recycles it.
         */
        private final Bitmap bitmap;

        public GiftAnimationEvent(int side, String giftNumber, String className, Bitmap bitmap) {
            this.side = side;
            this.giftNumber = giftNumber;
            this.className = className;
            this.bitmap = bitmap;
        }

        public int getSide() {
            return side;
        }

        public String getGiftNumber() {
            return giftNumber;
        }

        public String getClassName() {
            return className;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
