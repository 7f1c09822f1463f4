/*
 * Shows a centered dialog for one gift: its picture, name and price in the app's coin name, and a
 * field for how many to send. The send button reads the count and, when it is positive, sends that
 * many gifts to userid in one call. Success posts a UserInfoRefreshEvent with the server's
 * SendGiftBean and closes the dialog; a 502 failure routes to the recharge page, and any other
 * failure shows its message and keeps the dialog open.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.entity.SendGiftBean;

import org.greenrobot.eventbus.EventBus;

import unnamed.DeepLinkRouter;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserInfoRefreshEvent;
import unnamed.sendMessageHelper;

/**
 * Sends a gift to a user: shows the gift and its price, takes how many to send (1 by default) and
 * sends them at once, paid with the user's coins.
 */
@SuppressLint("ValidFragment")
public class ChooseGiftCountDialog extends BaseCenterDialog {

    /**
     * Used both to load the gift picture and to open the recharge page, so it must outlive the
     * dialog's views.
     */
    private Context context;
    private GiftsListsInfo.GiftBean gift;
    private String userid;
    private String source;
    /**
     * Set in bindView; send reads it, so the view must be bound before a send.
     */
    private EditText etCount;

    public ChooseGiftCountDialog() {
    }

    /** source is the scene the gift is recorded under. */
    public ChooseGiftCountDialog(Context context, GiftsListsInfo.GiftBean gift, String userid, String source) {
        this.context = context;
        this.gift = gift;
        this.userid = userid;
        this.source = source;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choosegiftcount;
    }

    @Override
    public void bindView(View view) {
        // The price label joins the number and the coin name, e.g. price 10 shows as 10 followed
        // by goldName.
        Glide.with(context).load(gift.url).into((ImageView) view.findViewById(R.id.iv_gift));
        ((TextView) view.findViewById(R.id.tv_giftname)).setText(gift.name);
        ((TextView) view.findViewById(R.id.tv_giftprice)).setText(gift.price + MiChatApplication.goldName);
        etCount = (EditText) view.findViewById(R.id.et_giftcount);
        view.findViewById(R.id.rb_sendgift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Shows the dialog under its simple class name as tag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    private void send() {
        String text = etCount.getText().toString().trim();
        // An empty field counts as 0, so "" and "0" both get the toast; " 3 " is trimmed and sends
        // 3.
        int count = StringUtil.isEmpty(text) ? 0 : Integer.parseInt(text);
        if (count <= 0) {
            ToastUtil.showToast("请选择赠送数量");
            return;
        }
        // gift.id, userid, source and count go in one request; count is the whole number of gifts
        // sent at once.
        new sendMessageHelper().sendGift(gift.id, userid, source, count, new ResultCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean sent) {
                ToastUtil.showToast("赠送成功");
                // The event carries the server's result so listening screens can refresh the
                // user's info.
                EventBus.getDefault().post(new UserInfoRefreshEvent(sent));
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int code, String message) {
                if (code == 502) {
                    // Not enough coins: the message is the recharge page to go to.
                    ToastUtil.showToast(MiChatApplication.goldName + "余额不足");
                    DeepLinkRouter.route(message, context);
                } else {
                    // On any failure the dialog stays open for another try.
                    ToastUtil.showToast(message);
                }
            }
        });
    }
}
