/*
 * Keeps one process-wide app id in an eagerly created instance. setAppId replaces it without
 * checks, null included, and getAppId returns the latest value, or DEFAULT_APP_ID until the first
 * set.
 */
package unnamed;

/**
 * The WeChat app id that payments and pay shares go through: the app's own (DEFAULT_APP_ID)
 * unless an order names another.
 */
public class PayConfigManager {

    /** The app's own WeChat app id; this build is registered with none, so it is empty. */
    public static final String DEFAULT_APP_ID = "";

    private static final PayConfigManager instance = new PayConfigManager();

    private String appId = DEFAULT_APP_ID;

    public static PayConfigManager getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
