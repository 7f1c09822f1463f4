package unnamed;

/**
 * A picture chosen for publishing; coverUrl is its local file path.
 */
public class CoverItem {
    public String coverUrl;

    public CoverItem(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
