/*
 * Shows one ranking menu as a row of tabs above a ViewPager, with one RankListFragmentK2 page for
 * each sub-menu. newInstance puts the MenuBean into the arguments and can set the shared static
 * selectedType. initView reads the menu, works out which tab to start on, and fills tabItems and
 * fragments once. setupTabsAndPager then gives those lists to the tab layout and to a
 * child-fragment pager adapter, and links the tabs and the pager in both directions. onCreateView
 * and onDestroyView bind and release the ButterKnife view fields for each view.
 */
package com.mm.michat.home.ui.fragment;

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
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.FragmentListAdapter;
import unnamed.OnTabSelectListener;
import unnamed.TabEntity;
import unnamed.SimpleTabEntity;

public class RankContentFragment extends MichatBaseFragment {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;

    private SysParamBean.MenuBean menu=new SysParamBean.MenuBean();
    /**
     * tabItems and fragments are parallel: entry i of each comes from summenu entry i, so tab i
     * always opens page i.
     */
    private ArrayList<TabEntity> tabItems=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    public static RankContentFragment newInstance(SysParamBean.MenuBean menu) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragment detailFragment = new RankContentFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Sets which sub-menu type the pager should start on. initView turns that type into a tab
     * index through indexOfType.
     */
    public static RankContentFragment newInstance(SysParamBean.MenuBean menu, String selectedType) {
        RankContentFragment.selectedType = selectedType;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragment detailFragment = new RankContentFragment();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    protected void initView() {
        menu = getArguments().getParcelable(ARG_TITLE);
        // This runs before the null check on menu. With a null menu, indexOfType catches the
        // failure and returns 0.
        initialPosition = indexOfType(menu, selectedType);

        // The lists outlive the view: a recreated view (paged away and back) reuses them.
        if (menu != null && fragments.isEmpty()) {
            if (menu.summenu != null && menu.summenu.size() != 0) {
                for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
                    tabItems.add(new SimpleTabEntity(sumMenu.name, 0, 0));
                    // Each page gets the parent menu's type together with its own sub-menu type,
                    // so the lists on different menus stay apart.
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
    /**
     * This field is static, so every instance shares it. Only the two-argument newInstance writes
     * it, the last call wins, and the one-argument newInstance leaves whatever an earlier call
     * stored.
     */
    private static String selectedType="";
    @Override
    protected void setupTabsAndPager() {
        commonTabLayout.setTabData(tabItems);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                System.out.println("---onTabSelect---position="+i);
                // This is a smooth scroll to the page. The pager's onPageSelected then calls
                // setCurrentTab, which keeps the tab strip and the pager in step.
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
                // Keeps the tab indicator in step when the user swipes pages rather than tapping
                // tabs.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This comes after setAdapter and addOnPageChangeListener. The index has to fit the
        // adapter's pages, and a move to a non-zero start page has to reach the listener.
        viewPager.setCurrentItem(initialPosition);

    }

    /**
     * Returns the index of the first sub-menu whose type equals type. It falls back to 0 when
     * nothing matches or when any step throws (null bean, null summenu, or a null type on an entry
     * that is reached before the match). Example: types ["a","b","c"] with "b" gives 1, and with
     * "z" gives 0.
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
        // Binds the annotated fields to the view that the base class has just built. The unbinder
        // is kept so that onDestroyView can release this view's bindings.
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+this.getClass().getName()+"===="+this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made by the matching onCreateView call. The next onCreateView
        // binds again, while the lists filled in initView are kept.
        unbinder.unbind();
        AppLog.info("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }
}
