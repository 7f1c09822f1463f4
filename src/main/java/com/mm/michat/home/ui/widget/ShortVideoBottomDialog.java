/*
 * Bottom sheet that shares a short video's ShareInfo to QQ, Qzone, WeChat chat or WeChat moments,
 * and reports the share for the video's id. The two-argument constructor fills model, shareInfo
 * and the three share helpers from one ShortVideoModel. When the system rebuilds the sheet,
 * onCreate fills them instead. bindView wires the option rows to onClick. A share click first
 * calls reportShareVideo if the model has a non-empty video id, then copies body, title, url and
 * image url into a ShareContent for the matching helper. Every click ends in dismiss(), so one
 * sheet serves at most one share.
 */
package com.mm.michat.home.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.ShortVideoModel;
import com.mm.michat.liveroom.constants.LiveConstants;

import java.lang.ref.WeakReference;

import unnamed.AccessModel;
import unnamed.AppLog;
import unnamed.QqShareHelper;
import unnamed.QzoneShareHelper;
import unnamed.ResultCallback;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.StringUtil;
import unnamed.WechatShareHelper;

/**
 * Silences the lint check on fragments with a non-default constructor; what the rebuilt sheet
 * needs is also stored in the arguments.
 */
@SuppressLint("ValidFragment")
public class ShortVideoBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Taken from model.share and read by every share branch, so it must be non-null before a share
     * row is tapped.
     */
    ShareInfo shareInfo;
    /**
     * The QQ and Qzone helpers hold the activity weakly, together with the QQ app id. Each is
     * released and set to null right after its share call returns.
     */
    QqShareHelper qqShare;
    QzoneShareHelper qzoneShare;
    /**
     * A single WeChat helper serves both chat and moments; it is released only in the share
     * listener's onComplete.
     */
    WechatShareHelper wechatShare;
    ShortVideoModel model;

    /**
     * Used when the system re-creates the sheet; the fields stay null until onCreate reads the
     * "model" argument.
     */
    public ShortVideoBottomDialog() {
    }

    /**
     * m must be non-null, because m.share is read at once. A non-null context must be an Activity,
     * since it is cast for the helpers.
     */
    public ShortVideoBottomDialog(Context context, ShortVideoModel m) {
        this.model = m;
        shareInfo = m.share;
        // Kept for the sheet that the system rebuilds through the no-argument constructor.
        Bundle args = new Bundle();
        args.putParcelable("model", m);
        setArguments(args);
        if (null == context) {
            // Not shown yet, so there is nothing to dismiss: the helpers stay unset.

        } else {
            qqShare = new QqShareHelper(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            qzoneShare = new QzoneShareHelper(new WeakReference<Activity>((Activity) context),shareInfo.qq_shareappid);
            wechatShare = new WechatShareHelper((Activity) context,shareInfo.wx_shareappid);
        }
    }


    /**
     * A sheet that the system rebuilt (after a rotation, say) takes its video from the arguments
     * and its helpers from the activity it now belongs to.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model == null test keeps a sheet already filled by the two-argument constructor from
        // building its helpers a second time.
        if (model == null && getArguments() != null) {
            model = getArguments().getParcelable("model");
            shareInfo = model.share;
            qqShare = new QqShareHelper(new WeakReference<Activity>(getActivity()),shareInfo.qq_shareappid);
            qzoneShare = new QzoneShareHelper(new WeakReference<Activity>(getActivity()),shareInfo.qq_shareappid);
            wechatShare = new WechatShareHelper(getActivity(),shareInfo.wx_shareappid);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_shortvideo;
    }

    @Override
    public void bindView(View view) {
        // The Weibo and complaint rows get this listener too, but onClick has no case for their
        // ids, so tapping either only reaches the final dismiss().
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.mRlQQ).setOnClickListener(this);
        view.findViewById(R.id.mRlQzone).setOnClickListener(this);
        view.findViewById(R.id.mRlWeibo).setOnClickListener(this);
        view.findViewById(R.id.mRlWechat).setOnClickListener(this);
        view.findViewById(R.id.mRlWeixinCircle).setOnClickListener(this);
        view.findViewById(R.id.rl_tousu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.mRlQQ:
                // A null model or an empty video id skips only the report; the share below still
                // runs.
                if (null != model&&!StringUtil.isEmpty(model.videoid)) {
                    reportShareVideo(model.videoid);
                }
                ShareContent qqShareContent = new ShareContent();
                qqShareContent.content = shareInfo.body;
                qqShareContent.title = shareInfo.title;
                qqShareContent.url = shareInfo.url;
                qqShareContent.imageUrl = shareInfo.imgurl;
                qqShare.share(qqShareContent, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Released as soon as share() returns, not in the listener, so this helper is used
                // for one share only.
                qqShare.releaseResource();
                qqShare = null;
                break;

            case R.id.mRlQzone:
                if (null != model&&!StringUtil.isEmpty(model.videoid)) {
                    reportShareVideo(model.videoid);
                }
                // The static share counter goes up in the Qzone, WeChat and moments branches; the
                // QQ branch does not touch it.
                LiveConstants.shareCount++;
                ShareContent qzoneShareContent = new ShareContent();
                qzoneShareContent.content = shareInfo.body;
                qzoneShareContent.title = shareInfo.title;
                qzoneShareContent.url = shareInfo.url;
                qzoneShareContent.imageUrl = shareInfo.imgurl;
                qzoneShare.share(qzoneShareContent, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                qzoneShare.releaseResource();
                qzoneShare = null;
                break;
            case R.id.mRlWechat:
                if (null != model&&!StringUtil.isEmpty(model.videoid)) {
                    reportShareVideo(model.videoid);
                }
                LiveConstants.shareCount++;
                ShareContent wechatContent = new ShareContent();
                wechatContent.content = shareInfo.body;
                wechatContent.title = shareInfo.title;
                wechatContent.url = shareInfo.url;
                wechatContent.imageUrl = shareInfo.imgurl;
                // WeChat content goes out as a web page. shareType alone picks chat (WECHAT) or
                // moments (WECHAT_FRIENDS) on the same helper.
                wechatContent.contentType = ContentType.WEBPAG;
                wechatContent.shareType = ShareType.WECHAT;
                wechatShare.share(wechatContent, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {
                        // The release waits for completion here; onError and onCancel leave the
                        // helper in place.
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.mRlWeixinCircle:
                if (null != model&&!StringUtil.isEmpty(model.videoid)) {
                    reportShareVideo(model.videoid);
                }
                LiveConstants.shareCount++;
                ShareContent wechatShareContent = new ShareContent();
                wechatShareContent.content = shareInfo.body;
                wechatShareContent.title = shareInfo.title;
                wechatShareContent.url = shareInfo.url;
                wechatShareContent.imageUrl = shareInfo.imgurl;
                wechatShareContent.contentType = ContentType.WEBPAG;
                wechatShareContent.shareType = ShareType.WECHAT_FRIENDS;
                wechatShare.share(wechatShareContent, new ShareListener() {
                    @Override
                    public void onComplete(Object o) {
                        wechatShare.releaseResource();
                        wechatShare = null;
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
        // Reached by every id, including ones no case matches, so any tap closes the sheet.
        dismiss();
    }

    /**
     * Sends a stat update for the video with the key "shares" and the value "0" through a new
     * AccessModel. Both success and failure are only logged, so a failed report never changes the
     * share flow.
     */
    public void reportShareVideo(String videoid) {
        AppLog.info("上报分享ID="+videoid);
        new AccessModel().updateStat(videoid, "shares", "0", new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AppLog.info(data);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                AppLog.info("error="+errNo+"---message"+errMsg);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
