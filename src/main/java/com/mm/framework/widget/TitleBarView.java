/*
 * Builds the whole bar in code as a vertical layout: a hidden spacer of status-bar height, then a
 * 48dp FrameLayout row. The row holds a left image at the start, a title in the centre, and either
 * an image or a text at the end. Click handlers on the side views forward to the TitleBarCall set
 * later and do nothing while none is set. The setters change the views directly, and the
 * right-side setters switch which of the two end views shows.
 */
package com.mm.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' top title bar: a status-bar spacer over a row with a left image, a centre title
 * and a right image or text. Taps on the left and right go to the TitleBarCall.
 */
public class TitleBarView extends LinearLayout {

    public interface TitleBarCall {
        void left_1_click(boolean isActive);

        void right_1_click();
    }

    private final View statusBar;
    private final ImageView leftImage;
    private final TextView centerText;
    private final ImageView rightImage;
    private final TextView rightText;
    private TitleBarCall call;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        statusBar = new View(context);
        // Hidden by default, so the row sits at the top. Its height is the system status bar
        // height, or 0 if that dimension is not found.
        statusBar.setVisibility(GONE);
        addView(statusBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight()));
        FrameLayout row = new FrameLayout(context);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        leftImage = new ImageView(context);
        leftImage.setPadding(dp(12), 0, dp(12), 0);
        row.addView(leftImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        centerText = new TextView(context);
        // With no unit given, the size is 17sp.
        centerText.setTextSize(17);
        // Gravity CENTER centres the title on the whole row, not between the side views.
        row.addView(centerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightImage = new ImageView(context);
        rightImage.setPadding(dp(12), 0, dp(12), 0);
        rightImage.setVisibility(GONE);
        // rightImage and rightText share the end slot. The setters below keep at most one of them
        // visible.
        row.addView(rightImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightText.setVisibility(GONE);
        row.addView(rightText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        leftImage.setOnClickListener(v -> {
            // left_1_click is always passed true here.
            if (call != null) call.left_1_click(true);
        });
        // Both right views share one listener, so the callback cannot tell which was tapped.
        OnClickListener right = v -> {
            if (call != null) call.right_1_click();
        };
        rightImage.setOnClickListener(right);
        rightText.setOnClickListener(right);
    }

    public void setTitleBarCall(TitleBarCall call) {
        this.call = call;
    }

    /** Shows the spacer that the status bar draws over. */
    public void setStatusBarEnabled(Activity activity) {
        statusBar.setVisibility(VISIBLE);
    }

    public void setStatusBarResource(Activity activity, int resId) {
        statusBar.setBackgroundResource(resId);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setCenterText(String text, int colorRes) {
        setCenterText(text, colorRes, true);
    }

    /** Sets the title; bold makes it bold. */
    public void setCenterText(String text, int colorRes, boolean bold) {
        centerText.setText(text);
        // colorRes is a colour resource id resolved through ContextCompat, not a colour value.
        centerText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // Fake bold thickens the strokes of the current font instead of switching to a bold
        // typeface.
        centerText.getPaint().setFakeBoldText(bold);
    }

    public void setRightImage(int resId) {
        rightText.setVisibility(GONE);
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    /** Sets the right text; it shows when visible is true. */
    public void setRightText(String text, int colorRes, boolean visible) {
        rightImage.setVisibility(GONE);
        // Passing visible false hides both right views, since the image is hidden as well.
        rightText.setVisibility(visible ? VISIBLE : GONE);
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the dimension up by name in the android package. getIdentifier returns 0 when it
        // is missing.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5 + 0.5, so 32 px, and 48dp at
        // density 2 is 96 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
