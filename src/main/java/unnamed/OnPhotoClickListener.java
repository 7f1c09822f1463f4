/*
 * Callback that receives the CoverItem of the tapped photo cell.
 */
package unnamed;

public interface OnPhotoClickListener {
    void onPhotoClick(CoverItem coverItem);
}
