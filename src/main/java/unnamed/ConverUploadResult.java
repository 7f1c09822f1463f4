package unnamed;

/** The server's answer to an uploaded video: where the video and its cover picture now live. */
public class ConverUploadResult {
    public String url;
    public String converurl;
}
