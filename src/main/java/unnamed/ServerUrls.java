/*
 * Builds upload endpoints by appending a fixed path to the host the caller passes. The one shared
 * instance holds no state, so each result depends only on that argument.
 */
package unnamed;

/**
 * The backend's upload addresses: each is the host followed by the upload's path.
 */
public class ServerUrls {

    private static final ServerUrls instance = new ServerUrls();

    public static ServerUrls getInstance() {
        return instance;
    }

    /** Pictures and other media of the user. */
    public String getMediaUrl(String host) {
        // Nothing is inserted between the parts, so host needs its trailing slash: "h/" gives
        // "h/upload/media".
        return host + "upload/media";
    }

    /** Voice messages. */
    public String getVoiceUploadUrl(String host) {
        return host + "upload/voice";
    }

    /** Plain attachments. */
    public String getAttachmentUrl(String host) {
        return host + "upload/attachment";
    }

    /** Videos with their cover pictures. */
    public String getConverUrl(String host) {
        return host + "upload/conver";
    }

    /** A video and its cover picture in one request. */
    public String getConverFilesUrl(String host) {
        return host + "upload/converfiles";
    }
}
