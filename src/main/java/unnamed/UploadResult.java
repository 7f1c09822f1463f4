package unnamed;

/**
 * The server's reply to an uploaded photo: where the picture now lives.
 */
public class UploadResult {

    /** The full picture. */
    public String url;
    /** The smaller picture, when one was asked for. */
    public String converurl;
}
