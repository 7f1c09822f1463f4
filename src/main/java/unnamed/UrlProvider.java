/*
 * One shared instance appends the media upload path to a host.
 */
package unnamed;

/**
 * The backend's address for media files: the host followed by the path.
 */
public class UrlProvider {

    private static final UrlProvider instance = new UrlProvider();

    public static UrlProvider getInstance() {
        return instance;
    }

    public String getUrl(String host) {
        // No separator is added, so host must already end with a slash.
        return host + "upload/mediafile";
    }
}
