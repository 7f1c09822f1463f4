package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtil;

/**
 * The panels under the chat input (emoticons, gifts, images, more), one shown at a time, each under
 * an int key. When shown it is as high as the last keyboard or panel height (updateHeight).
 */
public class FuncLayout extends LinearLayout {

    /** The key while no panel is shown (only the soft keyboard, or nothing). */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    /** Hears the panel area open (with its height) and close. */
    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    /** Hears which panel is shown. */
    public interface OnFuncChangeListener {
        void onFuncKeyChanged(int key);
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = DEF_KEY;
    private int height;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds view as the panel of key, hidden; a key that has a panel keeps it. */
    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void hideAllFuncViews() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /**
     * The button of panel key was tapped: shows that panel (closing the soft keyboard), or, when it
     * is already shown, gives way to the soft keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                KeyboardUtil.hideKeyboard(getContext());
            } else {
                for (int i = 0; i < funcViews.size(); i++) {
                    funcViews.valueAt(i).setVisibility(GONE);
                }
                currentFuncKey = DEF_KEY;
                editText.requestFocus();
                KeyboardUtil.showKeyboard(editText);
                notifyFuncChange();
            }
        } else {
            if (isSoftKeyboardPop) {
                KeyboardUtil.hideKeyboard(getContext());
            }
            showFuncView(key);
        }
    }

    /** Shows the panel of key alone; a key without a panel changes nothing. */
    public void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        notifyFuncChange();
    }

    private void notifyFuncChange() {
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncKeyChanged(currentFuncKey);
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** The height in pixels the panel area takes when shown. */
    public void updateHeight(int height) {
        this.height = height;
    }

    /** Shows the panel area at its height, or hides it. */
    public void setVisibility(boolean visible) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            params.height = height;
            for (OnFuncKeyBoardListener listener : keyBoardListeners) {
                listener.onFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            params.height = 0;
            for (OnFuncKeyBoardListener listener : keyBoardListeners) {
                listener.onFuncClose();
            }
        }
        setLayoutParams(params);
    }

    /** True while no panel is shown. */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListeners.add(listener);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        onFuncChangeListener = listener;
    }
}
