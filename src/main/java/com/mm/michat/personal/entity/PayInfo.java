/*
 * Holds one order from the server and turns it into WeChat SDK requests. getWeixinPayReq copies
 * the app-pay fields into a PayReq, and getwxXiaochengxuPayReq copies username and path into a
 * request that launches a mini program. Which fields are filled depends on paymode.
 */
package com.mm.michat.personal.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * An order the server created: how to pay it (paymode, the Alipay order string in data, the WeChat
 * app-pay fields or an H5 page in mweb_url) and, for the share and mini-program modes, the page
 * to share or the mini program to open.
 */
public class PayInfo {

    public String paymode;
    /** The URL-encoded Alipay order string, or the Alipay H5 page for "alipaywap". */
    public String data;
    public String out_trade_no;
    /** The WeChat app id the order belongs to; empty means the app's own. */
    public String appid;
    public String mweb_url;
    public String referrer;
    public String body;
    public String title;
    public String url;
    public String imgurl;

    // WeChat app pay
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * The JSON key is "package", which is a Java keyword, so the field takes another name and Gson
     * maps the key to it through this annotation.
     */
    @SerializedName("package")
    public String packageValue;
    public String sign;

    // WeChat mini program: its original id and the page to open
    public String username;
    public String path;

    /** The WeChat app-pay request of the order. */
    public static PayReq getWeixinPayReq(PayInfo info) {
        PayReq req = new PayReq();
        // Copies the fields as they stand, nulls included. The order's sign covers these values,
        // so none of them may be changed on the way.
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.packageValue = info.packageValue;
        req.sign = info.sign;
        return req;
    }

    /** The request that opens the order's WeChat mini program. */
    public static WXLaunchMiniProgram.Req getwxXiaochengxuPayReq(PayInfo info) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = info.username;
        req.path = info.path;
        // Always opens the released mini program, never a test or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return req;
    }
}
