/*
 * Inflates view_call_audio_center into itself, finds its child views once, and offers setters that
 * the call screen calls as the call goes on. The user card sets the name and loads the head
 * picture. Status and price take a CharSequence, so styled text can be shown. The price and the
 * caller's note become visible only when set, and the price can be removed again with
 * setCallPriceHide. tipsText is public, so the screen writes it directly.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

import unnamed.UserImageLoader;

/**
 * The middle of the call screen while a call rings for this user: the caller's head and name, a
 * tips line, the invitation text, what the call earns and the caller's note.
 */
public class CallAudioCenterView extends LinearLayout {

    public TextView tipsText;

    private final ImageView headImage;
    private final TextView nicknameText;
    private final TextView statusText;
    private final TextView priceText;
    private final TextView calledTipsText;

    public CallAudioCenterView(Context context) {
        this(context, null);
    }

    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true makes the inflated children this view's own, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.view_call_audio_center, this, true);
        headImage = (ImageView) findViewById(R.id.iv_call_center_head);
        nicknameText = (TextView) findViewById(R.id.tv_call_center_nickname);
        tipsText = (TextView) findViewById(R.id.tv_call_center_tips);
        statusText = (TextView) findViewById(R.id.tv_call_center_status);
        priceText = (TextView) findViewById(R.id.tv_call_center_price);
        calledTipsText = (TextView) findViewById(R.id.tv_call_center_called_tips);
    }

    /** The caller's card; null shows nobody. */
    public void setUserInfo(SendCallCustomParam info) {
        // A null card leaves the name and picture that were shown before.
        if (info == null) {
            return;
        }
        // A missing nickname clears the previous name instead of leaving it in place.
        nicknameText.setText(info.nickname == null ? "" : info.nickname);
        UserImageLoader.loadHeadImage(info.headpho, headImage);
    }

    public void setCallStatus(CharSequence status) {
        statusText.setText(status);
    }

    public void setCallPrice(CharSequence price) {
        // Made visible on every call, so a price hidden by setCallPriceHide comes back with the
        // new text.
        priceText.setVisibility(VISIBLE);
        priceText.setText(price);
    }

    public void setCallPriceHide() {
        // GONE rather than INVISIBLE, so the rows below move up into its space.
        priceText.setVisibility(GONE);
    }

    public void setCallTips(String tips) {
        // Becomes visible once set, and no method here hides it again.
        calledTipsText.setVisibility(VISIBLE);
        calledTipsText.setText(tips);
    }
}
