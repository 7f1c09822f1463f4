package com.mm.michat.common.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mm.framework.widget.TitleBarView;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import butterknife.ButterKnife;

/**
 * The screens' base: reads the intent, lays out the content under the title bar, binds the views
 * and then runs initTopTitleBar, initView and initData, once each.
 */
public abstract class MichatBaseActivity extends AppCompatActivity implements TitleBarView.TitleBarCall {

    protected TitleBarView titleBar;
    private ProgressDialog loading;

    protected abstract int getLayoutResId();

    protected boolean hasTitleBar() {
        return true;
    }

    protected void getIntentData() {
    }

    /** Runs before the content view is set. */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    protected void initTopTitleBar() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        beforeCreate(savedInstanceState);
        // Screens without a title bar still get one, unattached, so their calls on it are harmless.
        titleBar = new TitleBarView(this);
        titleBar.setTitleBarCall(this);
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(this).inflate(getLayoutResId(), root, true);
            setContentView(root);
        } else {
            setContentView(getLayoutResId());
        }
        ButterKnife.bind(this);
        initTopTitleBar();
        initView();
        initData();
    }

    @Override
    public void left_1_click(boolean isActive) {
        finish();
    }

    @Override
    public void right_1_click() {
    }

    public void showLoading(String message) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    /** A centred tip with a confirm button and, when showCancel, a cancel button; an empty title is not shown. */
    public void showCenterTipsDialog(String title, String content, boolean showCancel, String confirmText,
                                     CenterTipsDialog.ConfirmListener listener) {
        if (!isFinishing()) {
            new CenterTipsDialog(this, title, content, showCancel, confirmText, listener).show();
        }
    }

    /**
     * Draws the content under the status bar, which gets statusBarColor; darkIcons shows its
     * icons dark (for a light colour).
     */
    protected void setImmersive(int statusBarColor, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
