/*
 * share first checks that WeChat is installed. If the content has an image URL, it loads the image
 * through Glide as a THUMB_SIZE square bitmap and then sends; with no image, or if loading fails,
 * it sends without a thumbnail. send builds a web-page message, picks the scene from shareType and
 * reports the transaction tag to onComplete. releaseResource detaches the API and drops the
 * activity; a send that happens after that returns without telling the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page (ContentType.WEBPAG) to WeChat through the WeChat OpenSDK under the given WeChat app id: to a chat
 * (ShareType.WECHAT) or to Moments (ShareType.WECHAT_FRIENDS). WeChat no longer reports whether the
 * user really shared, so a request that WeChat took counts as complete.
 */
public class WechatShareHelper {

    /** WeChat wants the thumbnail small: this side in pixels. */
    private static final int THUMB_SIZE = 120;

    /**
     * Only Glide uses it, to tie the thumbnail load to this activity.
     */
    private Activity activity;
    private IWXAPI api;

    public WechatShareHelper(Activity activity, String appId) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    public void share(final ShareContent content, final ShareListener listener) {
        if (!api.isWXAppInstalled()) {
            listener.onError(new Exception("WeChat is not installed"));
            return;
        }
        // Without an image URL the share goes out synchronously, inside this call.
        if (StringUtil.isEmpty(content.imageUrl)) {
            send(content, null, listener);
            return;
        }
        // The load finishes later through Glide's callbacks, so send may run after share has
        // returned. Either outcome still sends, so the listener is always reached unless the
        // helper was released first.
        Glide.with(activity).load(content.imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                send(content, resource, listener);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                send(content, null, listener);
            }
        });
    }

    private void send(ShareContent content, Bitmap thumb, ShareListener listener) {
        // After releaseResource api is null, so a thumbnail load that finishes late ends here
        // without calling the listener.
        if (api == null) {
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = content.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = content.title;
        message.description = content.content;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond count keeps the tag distinct for each request; onComplete
        // receives the same string, "webpage" followed by that count.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only WECHAT_FRIENDS goes to the timeline; any other shareType, WECHAT included, goes to
        // a chat.
        req.scene = content.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            listener.onComplete(req.transaction);
        } else {
            listener.onError(new Exception("WeChat did not take the share request"));
        }
    }

    /** Lets go of the WeChat handle and the activity. */
    public void releaseResource() {
        if (api != null) {
            // Detaches the SDK handle once; setting it to null makes a second release and any late
            // send do nothing.
            api.detach();
            api = null;
        }
        activity = null;
    }
}
