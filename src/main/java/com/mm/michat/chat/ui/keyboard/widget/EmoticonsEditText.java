/*
 * Reports back-key presses to one listener before the input method sees them, while leaving the
 * usual handling in place.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The chat input. It tells its listener about the back key before the input method takes it, so
 * the keyboard can close an open panel first.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    /**
     * Holds one listener: setting another replaces it, and null turns reporting off.
     */
    private OnBackKeyClickListener onBackKeyClickListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener listener) {
        onBackKeyClickListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Fires only on the key-down of back, so one press gives one call, not two.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && onBackKeyClickListener != null) {
            onBackKeyClickListener.onBackKeyClick();
        }
        // Returns the default result, so the press is not consumed and still reaches the input
        // method.
        return super.onKeyPreIme(keyCode, event);
    }
}
