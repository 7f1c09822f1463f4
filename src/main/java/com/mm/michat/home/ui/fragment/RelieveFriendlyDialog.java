/*
 * Asks the user to confirm dissolving the relationship with the friend in friendInfo and then
 * calls FollowManager.relieve for that userid. The prompt is HTML built from the friend's
 * nickname, friendtitle and goldcoin cost plus the app's gold name, and is rendered with
 * Html.fromHtml. The relieve button opens a second ConfirmDialog: its confirm starts the request,
 * and its cancel dismisses this dialog too. A successful request posts RefreshFriendEvent("all")
 * and RelieveFriendEvent, toasts the returned text and dismisses; a failed one toasts and also
 * dismisses.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.ConfirmDialog;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowManager;
import unnamed.RefreshFriendEvent;
import unnamed.RelieveFriendEvent;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.VisitorInfo;

/**
 * ValidFragment is suppressed because the VisitorInfo comes in through a constructor; it is also
 * kept in the fragment arguments, so a dialog the system recreates still has it.
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_relieve)
    public TextView tvRelieve;
    @BindView(R.id.rb_relieve)
    public RoundButton rbRelieve;
    Unbinder unbinder;
    /**
     * Set by the constructor, or read back from the arguments in bindView when the dialog was made
     * through the no-argument constructor.
     */
    VisitorInfo friendInfo;



    /**
     * Empty constructor for when the system recreates the dialog; friendInfo then comes from the
     * "friendinfo" argument.
     */
    public RelieveFriendlyDialog() {
    }

    public RelieveFriendlyDialog(VisitorInfo allListInfo) {
        this.friendInfo = allListInfo;
        Bundle args = new Bundle();
        args.putSerializable("friendinfo", allListInfo);
        setArguments(args);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.center_relievefriendly;
    }

    @Override
    public void bindView(View view) {
        // Binding comes first because tvRelieve is used below; onDestroyView releases the
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        if (friendInfo == null) {
            friendInfo = (VisitorInfo) getArguments().getSerializable("friendinfo");
        }
        // Each value is wrapped in a font tag so fromHtml colors it. A goldcoin of 100, for
        // example, shows as a colored 100 followed by 个 and the gold name.
        String source = "解除与“<font color='#ffce21'>" + friendInfo.nickname + "</font>”之间的“<font color='#ffce21'>" +
                friendInfo.friendtitle + "</font>”关系,需要“<font color='#ffce21'>" + friendInfo.goldcoin + "</font>”个"+MiChatApplication.goldName;

        tvRelieve.setText(Html.fromHtml(source));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_relieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.rb_relieve:
                final ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
                confirmDialog.setMessage("确认和她解除关系？");
                confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new FollowManager().relieve(friendInfo.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String entity) {
                                EventBus.getDefault().post(new RefreshFriendEvent("all"));
                                EventBus.getDefault().post(new RelieveFriendEvent());
                                ToastUtil.showToast(entity);
                                RelieveFriendlyDialog.this.dismiss();
                            }

                            @Override
                            public void onFail(int errCode, String deepLinkURL) {
                                if (errCode == 502) {
                                    ToastUtil.showToast(MiChatApplication.goldName + "余额不足");
                                    if (getContext() != null) {
                                        DeepLinkRouter.route(deepLinkURL, getContext());
                                    } else {
                                        DeepLinkRouter.route(deepLinkURL, MiChatApplication.getInstance());
                                    }
                                } else {
                                    ToastUtil.showToast(deepLinkURL);
                                }
                                RelieveFriendlyDialog.this.dismiss();
                            }
                        });
                    }
                });

                // Cancel closes this dialog as well, not only the confirm dialog.
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RelieveFriendlyDialog.this.dismiss();
                    }
                });
                confirmDialog.show();
                break;
        }
    }
}
