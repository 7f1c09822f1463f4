/*
 * Shows one "love" rank menu as tabs over a paged list. initView builds the tabs from the menu's
 * sub menus, picks the one whose type matches the sub argument, and keeps its type in timetype;
 * each tab change builds a new adapter and reloads. onRefresh fetches page 0 and replaces the
 * rows; onLoadMore, which the adapter's footer calls, fetches the page after pagenum and appends
 * it. Every callback first checks that the adapter it was started for is still the current one, so
 * replies for a left tab or a destroyed view change nothing.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.adapter.UserLoveRankViewHolderK2;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DisplayUtil;
import unnamed.OnTabSelectListener;
import unnamed.RankService;
import unnamed.ResultCallback;
import unnamed.TabEntity;
import unnamed.SimpleTabEntity;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;

/**
 * RankActivityK2's page for a "love" rank menu: the couples' list in UserLoveRankViewHolderK2
 * cells, with one tab per sub menu (the one whose type is the sub argument first). The list of the
 * current tab is loaded page by page; a tab change or a pull loads it again from the first page.
 */
public class LoveRankContentFragmentK2 extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    public static final String ARG_TITLE = "title";
    public static final String ARG_SUB = "sub";

    private CommonTabLayout commonTabLayout;
    private EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<LoveRankModel> adapter;
    private RankService rankService = new RankService();

    private SysParamBean.MenuBean menu;
    /**
     * Stays "" when the menu has no sub menus, and that empty type is what the requests then send.
     */
    private String timetype = "";
    /** The last page loaded, from 0. */
    private int pagenum;

    /**
     * The menu goes in under ARG_TITLE and the sub type under ARG_SUB, where initView reads them
     * back.
     */
    public static LoveRankContentFragmentK2 newInstance(SysParamBean.MenuBean menu, String sub) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TITLE, menu);
        bundle.putString(ARG_SUB, sub);
        LoveRankContentFragmentK2 fragment = new LoveRankContentFragmentK2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_loverankcontent_k2;
    }

    @Override
    protected void initView() {
        menu = getArguments().getParcelable(ARG_TITLE);
        String sub = getArguments().getString(ARG_SUB);
        commonTabLayout = (CommonTabLayout) rootLayout.findViewById(R.id.commonTabLayout);
        recyclerView = (EasyRecyclerView) rootLayout.findViewById(R.id.recyclerView);

        // A null sub menu list gives no tabs; the tab listener is then never called, so indexing
        // subMenus there cannot miss.
        final List<SysParamBean.MenuBean.SumMenu> subMenus = menu.summenu != null
                ? menu.summenu : new ArrayList<SysParamBean.MenuBean.SumMenu>();
        ArrayList<TabEntity> tabs = new ArrayList<>();
        int selected = 0;
        // The selected tab is the last sub menu whose type equals sub, else the first: with sub
        // "week" and types day, week, month it is 1; with no match it stays 0.
        for (int i = 0; i < subMenus.size(); i++) {
            tabs.add(new SimpleTabEntity(subMenus.get(i).name, 0, 0));
            if (subMenus.get(i).type.equals(sub)) {
                selected = i;
            }
        }
        commonTabLayout.setTabData(tabs);
        commonTabLayout.setCurrentTab(selected);
        if (!subMenus.isEmpty()) {
            timetype = subMenus.get(selected).type;
        }
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The new adapter comes before the reload so the callbacks of the old tab's
                // requests, holding the old adapter, are dropped.
                timetype = subMenus.get(position).type;
                newAdapter();
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // The full-page error view's reload button restarts from page 0.
        recyclerView.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The first tab's list is set up here, but rows are only fetched when lazyLoad calls
        // onRefresh.
        newAdapter();
        recyclerView.setRefreshListener(this);
    }

    /**
     * A new list for the current tab: its cells are made for the tab's time type, so holders of
     * another tab are not reused. A small gap heads the card of rows (the cells count their
     * place from 1, after it).
     */
    private void newAdapter() {
        adapter = new BaseRecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each holder takes the menu type and the timetype current when it is made, which
                // is why a tab change builds a whole new adapter.
                return new UserLoveRankViewHolderK2(parent, getChildFragmentManager(), menu.type, timetype);
            }
        };
        adapter.addHeaderView(new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View gap = new View(parent.getContext());
                gap.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dpToPx(parent.getContext(), 12)));
                return gap;
            }

            @Override
            public void onBindView(View view) {
            }
        });
        // The footer asks this fragment's onLoadMore for the next page when it comes into view.
        adapter.setMoreView(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the footer's error view lets the footer ask for the same page again.
                adapter.resumeMore();
            }
        });
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With both null, onRefresh returns at once and any reply still on the way is dropped.
        recyclerView = null;
        adapter = null;
    }

    /** Loads the current tab's list from the first page. */
    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        // Kept so the callbacks can tell whether the adapter was replaced while the request ran.
        final BaseRecyclerAdapter<LoveRankModel> list = adapter;
        recyclerView.showProgress();
        rankService.fetchLoveRank(menu.type, timetype, 0, new ResultCallback<List<LoveRankModel>>() {
            @Override
            public void onSuccess(List<LoveRankModel> pairs) {
                // A reply for a list that is no longer shown (another tab, a closed view) is dropped.
                if (adapter == null || adapter != list) {
                    return;
                }
                // pagenum returns to 0 only when page 0 has arrived, so a failed refresh leaves
                // the paging where it was.
                pagenum = 0;
                adapter.clear();
                adapter.addAll(pairs);
            }

            @Override
            public void onFail(int code, String message) {
                if (adapter == null || adapter != list) {
                    return;
                }
                recyclerView.showError();
                // A network error gets a fixed hint; any other failure shows the server's message.
                ToastUtil.showToast(code == BaseHttpClient.NETWORK_ERROR ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }

    /**
     * Loads the page after the last one loaded (the list's footer asks once per page); a failed
     * page is asked for again on retry.
     */
    @Override
    public void onLoadMore() {
        final BaseRecyclerAdapter<LoveRankModel> list = adapter;
        // With pagenum 0 this asks for page 1; pagenum moves to 1 only on success, so a retry
        // after a failure asks for page 1 again.
        final int page = pagenum + 1;
        rankService.fetchLoveRank(menu.type, timetype, page, new ResultCallback<List<LoveRankModel>>() {
            @Override
            public void onSuccess(List<LoveRankModel> pairs) {
                if (adapter == null || adapter != list) {
                    return;
                }
                pagenum = page;
                // An empty page means the list has ended: the footer switches to the no-more view
                // and asks for nothing more.
                if (pairs.isEmpty()) {
                    adapter.stopMore();
                } else {
                    // The row that was last is drawn again: the card's bottom moves to the new last row.
                    int lastRow = adapter.getHeaderCount() + adapter.getCount() - 1;
                    adapter.addAll(pairs);
                    adapter.notifyItemChanged(lastRow);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (adapter == null || adapter != list) {
                    return;
                }
                // The footer shows its error view; the rows already loaded stay.
                adapter.showError(R.layout.view_adaptererror);
                ToastUtil.showToast(code == BaseHttpClient.NETWORK_ERROR ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }
}
