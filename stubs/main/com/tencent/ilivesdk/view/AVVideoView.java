// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.view), not the real SDK: it draws a
// plain dark box instead of video.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One user's video box inside an AVRootView. It is shown while a user is bound to it, and can be
 * placed, mirrored, dragged and tapped.
 */
public class AVVideoView extends View {

    private String identifier = "";
    private int posLeft;
    private int posTop;
    private boolean dragable;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public AVVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setVisibility(INVISIBLE);
    }

    /** The user shown here, or "" when the box is empty. */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Binds userId ("" for none) to the box, which is shown only while bound. An empty box stays
     * laid out (invisible), so its size can be read.
     */
    void setIdentifier(String userId) {
        identifier = userId == null ? "" : userId;
        setVisibility(identifier.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    public void setPosTop(int top) {
        posTop = top;
    }

    /** Moves the box to the position set with setPosLeft/setPosTop, dropping any drag offset. */
    public void autoLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.leftMargin = posLeft;
            lp.topMargin = posTop;
            setLayoutParams(lp);
        }
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setMirror(boolean mirror) {
        setScaleX(mirror ? -1f : 1f);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (dragable) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                default:
                    break;
            }
        }
        return dragable || gestureDetector != null;
    }
}
