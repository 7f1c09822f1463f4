/*
 * At most one of these methods runs for each payment started through WechatPayHelper.
 */
package unnamed;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The outcome of a WeChat app payment.
 */
public interface WechatPayCallback {
    void onSuccess(PayResp resp);

    void onError(int errCode);

    void onCancel();

    /** WeChat is not installed, or too old to pay. */
    void onNotInstalled();
}
