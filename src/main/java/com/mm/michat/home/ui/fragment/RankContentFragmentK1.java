/*
 * Builds the same tab-and-pager ranking screen from the MenuBean argument, and adds a third list,
 * menuTypes, parallel to tabItems and fragments. onAttach keeps the host as a RankActivityK2. Each
 * page change stores currentPosition and passes the sub-menu type at that index to
 * activity.selectSubTab. getSelectedType answers the same lookup when asked. initView has to fill
 * the three lists before setupTabsAndPager installs the adapter.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.RankActivityK2;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.FragmentListAdapter;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;
import unnamed.SimpleTabEntity;

/**
 * Works like RankContentFragment, but it also tracks the selected sub-menu and reports its type to
 * the host RankActivityK2 on every page change.
 */
public class RankContentFragmentK1 extends MichatBaseFragment {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;

    private SysParamBean.MenuBean menu=new SysParamBean.MenuBean();
    private ArrayList<TabEntity> tabItems=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * Starts at 0 and changes only in onPageSelected. When the pager opens on page 0 it keeps that
     * value without any callback.
     */
    private int currentPosition;
    /**
     * Entry i is summenu entry i's type, the same index as tab i and page i. This is what lets a
     * page position be turned into a type.
     */
    private List<String> menuTypes = new ArrayList<>();

    private RankActivityK2 activity;

    public static RankContentFragmentK1 newInstance(SysParamBean.MenuBean menu) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragmentK1 detailFragment = new RankContentFragmentK1();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    public static RankContentFragmentK1 newInstance(SysParamBean.MenuBean menu, String selectedType) {
        // Writes the static field shared by every instance. The one-argument newInstance keeps the
        // type stored by an earlier call.
        RankContentFragmentK1.selectedType = selectedType;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragmentK1 detailFragment = new RankContentFragmentK1();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a RankActivityK2. Any other host throws
        // ClassCastException here.
        activity = (RankActivityK2) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent_k1;
    }

    @Override
    protected void initView() {
        menu = getArguments().getParcelable(ARG_TITLE);
        // Becomes 0 when the menu is null or no sub-menu has selectedType.
        initialPosition = indexOfType(menu, selectedType);

        // The lists outlive the view: a recreated view (paged away and back) reuses them.
        if (menu != null && fragments.isEmpty()) {
            if (menu.summenu != null && menu.summenu.size() != 0) {
                for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
                    // menuTypes is filled in the same loop as the tabs and pages, so all three
                    // lists keep the same length and order.
                    menuTypes.add(sumMenu.type);
                    tabItems.add(new SimpleTabEntity(sumMenu.name, 0, 0));
                    fragments.add(RankListFragmentK2.newInstance(menu.type, sumMenu.type));
                }
            }
        }
    }

    @Override
    protected void initData() {

    }

    private FragmentListAdapter pagerAdapter;
    private int initialPosition=0;
    private static String selectedType="";
    @Override
    protected void setupTabsAndPager() {
        commonTabLayout.setTabData(tabItems);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                System.out.println("---onTabSelect---position="+i);
                viewPager.setCurrentItem(i,true);
            }

            @Override
            public void onTabReselect(int i) {
                System.out.println("---onTabReselect---position="+i);
            }
        });
        pagerAdapter = new FragmentListAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition is set first because notifyActivitySelection reads it to choose
                // the type.
                currentPosition = position;
                commonTabLayout.setCurrentTab(position);
                // Reports on every selection, whether it came from a tab tap, a swipe or the start
                // position.
                notifyActivitySelection();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A non-zero initialPosition triggers onPageSelected here, so the activity hears the
        // starting type at once. Example: types ["a","b"] with selectedType "b" selects page 1 and
        // reports "b".
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Returns the first sub-menu index whose type equals type, or 0 if none does or if the lookup
     * throws. Example: types ["a","b"] with "b" gives 1, and with "q" gives 0.
     */
    int indexOfType(SysParamBean.MenuBean bean, String type){
        try {
            for (int i=0;i<bean.summenu.size();i++) {
                if (bean.summenu.get(i).type.equals(type)) return i;
            }
        }
        catch (Exception e) {e.printStackTrace();}

        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view just built by the base class, and keeps the
        // unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+this.getClass().getName()+"===="+this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this view's bindings. menuTypes, tabItems and fragments survive for the next
        // view.
        unbinder.unbind();
        AppLog.info("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }

    /**
     * Sends the type at currentPosition to the host. It needs menuTypes to hold that index, which
     * holds whenever the pager was built from the same list. It is skipped before onAttach, while
     * activity is still null.
     */
    public void notifyActivitySelection() {
        if (activity != null) {
            String currentType = menuTypes.get(currentPosition);
            activity.selectSubTab(currentType);
        }
    }

    /**
     * Example: menuTypes ["a","b"] with page 1 selected returns "b". Before any page change it
     * returns the first type.
     */
    public String getSelectedType() {
        return menuTypes.get(currentPosition);
    }
}
