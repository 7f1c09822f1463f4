/*
 * Static helper, so init must run before either startWxPay, since api is set only there. A payment
 * stores its callback in pending and sends the PayReq. The answer comes later through onResp,
 * which clears pending and picks a method by errCode: ERR_OK goes to onSuccess, ERR_USER_CANCEL to
 * onCancel, and any other code to onError. Only one payment can wait at a time. Starting a second
 * one replaces the first callback, which then never hears back.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payments through the WeChat OpenSDK, under the app id PayConfigManager holds. WeChat
 * answers a payment to the app's WeChat entry screen, which hands the answer to onResp.
 */
public class WechatPayHelper {

    /**
     * Null until init; every other method uses it without checking.
     */
    private static IWXAPI api;
    /** The callback of the payment WeChat has not answered yet. */
    private static WechatPayCallback pending;

    /** Connects to WeChat under the current app id; call again after the app id changed. */
    public static void init(Context context) {
        String appId = PayConfigManager.getInstance().getAppId();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /** Sends an app payment to WeChat; without WeChat the callback hears onNotInstalled. */
    public static void startWxPay(PayReq req, WechatPayCallback callback) {
        if (!api.isWXAppInstalled()) {
            callback.onNotInstalled();
            return;
        }
        // Set before sending; if WeChat refuses the request it is cleared again, so the failure is
        // reported once, here, and a later onResp finds nothing.
        pending = callback;
        if (!api.sendReq(req)) {
            pending = null;
            callback.onError(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    /** Opens a WeChat mini program (it pays there); nothing comes back. */
    public static void startWxPay(WXLaunchMiniProgram.Req req) {
        // Without WeChat installed this does nothing and gives the caller no sign.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        }
    }

    /** WeChat's answer to the pending payment. */
    public static void onResp(BaseResp resp) {
        WechatPayCallback callback = pending;
        // Cleared before the callback runs, so each answer is delivered at most once. An answer
        // with nothing pending, such as one after a mini-program launch, is dropped.
        pending = null;
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast relies on a successful answer being a PayResp.
            callback.onSuccess((PayResp) resp);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(resp.errCode);
        }
    }
}
