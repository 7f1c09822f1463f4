package com.mm.michat.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mm.framework.widget.TitleBarView;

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
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBarView(this);
            titleBar.setTitleBarCall(this);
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

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
