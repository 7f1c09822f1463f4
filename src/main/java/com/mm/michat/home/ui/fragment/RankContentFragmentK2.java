/*
 * Builds the tab-and-pager ranking screen from the MenuBean argument and also shows the user's own
 * rank in tv_mine_rank. Rank values come in as EventBus RankUpdateEvents and are stored in
 * menuRanks, keyed by menu type and sub-menu type. On each page change, onPageSelected reads that
 * map for the selected page, unless the host activity is on page 1, where the rank is hidden. The
 * fragment is registered on the bus from onCreate until onDestroy, so events can arrive while no
 * view is bound. That is why every view access is guarded.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.RankActivityK2;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;
import unnamed.FragmentListAdapter;
import unnamed.OnTabSelectListener;
import unnamed.RankUpdateEvent;
import unnamed.TabEntity;
import unnamed.SimpleTabEntity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RankContentFragmentK2 extends MichatBaseFragment {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_mine_rank)
    public TextView tv_mine_rank;

    Unbinder unbinder;

    private SysParamBean.MenuBean menu=new SysParamBean.MenuBean();
    private ArrayList<TabEntity> tabItems=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    // Keyed by "<rank category>-<menu type>"
    private Map<String, String> menuRanks = new HashMap<>();
    // Indexed by the activity's current page
    private List<String> rankCategories = new ArrayList<>();
    /**
     * Parallel to the tabs and pages: entry i is the type of page i. It is used to map
     * currentPosition to a menuRanks key.
     */
    private List<String> menuTypes = new ArrayList<>();

    private RankActivityK2 activity;

    /**
     * Starts at 0 and is updated only in onPageSelected. onEventBus compares it against menuTypes
     * to decide whether an event belongs to the page on screen.
     */
    private int currentPosition;

    public static RankContentFragmentK2 newInstance(SysParamBean.MenuBean menu) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragmentK2 detailFragment = new RankContentFragmentK2();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    public static RankContentFragmentK2 newInstance(SysParamBean.MenuBean menu, String selectedType) {
        // Static and shared by every instance; the last two-argument call sets the start page for
        // all of them.
        RankContentFragmentK2.selectedType = selectedType;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        RankContentFragmentK2 detailFragment = new RankContentFragmentK2();
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Runs on the main thread, so the handler can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RankUpdateEvent event) {
        // isDestroyed needs API 17, which is why the handler is annotated with
        // RequiresApi(JELLY_BEAN_MR1). Events for a closing activity are dropped before any view
        // is touched.
        if(getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (event == null || activity == null) {
            return;
        }

        if("update_mine_ranking".equals(event.getEventType())) {
            String rankValue = event.getRankValue();
            // Every page of the host gets the events of every list: only those of this page's own
            // category (menu.type) concern it.
            String rankCategory = menu.type;
            if (!rankCategory.equals(event.getRankCategory())) {
                return;
            }
            String menuType = event.getMenuType();
            // The bound check keeps the lookup in range before the pager has pages. Example:
            // menuTypes ["x","y"], currentPosition 1 and menuType "y" give true.
            boolean onScreen = currentPosition < menuTypes.size() && menuTypes.get(currentPosition).equals(menuType);

            if (tv_mine_rank != null && onScreen) {
                tv_mine_rank.setVisibility(View.VISIBLE);
            }

            // A value of "0" means there is no rank yet. It changes only the text on screen, and
            // any rank already stored for that pair stays in menuRanks.
            if ("0".equals(rankValue)) {
                if (tv_mine_rank != null && onScreen) {
                    tv_mine_rank.setText("我的排名：暂无");
                }
            } else {
                // The value is stored under the event's own pair.
                menuRanks.put(rankCategory + "-" + menuType, rankValue);

                if (onScreen) {
                    if (tv_mine_rank != null) {
                        tv_mine_rank.setText("我的排名：" + rankValue);
                    }
                }
            }
        } else if("update_select_index".equals(event.getEventType())) {
            if(viewPager != null) {
                // Moves the pager back to the stored position, for example after the host has
                // changed pages.
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a RankActivityK2; other hosts fail with
        // ClassCastException.
        activity = (RankActivityK2) context;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_rankcontent_k2;
    }

    @Override
    protected void initView() {
        menu = getArguments().getParcelable(ARG_TITLE);
        // Becomes 0 when the menu is null or no sub-menu has the shared selectedType.
        initialPosition = indexOfType(menu, selectedType);

        // The lists outlive the view: a recreated view (paged away and back) reuses them.
        if (menu != null && fragments.isEmpty()) {

            // The host's categories in their usual page order.
            rankCategories.add("nvshen");
            rankCategories.add("love");
            rankCategories.add("fuhao");

            if (menu.summenu != null && menu.summenu.size() != 0) {
                for (SysParamBean.MenuBean.SumMenu sumMenu : menu.summenu) {
                    // Seeds each pair with "0" under menu.type. Example: menu.type "love" with
                    // sub-menu "x" seeds "love-x".
                    menuRanks.put(menu.type + "-" + sumMenu.type, "0");
                    menuTypes.add(sumMenu.type);
                    tabItems.add(new SimpleTabEntity(sumMenu.name, 0, 0));
                    // The four lists are filled together, so index i in menuTypes, tabItems and
                    // fragments refers to the same sub-menu. Each of them also has a seeded
                    // menuRanks entry.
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
                // Stored before the rank lookup, so that later events compare against the page now
                // shown.
                currentPosition = position;
                commonTabLayout.setCurrentTab(position);
                if (activity != null && tv_mine_rank != null) {
                    int index = activity.getCurrentPage();
                    // When the host is on its page 1, the rank line is hidden. INVISIBLE keeps its
                    // space in the layout, so nothing shifts.
                    if (index == 1) {
                        tv_mine_rank.setVisibility(View.INVISIBLE);
                    } else {
                        String rankCategory = menu.type;
                        String menuType = menuTypes.get(position);
                        // initView seeded a key for every sub-menu of this menu, so the lookup
                        // finds a value: "0" until an event stores a rank.
                        String rankValue = menuRanks.get(rankCategory + "-" + menuType);
                        if ("0".equals(rankValue)) {
                            tv_mine_rank.setVisibility(View.VISIBLE);
                            tv_mine_rank.setText("我的排名：暂无");
                        } else {
                            tv_mine_rank.setVisibility(View.VISIBLE);
                            tv_mine_rank.setText("我的排名：" + rankValue);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Comes after the listener is added, so a non-zero start page runs onPageSelected and
        // shows that page's stored rank.
        viewPager.setCurrentItem(initialPosition);
    }

    /**
     * Returns the first sub-menu index whose type equals type, or 0 if none does or if the lookup
     * throws. Example: types ["x","y"] with "y" gives 1.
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
        // Counterpart of the EventBus.getDefault().register(this) call in onCreate. Together the two calls bracket the
        // fragment's life.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts longer than the view. Between onDestroyView and the next
        // onCreateView, events still arrive, and the handler guards its view use for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds commonTabLayout, viewPager and tv_mine_rank to the view just built by the base
        // class, and keeps the unbinder.
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+this.getClass().getName()+"===="+this.toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this view's bindings. The rank map and the lists survive, so a new view can
        // show the stored ranks again.
        unbinder.unbind();
        AppLog.info("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }
}
