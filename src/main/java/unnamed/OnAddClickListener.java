/*
 * Callback fired when the add-photo cell is tapped; it takes no arguments.
 */
package unnamed;

public interface OnAddClickListener {
    void onAddClick();
}
