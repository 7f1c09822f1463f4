/*
 * One shared timestamp held in memory only, starting at 0 and lost when the process ends.
 */
package unnamed;

/** When the live list was last loaded from the server (ms since the epoch, 0 for never). */
public class LoadTimeStore {

    private static final LoadTimeStore instance = new LoadTimeStore();
    private long lastLoadTime;

    public static LoadTimeStore getInstance() {
        return instance;
    }

    public void setLastLoadTime(long time) {
        lastLoadTime = time;
    }
}
