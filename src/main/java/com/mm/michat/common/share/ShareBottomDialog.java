/*
 * Shows a bottom sheet of share targets and sends the current ShareInfo to the chosen platform.
 * Each constructor stores the context and ShareInfo, then, if the context is non-null, builds one
 * helper per platform bound to that Activity with the chosen app ids. bindView wires every row to
 * onClick. A share tap copies body, title, url and imgurl into a fresh ShareContent, fires the
 * optional live callback, bumps LiveConstants.shareCount and hands the message to the matching
 * helper. The report row appears only when a FragmentManager was given, and every handled tap ends
 * in dismiss().
 */
package com.mm.michat.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.lang.ref.WeakReference;

import unnamed.ToastUtil;
import android.support.v4.app.FragmentManager;
import unnamed.ShareContent;
import unnamed.QzoneShareHelper;
import unnamed.QqShareHelper;
import unnamed.WechatShareHelper;
import unnamed.ShareListener;
import unnamed.LiveShareCallback;
import unnamed.ShareConstants;

/**
 * The three constructors fill the same fields in different ways, and the two kinds of clicks
 * depend on which one ran: share rows use the helpers and shareInfo, while the report row uses the
 * trend fields.
 */
@SuppressLint("ValidFragment")
public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Cast to Activity by each constructor to build the platform helpers.
     */
    Context mContext;

    /**
     * Read again on every share tap, so the message carries whatever this object holds at click
     * time.
     */
    ShareInfo shareInfo;

    /**
     * Helper fields stay null when the context was null, and some are cleared after a share.
     */
    WechatShareHelper wechatShare;
    QqShareHelper qqShare;
    QzoneShareHelper qzoneShare;
    /**
     * Set only by the trend constructor and passed unchanged to AccusationDialog.
     */
    private String trendUserId;
    private String trendId;
    /**
     * Non-null only through the trend constructor; bindView uses it to decide whether the report
     * row is visible.
     */
    public FragmentManager trendFragmentManager;

    /**
     * Leaves every field null, so the report row is hidden.
     */
    public ShareBottomDialog() {

    }

    /**
     * The context must be an Activity, because it is cast for each share handle. A null context
     * leaves the handles unset. Each app id falls back to ShareConstants
     * when share is null or its own id is empty.
     */
    public ShareBottomDialog(Context context, ShareInfo share) {
        mContext = context;
        shareInfo = share;

        if (mContext == null) {
            return;
        }

        // Example: share.qq_shareappid of "" or null keeps QQ_SHARE_APP_ID, while a non-empty id
        // replaces it.
        String qq_shareappid = ShareConstants.QQ_SHARE_APP_ID;
        if (share != null && !TextUtils.isEmpty(share.qq_shareappid)) {
            qq_shareappid = share.qq_shareappid;
        }

        String wx_shareappid = ShareConstants.WX_SHARE_APP_ID;
        if (share != null && !TextUtils.isEmpty(share.wx_shareappid)) {
            wx_shareappid = share.wx_shareappid;
        }

        // Qzone reuses the QQ app id; the QQ and Qzone helpers get weak references to the
        // Activity, while the WeChat helper gets the Activity itself.
        qqShare = new QqShareHelper(new WeakReference<>((Activity) mContext), qq_shareappid);
        qzoneShare = new QzoneShareHelper(new WeakReference<>((Activity) mContext), qq_shareappid);
        wechatShare = new WechatShareHelper((Activity) mContext,
                wx_shareappid);
    }

    /**
     * Stores the trend ids before the context check, so the report row works even without helpers.
     * share must be non-null here because its ids are read directly. An empty QQ id falls back to
     * TREND_QQ_SHARE_APP_ID, but the WeChat id is passed as given.
     */
    public ShareBottomDialog(Context context, ShareInfo share, String trend_user_id,
                             String trend_id, FragmentManager trendFg) {
        mContext = context;
        shareInfo = share;
        this.trendUserId = trend_user_id;

        this.trendId = trend_id;
        this.trendFragmentManager = trendFg;
        if (mContext == null) {
            return;
        }

        String qq_shareappid = share.qq_shareappid;
        if (TextUtils.isEmpty(qq_shareappid)) {
            qq_shareappid = ShareConstants.TREND_QQ_SHARE_APP_ID;
        }

        qqShare = new QqShareHelper(new WeakReference<>((Activity) mContext), qq_shareappid);
        qzoneShare = new QzoneShareHelper(new WeakReference<>((Activity) mContext), qq_shareappid);
        wechatShare = new WechatShareHelper((Activity) mContext,
                share.wx_shareappid);
    }

    /**
     * Set only by the live constructor; each share row calls onSuccess when it is non-null.
     */
    LiveShareCallback shareCallback;

    /**
     * App ids are taken from share with no fallback. The callback is stored after the context
     * check, so a null context also leaves it null.
     */
    public ShareBottomDialog(Context context, ShareInfo share, LiveShareCallback liveShareCallback) {
        mContext = context;
        shareInfo = share;

        if (mContext == null) {
            return;
        }
        shareCallback = liveShareCallback;

        qqShare = new QqShareHelper(new WeakReference<>((Activity) mContext), share.qq_shareappid);
        qzoneShare = new QzoneShareHelper(new WeakReference<>((Activity) mContext), share.qq_shareappid);
        wechatShare = new WechatShareHelper((Activity) mContext,
                share.wx_shareappid);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_share;
    }

    @Override
    public void bindView(View contentView) {
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        contentView.findViewById(R.id.mRlQQ).setOnClickListener(this);
        contentView.findViewById(R.id.mRlQzone).setOnClickListener(this);
        // Wired like the other rows, but its case does nothing, so the tap only dismisses the
        // sheet.
        contentView.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        contentView.findViewById(R.id.rl_report).setOnClickListener(this);
        // Only the trend sheet has the ids a report needs; the other sheets hide the row.
        contentView.findViewById(R.id.rl_report).setVisibility(trendFragmentManager == null ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.mRlWechat).setOnClickListener(this);
        contentView.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.mRlQQ:
                // onSuccess fires before the share is even attempted, so it reports the tap, not
                // the outcome.
                if(shareCallback!=null) {
                    shareCallback.onSuccess();
                }
                // Static counter shared across instances, incremented once per tap on any of the
                // four share rows.
                LiveConstants.shareCount++;
                ShareContent qqMsg = new ShareContent();
                qqMsg.content = shareInfo.body;
                qqMsg.title = shareInfo.title;
                qqMsg.url = shareInfo.url;
                qqMsg.imageUrl = shareInfo.imgurl;
                // The listener only shows debug toasts and does not change the dialog's state.
                qqShare.share(qqMsg, new ShareListener() {
                    @Override
                    public void onComplete(Object obj) {
                        ToastUtil.showDebug("onComplete -->" + obj.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showDebug("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showDebug("onCancel");
                    }
                });

                // The QQ helper is released and its field cleared as soon as share returns,
                // without waiting for the listener.
                qqShare.releaseResource();

                qqShare = null;

                break;
            case R.id.mRlQzone:
                if(shareCallback!=null){
                    shareCallback.onSuccess();
                }
                LiveConstants.shareCount++;
                ShareContent qzoneMsg = new ShareContent();
                qzoneMsg.content = shareInfo.body;
                qzoneMsg.title = shareInfo.title;
                qzoneMsg.url = shareInfo.url;
                qzoneMsg.imageUrl = shareInfo.imgurl;

                qzoneShare.share(qzoneMsg, new ShareListener() {
                    @Override
                    public void onComplete(Object obj) {
                        ToastUtil.showDebug("onComplete -->" + obj.toString());
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showDebug("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showDebug("onCancel");
                    }
                });
                // Same immediate release as the QQ branch.
                qzoneShare.releaseResource();
                qzoneShare = null;

                break;
            case R.id.mRlWeibo:
                break;
            case R.id.mRlWechat:
                if(shareCallback!=null){
                    shareCallback.onSuccess();
                }
                LiveConstants.shareCount++;
                ShareContent wcMsg = new ShareContent();
                wcMsg.content = shareInfo.body;
                wcMsg.title = shareInfo.title;
                wcMsg.url = shareInfo.url;
                wcMsg.imageUrl = shareInfo.imgurl;
                // Both WeChat rows send a WEBPAG message through the same helper and differ only
                // in shareType: WECHAT here, WECHAT_FRIENDS for the moments row.
                wcMsg.contentType = ContentType.WEBPAG;
                wcMsg.shareType = ShareType.WECHAT;
                wechatShare.share(wcMsg, new ShareListener() {
                    @Override
                    public void onComplete(Object obj) {
                        ToastUtil.showDebug("onComplete -->" + obj.toString());
                        // Unlike QQ and Qzone, the WeChat helper is released only inside
                        // onComplete, so on error or cancel it stays set.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showDebug("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showDebug("onCancel");
                    }
                });
                break;
            case R.id.mRlWeixinCircle:
                if(shareCallback!=null){
                    shareCallback.onSuccess();
                }
                LiveConstants.shareCount++;
                ShareContent friendMsg = new ShareContent();
                friendMsg.content = shareInfo.body;
                friendMsg.title = shareInfo.title;
                friendMsg.url = shareInfo.url;
                friendMsg.imageUrl = shareInfo.imgurl;
                friendMsg.contentType = ContentType.WEBPAG;
                friendMsg.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(friendMsg, new ShareListener() {
                    @Override
                    public void onComplete(Object obj) {
                        ToastUtil.showDebug("onComplete -->" + obj.toString());
                        // Clears the same field the chat row uses, since both rows share one
                        // helper.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtil.showDebug("onError--->" + e.toString());
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showDebug("onCancel");
                    }
                });
                break;
            case R.id.rl_report:
                // Reachable only when the row is visible, that is, when trendFragmentManager was
                // given.
                showReportDialog();
                break;
        }
        // Runs after every case, so any tap closes the sheet; the cancel row reaches dismiss
        // twice.
        dismiss();
    }

    private void showReportDialog() {
        // Passes the stored trend user id and trend id with a fixed "2", then shows the dialog
        // through the trend FragmentManager.
        AccusationDialog  reportDialog = new AccusationDialog(trendUserId, "2",trendId);
        reportDialog.showDialog(trendFragmentManager);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
