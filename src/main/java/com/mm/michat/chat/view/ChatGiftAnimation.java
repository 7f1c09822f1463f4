package com.mm.michat.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.GiftAnimationCallback;

/**
 * One gift flying over the screen: it comes in from the left or right to the middle, stays a
 * moment and fades; then callback hears what 1.
 */
public class ChatGiftAnimation extends FrameLayout {

    public GiftAnimationCallback callback;

    private final ImageView giftImage;

    public ChatGiftAnimation(Context context) {
        super(context);
        giftImage = new ImageView(context);
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setGiftResource(Bitmap bitmap) {
        giftImage.setImageBitmap(bitmap);
    }

    public void play(boolean fromLeft) {
        int distance = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        giftImage.setTranslationX(fromLeft ? -distance : distance);
        giftImage.setAlpha(1f);
        giftImage.animate().translationX(0).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                giftImage.animate().alpha(0f).setStartDelay(1500).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(1, null);
                        }
                    }
                });
            }
        });
    }
}
