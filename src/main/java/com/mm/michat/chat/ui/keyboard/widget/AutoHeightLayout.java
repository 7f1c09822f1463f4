/*
 * Detects the soft keyboard from global layout passes and turns that into height callbacks for a
 * subclass. Each pass compares the root view's height with the bottom of the visible window frame.
 * The softKeyboardPop flag keeps the show and hide callbacks from repeating on every pass.
 * mSoftKeyboardHeight remembers the last height, so onFuncHeightChanged runs only when it changes.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A vertical layout that watches the soft keyboard: when the window's visible frame shrinks by more
 * than a fifth of the screen the keyboard is up (onKeyboardHeightChanged with its height); when it
 * grows back the keyboard is down (onKeyboardHidden). The panel under the input follows the height
 * through onFuncHeightChanged.
 */
public abstract class AutoHeightLayout extends LinearLayout {

    protected Context mContext;
    /** The last keyboard (or panel) height in pixels. */
    protected int mSoftKeyboardHeight;
    private boolean softKeyboardPop;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int screenHeight = getRootView().getHeight();
                // The height hidden below the visible frame, e.g. a 2000 root with the frame
                // bottom at 1200 gives 800. That is over the 400 threshold, so the keyboard counts
                // as up.
                int keyboardHeight = screenHeight - frame.bottom;
                // A frame bottom of 0 means no frame yet, which would otherwise count the whole
                // screen as keyboard.
                if (frame.bottom > 0 && keyboardHeight > screenHeight / 5) {
                    // Repeated passes at an unchanged height do nothing; a new height while the
                    // keyboard is up is reported again.
                    if (!softKeyboardPop || keyboardHeight != mSoftKeyboardHeight) {
                        softKeyboardPop = true;
                        onKeyboardHeightChanged(keyboardHeight);
                    }
                } else if (softKeyboardPop) {
                    // Reported once per hide; mSoftKeyboardHeight keeps the last height.
                    softKeyboardPop = false;
                    onKeyboardHidden();
                }
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    /** The keyboard came up, or its height changed: the panel takes the new height. */
    public void onKeyboardHeightChanged(int height) {
        // Equal heights are skipped, so a keyboard that comes back at its old height does not
        // resize the panel again.
        if (height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onFuncHeightChanged(height);
        }
    }

    /** The keyboard went down. */
    public void onKeyboardHidden() {
    }

    /** The panel under the input should now be height pixels high. */
    public abstract void onFuncHeightChanged(int height);
}
