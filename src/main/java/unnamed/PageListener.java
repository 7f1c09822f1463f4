/*
 * Only declares the callback type; no state or logic lives here.
 */
package unnamed;

/**
 * The listener of PageSnapHelper.
 */
public class PageListener {

    public interface OnPageChangeListener {
        /** The list came to rest on the item at pageIndex, another one than before. */
        void onPageSelected(int pageIndex);
    }
}
