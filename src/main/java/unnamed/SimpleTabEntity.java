/*
 * An immutable TabEntity: the constructor fixes the title and both icon resource ids, and the
 * getters return them unchanged, so a tab's look cannot change after it is built.
 */
package unnamed;

/**
 * A tab with a title and its two icons (0 for none).
 */
public class SimpleTabEntity implements TabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public SimpleTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
