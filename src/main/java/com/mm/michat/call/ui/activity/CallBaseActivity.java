/*
 * Abstract base for the call screens. It reads the call parameters from the launching Intent. If
 * the application's call-info map already pairs this call id with this friend id, it ends the call
 * and finishes at once. It also plays gift animations that arrive over EventBus. A count of one
 * uses ChatGiftAnimation and a larger count uses GiftAnimationView. Each view is added as a
 * full-screen content view and removes itself when its animation ends.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.tencent.callsdk.ILVCallConstants;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;
import unnamed.CallController;
import unnamed.CallSessionUtils;
import unnamed.GiftAnimationCallback;
import unnamed.GiftEvents;
import unnamed.RingtonePlayer;
import org.greenrobot.eventbus.Subscribe;

/**
 *  拨打电话和接听电话UI抽象
 */

public abstract class CallBaseActivity extends MichatBaseActivity {
    protected CallController callControl;

    /**
     * hostId and callId are static, so every instance of every subclass shares them, and a newly
     * opened call screen overwrites the values of an earlier one.
     */
    protected static String hostId;
    protected String acceptUserInfo;
    protected String makeUserInfo;
    protected int mCallType;
    public static int callId;
    /**
     * Stays null when the intent carries no "CallNumbers" list, because getStringArrayListExtra
     * returns null for a missing extra.
     */
    protected List<String> callNumbers = null;
    protected ChatGiftAnimation giftAnimation;
    public String friendId = "";


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        hostId = intent.getStringExtra("HostId");
        acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        makeUserInfo = intent.getStringExtra("MakeUserInfo");
        // A missing CallType falls back to audio, and a missing CallId falls back to 0.
        mCallType = intent.getIntExtra("CallType", ILVCallConstants.CALL_TYPE_AUDIO);
        callId = intent.getIntExtra("CallId", 0);/* 对应呼叫ID */
        friendId = intent.getStringExtra("FriendID");
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
        AppLog.d("TokenListener", "getIntentData");

        // The scan runs only when both maps are non-empty. A key matches when it equals the boxed
        // callId and its value equals friendId; a null friendId never matches. On the first match
        // the call state is reset, the ringtone stops, the session ends and the activity finishes.
        if (MiChatApplication.getInstance().callIdMap.size() != 0 && MiChatApplication.getInstance().callInfoMap.size() != 0) {
            for (Object key : MiChatApplication.getInstance().callInfoMap.keySet()) {
                if (key.equals(callId) && MiChatApplication.getInstance().callInfoMap.get(key).equals(friendId)) {
                    MiChatApplication.callState = 0;
                    RingtonePlayer.stop();
                    CallSessionUtils.endCall();
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Applies a transparent colour to the immersive status area, since these screens have no
        // title bar.
        setImmersive(getResources().getColor(android.R.color.transparent), false);


    }


    private View animationView;
    /**
     * The posted Runnable reads this field when it runs, not when it is posted, so it plays with
     * whatever side is current at that moment.
     */
    boolean giftFromLeft = true;

    /**
     * Delivered on the main thread because the handler creates views and adds them to the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftEvents.GiftAnimationEvent event) {
        Log.i("CallBaseActivity", "onEventBus");
        int side = event.getSide();
        String giftNumber = event.getGiftNumber();
        String className = event.getClassName();
        Bitmap bitmap = event.getBitmap();
        // Only events whose class name equals this concrete subclass and that carry a bitmap are
        // played, so another call screen ignores the event.
        if (className.equals(getClass().getName()) && bitmap != null) {
            // A null or empty count is treated as "1". A non-numeric count makes parseInt throw
            // out of this handler.
            giftNumber = TextUtils.isEmpty(giftNumber) ? "1" : giftNumber;
            giftFromLeft = side == 1;

            // A count of 1 or less, including 0 or a negative value, plays the single animation.
            // For example "3" goes to the else branch as GiftAnimationView with count 3.
            if (Integer.parseInt(giftNumber) <= 1) {
                final ChatGiftAnimation gift = new ChatGiftAnimation(this);
                // This holds only the newest view. Each animation's end removes its own view, so a
                // second event before the first ends leaves both to clear themselves.
                animationView = gift;
                gift.setGiftResource(event.getBitmap());
                gift.callback = new GiftAnimationCallback() {
                    @Override
                    public void onResult(int what, Object arg1) {
                        // Only what == 1 removes the view; other callback codes are ignored.
                        if (what == 1) {
                            clearGiftAnimation(gift);
                        }
                    }
                };
                // Posting defers play until the view has been attached by addContentView below.
                gift.post(new Runnable() {
                    @Override
                    public void run() {
                        gift.play(giftFromLeft);
                    }
                });
                // MATCH_PARENT makes the animation a full-window overlay on top of the existing
                // content.
                addContentView(gift, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                final GiftAnimationView giftView = new GiftAnimationView(this, bitmap, Integer.parseInt(giftNumber), giftFromLeft);
                animationView = giftView;
                giftView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        clearGiftAnimation(giftView);
                    }
                });
                // start is posted for the same reason as play above: it runs only once the view is
                // attached.
                giftView.post(new Runnable() {
                    @Override
                    public void run() {
                        giftView.start();
                    }
                });
                addContentView(giftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * The listener is detached before removal so no further callback reaches a removed view.
     * The reference is nulled only when it still holds this view.
     */
    private void clearGiftAnimation(View view) {

        // Any view that is not a ChatGiftAnimation is cast to GiftAnimationView, so only these two
        // types may be passed here. The view is removed from android.R.id.content, the same parent
        // that addContentView added it to.
        if (view != null) {
            if (view instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) view).callback = null;
            } else {
                ((GiftAnimationView) view).setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(view);
            if (animationView == view) {
                animationView = null;
            }
        }
    }
}
