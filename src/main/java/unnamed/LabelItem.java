/*
 * Read-only holder of one label's name and icon address; with no setters here, both stay null
 * until filled from outside.
 */
package unnamed;

/**
 * A label of the square's top row, as the server sends it: its name and its icon's address.
 */
public class LabelItem {
    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
