/*
 * Shows the price setting screen as two pages, voice then video, each a SetUserPriceFragment for
 * the type sound or video. The CommonTabLayout and the ViewPager keep each other in step: a tab
 * selection moves the pager, and a page change moves the tab. The intent extra type picks which
 * page opens first.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.SimpleTabEntity;
import unnamed.FragmentListAdapter;

public class SetUserPriceActivity extends MichatBaseActivity {


    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public TextView tvCentertitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.vp_pricecontent)
    public ViewPager vpPricecontent;
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserpriceactivity;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Default page type. Any value other than "sound" opens the video page.
     */
    String type = "sound";

    @Override
    protected void getIntentData() {
        Intent i = getIntent();
        // A missing type extra leaves the default sound page.
        if (i.getStringExtra("type") != null) {
            type = i.getStringExtra("type");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Turns on the title bar's status bar area and paints it with the status bar drawable.
        titleBar.setStatusBarEnabled(SetUserPriceActivity.this);
        titleBar.setStatusBarResource(SetUserPriceActivity.this,R.drawable.tpv_statusbar_background);
        // Tab order must match the fragment order below: index 0 is voice (sound), and index 1 is
        // video.
        tabEntities.add(new SimpleTabEntity("语音", 0, 0));
        tabEntities.add(new SimpleTabEntity("视频", 0, 0));
        fragmentList.add(SetUserPriceFragment.newInstance("sound"));
        fragmentList.add(SetUserPriceFragment.newInstance("video"));


        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                // Moves the pager with a smooth scroll. Reselecting the current tab only logs.
                vpPricecontent.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });

        pagerAdapter = new FragmentListAdapter<>(getSupportFragmentManager(), fragmentList);
        vpPricecontent.setAdapter(pagerAdapter);

        vpPricecontent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab in step with swipes, the reverse of onTabSelect.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both widgets are set explicitly so the tab and the page agree from the start.
        if (type.equals("sound")){
            commonTabLayout.setCurrentTab(0);
            vpPricecontent.setCurrentItem(0);
        }else{
            commonTabLayout.setCurrentTab(1);
            vpPricecontent.setCurrentItem(1);
        }

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }


    /**
     * The top back icon closes the screen.
     */
    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        // 点击关闭按钮
        finish();
    }
}
