/*
 * Mutable holder of an upload reply's two addresses; both are null until set.
 */
package unnamed;

/** The server's answer to an uploaded media file: where it now lives (and its small picture). */
public class MediaUploadResult {
    public String url;
    public String converurl;
}
