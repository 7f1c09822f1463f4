/*
 * An eagerly created singleton that builds call endpoint addresses by joining strings; no
 * separator is added, so host must end with "/".
 */
package unnamed;

/**
 * The backend's call addresses: the host followed by the path.
 */
public class CallUrls {

    private static final CallUrls instance = new CallUrls();

    public static CallUrls getInstance() {
        return instance;
    }

    /** Upload of a call's recording. */
    public String getCallUrl(String host) {
        // For example, a host ending in "/" gives that host followed directly by "call/upload".
        return host + "call/upload";
    }
}
