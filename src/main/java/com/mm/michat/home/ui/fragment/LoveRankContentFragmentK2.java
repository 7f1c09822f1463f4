package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ImageLoader;
import unnamed.OnTabSelectListener;
import unnamed.RankService;
import unnamed.ResultCallback;
import unnamed.TabEntity;
import unnamed.TabEntity2;
import unnamed.ToastUtil;

/**
 * RankActivityK2's page for a "love" rank menu: the couples' list, with one tab per sub menu
 * (the one whose type is the sub argument first). The list of the current tab is loaded page by
 * page; a tab change or a pull loads it again from the first page.
 */
public class LoveRankContentFragmentK2 extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    public static final String ARG_TITLE = "title";
    public static final String ARG_SUB = "sub";

    private CommonTabLayout commonTabLayout;
    private EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<LoveRankModel> adapter;
    private RankService rankService = new RankService();

    private SysParamBean.MenuBean menu;
    private String timetype = "";
    /** The last page loaded, from 0. */
    private int pagenum;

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

        final List<SysParamBean.MenuBean.SumMenu> subMenus = menu.summenu != null
                ? menu.summenu : new ArrayList<SysParamBean.MenuBean.SumMenu>();
        ArrayList<TabEntity> tabs = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < subMenus.size(); i++) {
            tabs.add(new TabEntity2(subMenus.get(i).name, 0, 0));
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
                timetype = subMenus.get(position).type;
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        adapter = new BaseRecyclerAdapter<LoveRankModel>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new LoveRankHolder(parent);
            }
        };
        adapter.setMoreView(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
    }

    /** Loads the current tab's list from the first page. */
    @Override
    public void onRefresh() {
        if (recyclerView == null) {
            return;
        }
        final String type = timetype;
        recyclerView.showProgress();
        rankService.fetchLoveRank(menu.type, type, 0, new ResultCallback<List<LoveRankModel>>() {
            @Override
            public void onSuccess(List<LoveRankModel> list) {
                // A reply for a tab that is no longer current is dropped.
                if (adapter == null || !type.equals(timetype)) {
                    return;
                }
                pagenum = 0;
                adapter.clear();
                adapter.addAll(list);
            }

            @Override
            public void onFail(int code, String message) {
                if (recyclerView == null || !type.equals(timetype)) {
                    return;
                }
                recyclerView.showError();
                ToastUtil.showToast(code == -1 ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }

    /** Loads the page after the last one loaded; a failed page is asked for again on retry. */
    @Override
    public void onLoadMore() {
        final String type = timetype;
        final int page = pagenum + 1;
        rankService.fetchLoveRank(menu.type, type, page, new ResultCallback<List<LoveRankModel>>() {
            @Override
            public void onSuccess(List<LoveRankModel> list) {
                if (adapter == null || !type.equals(timetype)) {
                    return;
                }
                pagenum = page;
                if (list.isEmpty()) {
                    adapter.stopMore();
                } else {
                    adapter.addAll(list);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (adapter == null || !type.equals(timetype)) {
                    return;
                }
                adapter.showError(R.layout.view_adaptererror);
                ToastUtil.showToast(code == -1 ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }

    /**
     * A pair's row: the place, the lady's and her guard's avatars and nicknames, the guard value.
     */
    static class LoveRankHolder extends BaseViewHolder<LoveRankModel> {
        private TextView tvRanking;
        private ImageView ivRanking;
        private TextView tvLadynickname;
        private TextView tvMannickname;
        private CircleImageView cirladyheadpho;
        private CircleImageView cirmanheadpho;
        private TextView tvValue;

        LoveRankHolder(ViewGroup parent) {
            super(parent, R.layout.item_loverankcontent_k2);
            tvRanking = findView(R.id.tv_ranking);
            ivRanking = findView(R.id.iv_ranking);
            tvLadynickname = findView(R.id.tv_ladynickname);
            tvMannickname = findView(R.id.tv_mannickname);
            cirladyheadpho = findView(R.id.cirladyheadpho);
            cirmanheadpho = findView(R.id.cirmanheadpho);
            tvValue = findView(R.id.tv_fristrankcharmvalue);
        }

        @Override
        public void setData(LoveRankModel model) {
            ivRanking.setVisibility(View.GONE);
            tvRanking.setVisibility(View.VISIBLE);
            tvRanking.setText(String.valueOf(getDataPosition() + 1));
            tvLadynickname.setText(model.nickname == null ? "" : model.nickname);
            tvMannickname.setText(model.from_nickname == null ? "" : model.from_nickname);
            tvValue.setText("守护值:" + model.num);
            loadHead(model.headpho, cirladyheadpho);
            loadHead(model.from_headpho, cirmanheadpho);
        }

        /** An empty url (a hidden pair) gets the default head. */
        private void loadHead(String url, ImageView view) {
            ImageLoader.with(getContext()).load(url).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(view);
        }
    }
}
