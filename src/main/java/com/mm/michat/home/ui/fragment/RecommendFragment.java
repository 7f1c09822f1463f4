/*
 * Shows the users of one entry in a two-column grid, paged through AccessModel.getRecommendUsers.
 * newInstance puts the entry in the arguments, and initView reads it back before building the
 * adapter, the grid and the retry hooks. onRefresh fetches page 0 and replaces the list.
 * onLoadMore is reached through the adapter's more view; it fetches page pagenum + 1 and appends
 * it. pagenum moves only when a fetch succeeds, so a page that failed is asked for again on the
 * next try.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

import unnamed.AccessModel;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.OnlineUserInfo;
import unnamed.RecommendViewHolder;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;

/**
 * A page of the home page's pager: the users of one nearlist entry, two to a row, loaded from the
 * server page by page when the page is first shown; pull to refresh, more at the end of the list.
 */
public class RecommendFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    private static final String ARG_ENTRY = "nearlist";

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    private SysParamBean.NearlistBean entry;
    private BaseRecyclerAdapter<OnlineUserInfo> adapter;
    /**
     * Index of the last page that loaded; it is set back to 0 by every successful refresh.
     */
    private int pagenum = 0;
    private AccessModel accessModel = new AccessModel();

    /**
     * The only way to build this page that gives initView its entry, since initView reads it from
     * these arguments.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean entry) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTRY, entry);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {
        entry = getArguments().getParcelable(ARG_ENTRY);
        adapter = new BaseRecyclerAdapter<OnlineUserInfo>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new RecommendViewHolder(parent);
            }
        };
        // Passing this as the listener is what makes the end of the list call onLoadMore.
        adapter.setMoreView(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer asks the adapter to resume loading more after a failed
                // page.
                adapter.resumeMore();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Span sizes come from the adapter, counted out of the same 2 columns as the layout
        // manager, so the two numbers must agree.
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup(2));
        recyclerView.setLayoutManager(layoutManager);
        // The reload button of the whole-list error view shows the spinner again and starts over
        // from page 0.
        recyclerView.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
                onRefresh();
            }
        });
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The progress view stays up until the adapter's first data arrives.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    /** The first time the page is shown, its first page of users is loaded. */
    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        accessModel.getRecommendUsers(entry.key, 0, new ResultCallback<List<OnlineUserInfo>>() {
            @Override
            public void onSuccess(List<OnlineUserInfo> users) {
                // The page count and the rows are replaced only after a success, so a failed
                // refresh keeps the list as it was.
                pagenum = 0;
                adapter.clear();
                adapter.addAll(users);
            }

            @Override
            public void onFail(int code, String message) {
                // The full error view is shown only when there is nothing to keep on screen;
                // otherwise the old rows stay. A network failure gets a fixed toast, and any other
                // failure shows the server's message.
                if (adapter.getCount() == 0) {
                    recyclerView.showError();
                } else {
                    recyclerView.showRecycler();
                }
                ToastUtil.showToast(code == BaseHttpClient.NETWORK_ERROR ? "网络请求失败，请检查网络" : message);
            }
        });
    }

    @Override
    public void onLoadMore() {
        accessModel.getRecommendUsers(entry.key, pagenum + 1, new ResultCallback<List<OnlineUserInfo>>() {
            @Override
            public void onSuccess(List<OnlineUserInfo> users) {
                // For example, after pages 0 and 1 pagenum is 1 and this call asked for page 2. If
                // it fails, pagenum stays 1, so the retry asks for page 2 again.
                pagenum++;
                adapter.addAll(users);
            }

            @Override
            public void onFail(int code, String message) {
                // Only the footer turns into an error; the rows already loaded stay.
                adapter.showError(R.layout.view_adaptererror);
            }
        });
    }
}
