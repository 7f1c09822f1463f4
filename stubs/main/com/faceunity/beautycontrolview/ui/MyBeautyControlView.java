// Stand-in for the FaceUnity beauty panel (com.faceunity.beautycontrolview.ui), not the real SDK.
package com.faceunity.beautycontrolview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.faceunity.beautycontrolview.OnFUControlListener;

/**
 * The beauty panel: a smoothing and a whitening bar whose levels (0 to 1) go to the
 * OnFUControlListener. The levels are kept, so the panel shows them again on updateBeautyPanel.
 */
public class MyBeautyControlView extends LinearLayout {

    private final SeekBar blurBar;
    private final SeekBar colorBar;
    private OnFUControlListener listener;
    private float blurLevel = 0.7f;
    private float colorLevel = 0.5f;

    public MyBeautyControlView(Context context) {
        this(context, null);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        blurBar = new SeekBar(context);
        colorBar = new SeekBar(context);
        blurBar.setMax(100);
        colorBar.setMax(100);
        addView(blurBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(colorBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateBeautyPanel();
        blurBar.setOnSeekBarChangeListener(new Bar() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurLevel = progress / 100f;
                if (fromUser && listener != null) {
                    listener.onBlurLevelSelected(blurLevel);
                }
            }
        });
        colorBar.setOnSeekBarChangeListener(new Bar() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                colorLevel = progress / 100f;
                if (fromUser && listener != null) {
                    listener.onColorLevelSelected(colorLevel);
                }
            }
        });
    }

    /** Takes the listener and hands it the current levels. */
    public void setOnFUControlListener(OnFUControlListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onBlurLevelSelected(blurLevel);
            listener.onColorLevelSelected(colorLevel);
        }
    }

    public void onResume() {
        updateBeautyPanel();
    }

    /** Sets the bars to the kept levels. */
    public void updateBeautyPanel() {
        blurBar.setProgress(Math.round(blurLevel * 100));
        colorBar.setProgress(Math.round(colorLevel * 100));
    }

    private abstract static class Bar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
