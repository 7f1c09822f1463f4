/*
 * Carries the remaining picture list, which the event keeps as given without copying it.
 */
package unnamed;

import java.util.List;

/**
 * Events about the pictures chosen for publishing.
 */
public class PhotoEvents {

    /** The chosen pictures after one was removed. */
    public static class PhotoEventUpdate {
        public final List<CoverItem> photos;

        public PhotoEventUpdate(List<CoverItem> photos) {
            this.photos = photos;
        }
    }
}
