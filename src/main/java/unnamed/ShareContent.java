/*
 * A plain holder of public fields with no checks or defaults; the caller fills it in before
 * sharing.
 */
package unnamed;

import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

/**
 * One thing to share: a page's title, text, link and image, what kind of content it is and where it
 * goes.
 */
public class ShareContent {
    public String content;
    public String title;
    public String url;
    public String imageUrl;
    public ContentType contentType;
    public ShareType shareType;
}
