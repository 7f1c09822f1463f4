package com.mm.michat.home.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

/**
 * The app's home: a tab bar over the top-level pages. Each tab is known by the name that the
 * pages read in their events ("first", "shortvideo", "trends", "live", "videochat", "me").
 */
public class HomeActivity extends MichatBaseActivity {

    public static final String[] TAB_NAMES = {"first", "shortvideo", "trends", "live", "videochat", "me"};
    private static final String[] TAB_TITLES = {"首页", "小视频", "动态", "直播", "视频聊", "我的"};

    private LinearLayout llTabbar;
    private String currentTab;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        llTabbar = findViewById(R.id.ll_tabbar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final String name = TAB_NAMES[i];
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setTag(name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectTab(name));
            llTabbar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(TAB_NAMES[0]);
    }

    /** The page of a tab; null while that page is not part of the app. */
    private Fragment createTab(String name) {
        return null;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void selectTab(String name) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String tabName : TAB_NAMES) {
            Fragment page = fm.findFragmentByTag(tabName);
            if (tabName.equals(name)) {
                if (page == null) {
                    page = createTab(name);
                    if (page != null) ft.add(R.id.fl_content, page, name);
                } else {
                    ft.show(page);
                }
            } else if (page != null) {
                ft.hide(page);
            }
        }
        ft.commitNowAllowingStateLoss();
        currentTab = name;
        for (int i = 0; i < llTabbar.getChildCount(); i++) {
            TextView tab = (TextView) llTabbar.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(this,
                    name.equals(tab.getTag()) ? R.color.tab_selected : R.color.tab_normal));
        }
    }
}
