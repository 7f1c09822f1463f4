/*
 * Carries the url field the server returns for an uploaded attachment.
 */
package unnamed;

/** The server's answer to an uploaded attachment: where it now lives. */
public class AttachmentUploadResult {
    public String url;
}
