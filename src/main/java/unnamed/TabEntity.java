/*
 * A tab layout reads each tab's title and icon ids through these getters.
 */
package unnamed;

/**
 * One tab of a CommonTabLayout: its title and its icons when selected and not (0 for none).
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
