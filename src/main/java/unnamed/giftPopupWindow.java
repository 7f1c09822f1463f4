/*
 * Wraps an Android PopupWindow so that showing it dims the host activity's whole window by
 * lowering its alpha, and every dismissal, however caused, brings the window back to full opacity
 * before the caller's own dismiss listener runs. Builder collects size (default full width,
 * wrapped height), content, focus, dim amount and listener; build hands them to the private
 * constructor, which detaches the content from any old parent and sets up the popup.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A panel (the gift pager) popped up over a screen, which is dimmed while it shows. Made with
 * Builder, shown with showAt.
 */
public class giftPopupWindow {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final float dimAmount;

    private giftPopupWindow(final Builder builder) {
        activity = builder.activity;
        dimAmount = builder.dimAmount;
        View content = builder.contentView;
        // A View can have only one parent, so content still attached to a layout must be removed
        // before the popup takes it; contentView must be set before build, since it is read here.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        popupWindow = new PopupWindow(content, builder.width, builder.height, builder.focusable);
        // A background drawable, here transparent, is what older platform versions need for
        // outside touches to dismiss the popup, which setOutsideTouchable asks for.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restore first, then notify: the window is opaque again whatever the caller's
                // listener does, and this also runs when an outside touch closed the popup rather
                // than dismiss().
                setWindowAlpha(1f);
                if (builder.onDismissListener != null) {
                    builder.onDismissListener.onDismiss();
                }
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** Shows the panel in anchor's window at gravity, offset by x and y, and dims the screen. */
    public giftPopupWindow showAt(View anchor, int gravity, int x, int y) {
        // Example: dimAmount 0.4 sets the window alpha to 0.6 before the popup appears; the
        // default 0 leaves the screen undimmed.
        setWindowAlpha(1f - dimAmount);
        popupWindow.showAtLocation(anchor, gravity, x, y);
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Repeated calls do nothing once the popup is closed, so the dismiss listener runs once.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** The panel's settings: size, content, focusable, how much the screen dims (0 to 1). */
    public static class Builder {
        private final Activity activity;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private View contentView;
        private boolean focusable;
        private float dimAmount;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public giftPopupWindow build() {
            return new giftPopupWindow(this);
        }
    }
}
