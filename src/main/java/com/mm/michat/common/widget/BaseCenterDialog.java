package com.mm.michat.common.widget;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * A card in the middle of the screen, 80% of its width. A subclass names its layout and wires its
 * views in bindView.
 */
public abstract class BaseCenterDialog extends BaseBottomDialog {

    @Override
    protected void place(WindowManager.LayoutParams params) {
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        params.gravity = Gravity.CENTER;
    }
}
