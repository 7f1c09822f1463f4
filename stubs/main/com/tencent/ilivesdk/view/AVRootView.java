// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.view), not the real SDK: there is no
// video, so the rotation and orientation settings change nothing.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the video boxes of a room: box 0 fills the view, boxes 1 to 9 are small ones stacked
 * from the top left. The SDK binds users to boxes through showUsers.
 */
public class AVRootView extends FrameLayout {

    /** Number of video boxes. */
    public static final int MAX_VIEW = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private onSubViewCreatedListener subCreatedListener;
    private int subWidth;
    private int subHeight;
    private int subPadding;
    private int subMarginX;
    private int subMarginY;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        subWidth = (int) (90 * density);
        subHeight = (int) (120 * density);
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(context);
            addView(views[i], i == 0
                    ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LayoutParams(subWidth, subHeight, Gravity.TOP | Gravity.START));
        }
        placeSubViews();
    }

    /** Told each time the SDK has bound users to the boxes. */
    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        subCreatedListener = listener;
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    /** Binds userIds to boxes 0, 1, … in order, empties the rest and tells the listener. */
    public void showUsers(String... userIds) {
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i].setIdentifier(i < userIds.length ? userIds[i] : "");
        }
        if (subCreatedListener != null) {
            subCreatedListener.onSubViewCreated();
        }
    }

    /** Swaps the users shown in boxes a and b. */
    public void swapVideoView(int a, int b) {
        String id = views[a].getIdentifier();
        views[a].setIdentifier(views[b].getIdentifier());
        views[b].setIdentifier(id);
    }

    /** Empties every box. */
    public void clearUserView() {
        for (AVVideoView view : views) {
            view.setIdentifier("");
        }
    }

    /** The boxes are built with the view. */
    public void initView() {
    }

    public void onResume() {
    }

    public void layoutVideo(boolean vertical) {
        requestLayout();
    }

    public void setSubWidth(int width) {
        subWidth = width;
        placeSubViews();
    }

    public void setSubHeight(int height) {
        subHeight = height;
        placeSubViews();
    }

    public void setSubPadding(int padding) {
        subPadding = padding;
        placeSubViews();
    }

    public void setSubMarginX(int margin) {
        subMarginX = margin;
        placeSubViews();
    }

    public void setSubMarginY(int margin) {
        subMarginY = margin;
        placeSubViews();
    }

    public void setAutoOrientation(boolean auto) {
    }

    public void setLocalFullScreen(boolean fullScreen) {
    }

    public void setReRotationResize(boolean resize) {
    }

    public void setRemoteRotationFix(int rotation) {
    }

    public void setLocalRotationFix(int rotation) {
    }

    public void setDeviceRotation(int rotation) {
    }

    /** Sizes the small boxes and stacks them down the left edge. */
    private void placeSubViews() {
        for (int i = 1; i < MAX_VIEW; i++) {
            LayoutParams lp = (LayoutParams) views[i].getLayoutParams();
            lp.width = subWidth;
            lp.height = subHeight;
            views[i].setLayoutParams(lp);
            views[i].setPosLeft(subMarginX);
            views[i].setPosTop(subMarginY + (i - 1) * (subHeight + subPadding));
            views[i].autoLayout();
        }
    }
}
