/*
 * Shows one ranking, chosen by the datatype and timetype arguments, as a podium header for the
 * first three entries above a paged list of the rest. onRefresh fetches page 0 through
 * RankService, moves the top three into topThreeList and fills the adapter with the remaining
 * rows. It runs from lazyLoad, from pull-to-refresh and from the error view's reload button.
 * onLoadMore appends later pages to rankList and the adapter together, and is triggered by both
 * the adapter's more footer and a scroll listener near the end of the list. The shared rankParams
 * carries the page number between these calls, and while loadingMore is set onLoadMore starts no
 * request. The same scroll listener clears CacheUtil's cache after about eight row heights of
 * scrolling in either direction.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserRankViewHolderK2;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.ui.widget.grobas.view.PolygonImageView;
import com.mm.michat.personal.model.RankModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AppLog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerAdapter.ItemView;
import unnamed.BaseViewHolder;
import unnamed.CacheUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.RankParams;
import unnamed.RankService;
import unnamed.RankUpdateEvent;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.BaseHttpClient;

public class RankListFragmentK2 extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnLoadStatusListener {

    int pagenum = 0;
    int pageOffset = 0;
    int pageStart = 1;
    /**
     * One service and one params object serve both refresh and load-more. rankParams.pagenum is
     * the page counter: refresh sets it to 0, each load-more raises it by one, and a failed
     * load-more lowers it again.
     */
    RankService rankService = new RankService();
    RankParams rankParams = new RankParams();
    /**
     * Rows below the podium, kept in the same order as the adapter's items so the item click can
     * index it by position. Refresh replaces it with the fetched list, and load-more appends to
     * it.
     */
    private List<RankModel> rankList = new ArrayList<>();
    /**
     * Holds either nothing or the first three fetched entries. moveTopThreeToHeader fills it, and
     * the podium header reads it each time it binds.
     */
    private List<RankModel> topThreeList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<RankModel> adapter;
    /**
     * The podium header view, added to the adapter ahead of every row.
     */
    ItemView itemRenderer;
    private String datatype;
    private String timetype;

    /**
     * Children of the EasyRecyclerView's own error and empty views, looked up once in initView.
     */
    View errorView;
    View emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * True while a load-more request is in flight. onLoadMore sets it, and every load-more
     * outcome but the empty last page clears it so the next page can be requested; after the last
     * page it stays set until a refresh.
     */
    private boolean loadingMore;
    //滑动距离
    private int scrollUpDistance = 0;
    /**
     * Each counter grows by the absolute dy in its own direction, and is reset to 0 once it passes
     * the cache-clearing threshold.
     */
    private int scrollDownDistance = 0;

    Unbinder unbinder;

    @Override
    protected void initData() {

    }

    /**
     * Loading starts here rather than in the empty initData, and every call is a full refresh from
     * page 0.
     */
    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    /**
     * initView reads the two keys back, so they must match the ones used there. datatype and
     * timetype select the ranking the service returns and are also passed to every row's view
     * holder.
     */
    public static RankListFragmentK2 newInstance(String datatype, String timetype) {
        Bundle bundle = new Bundle();
        RankListFragmentK2 fragment = new RankListFragmentK2();
        bundle.putString("datatype", datatype);
        bundle.putString("timetype", timetype);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_ranklist_k2;
    }

    @Override
    protected void initView() {

        // getArguments() must not be null here, which holds for instances made through
        // newInstance.
        datatype = getArguments().getString("datatype");
        timetype = getArguments().getString("timetype");
        initItemRenderer();

        // Every row uses UserRankViewHolderK2, built with the same datatype and timetype as this
        // fragment.
        adapter = new BaseRecyclerAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new UserRankViewHolderK2(parent, getChildFragmentManager(), datatype, timetype);
            }

        };

        adapter.addHeaderView(itemRenderer);
        // This fragment is the footer's load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMoreView(R.layout.view_more, this);

        // Showing the load-more error footer and tapping it both call resumeMore on the adapter.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // A row opens a profile only when all of these hold: the ranking is nvshen, the row has a
        // userid, the session's sex is not "2" and the entry's hide flag is not 1. position is
        // used directly as an index into rankList.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (datatype.equals("nvshen")) {
                    if (!StringUtil.isEmpty(rankList.get(position).userid) && !"2".equals(UserSession.getUserSex())) {
                        if (rankList.get(position).hide != 1) {
                            ActivityLauncher.openUserInfo(getContext(), rankList.get(position).userid);
                        }
                    }
                }
            }

        });


        errorView = this.recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = this.recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // The scroll listener casts the layout manager to LinearLayoutManager, so it has to stay a
        // linear one.
        LinearLayoutManagerWrapper llm = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down asks for the next page once the last visible position is within
                // two of the item count. With 22 items, seeing position 20 or 21 triggers it, and
                // loadingMore keeps later scroll events from asking again.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (loadingMore) {
                        AppLog.info("ignore manually update!");
                    } else {
                        onLoadMore();
                        loadingMore = true;
                    }
                }
                // The threshold is eight heights of the first attached child, so 120-pixel rows
                // give 960 pixels; with no child the fixed 5088 is used. Downward and upward
                // distances are summed apart, and whichever passes the threshold is reset and
                // clears the cache.
                int maxClearCacheDistance = 0;
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    //滑动超过约8个条目高度时清理缓存
                    View view_item = recyclerView.getLayoutManager().getChildAt(0);
                    if (view_item == null) {
                        maxClearCacheDistance = 5088;
                    } else {
                        maxClearCacheDistance = view_item.getHeight() * 8;
                    }
                    if (dy > 0) {
                        scrollDownDistance = scrollDownDistance + Math.abs(dy);
                    } else {
                        scrollUpDistance = scrollUpDistance + Math.abs(dy);
                    }
                    if (scrollDownDistance > maxClearCacheDistance) {
                        scrollDownDistance = 0;
                        AppLog.info("下拉清缓存");
                        CacheUtil.clearCache(getContext());
                    }
                    if (scrollUpDistance > maxClearCacheDistance) {
                        scrollUpDistance = 0;
                        AppLog.info("上滑清缓存");
                        CacheUtil.clearCache(getContext());
                    }
                }
            }
        });
        // The adapter starts with whatever rankList holds. On the first creation that is nothing;
        // after the view is recreated it is the rows this fragment instance kept.
        adapter.addAll(rankList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    /**
     * Builds the podium header. onBindView reads topThreeList at bind time, so the header shows
     * whatever the last refresh moved there.
     */
    private void initItemRenderer() {
        itemRenderer = new ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_intimacyrankcontent_k2, parent, false);
                return view;
            }

            @Override
            public void onBindView(View view) {
                LinearLayout ll_first = (LinearLayout) view.findViewById(R.id.ll_first);
                LinearLayout ll_second = (LinearLayout) view.findViewById(R.id.ll_second);
                LinearLayout ll_third = (LinearLayout) view.findViewById(R.id.ll_third);
                PolygonImageView civ_secoderankhead = (PolygonImageView) view.findViewById(R.id.civ_secoderankhead);
                TextView tv_secoderankname = (TextView) view.findViewById(R.id.tv_secoderankname);
                TextView tv_secoderankcharmvalue = (TextView) view.findViewById(R.id.tv_secoderankcharmvalue);

                PolygonImageView civ_fristrankhead = (PolygonImageView) view.findViewById(R.id.civ_fristrankhead);
                TextView tv_fristrankname = (TextView) view.findViewById(R.id.tv_fristrankname);
                TextView tv_fristrankcharmvalue = (TextView) view.findViewById(R.id.tv_fristrankcharmvalue);

                PolygonImageView civ_thirdrankhead = (PolygonImageView) view.findViewById(R.id.civ_thirdrankhead);
                TextView tv_thirdrankname = (TextView) view.findViewById(R.id.tv_thirdrankname);
                TextView tv_thirdrankcharmvalue = (TextView) view.findViewById(R.id.tv_thirdrankcharmvalue);
                // Without a top three (fewer than three entries) the podium shows no one.
                int podium = topThreeList.isEmpty() ? View.GONE : View.VISIBLE;
                ll_first.setVisibility(podium);
                ll_second.setVisibility(podium);
                ll_third.setVisibility(podium);

                // Each podium spot loads its entry's headpho with Glide and falls back to
                // head_default both when headpho is empty and when the load fails; it then shows
                // num and nickname. The first and second spots become clickable only for nvshen, a
                // session sex other than "2" and a non-empty userid.
                if (topThreeList.size() != 0) {
                    for (int i = 0; i < topThreeList.size(); i++) {
                        if (i == 0) {
                            if (!StringUtil.isEmpty(topThreeList.get(0).headpho)) {
                                Glide.with(getContext()).load(topThreeList.get(0).headpho).asBitmap()
                                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_fristrankhead);
                            } else {
                                Glide.with(getContext()).load(R.drawable.head_default).asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_fristrankhead);
                            }
                            tv_fristrankcharmvalue.setText(String.valueOf(topThreeList.get(0).num));
                            tv_fristrankname.setText(topThreeList.get(0).nickname);
                            if ("nvshen".equals(datatype) && !"2".equals(UserSession.getUserSex())) {
                                if (!StringUtil.isEmpty(topThreeList.get(0).userid)) {
                                    ll_first.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityLauncher.openUserInfo(getContext(), topThreeList.get(0).userid);
                                        }
                                    });
                                }

                            }
                        } else if (i == 1) {
                            if (!StringUtil.isEmpty(topThreeList.get(1).headpho)) {
                                Glide.with(getContext()).load(topThreeList.get(1).headpho).asBitmap()
                                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_secoderankhead);
                            } else {
                                Glide.with(getContext()).load(R.drawable.head_default).asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_secoderankhead);
                            }
                            tv_secoderankcharmvalue.setText(String.valueOf(topThreeList.get(1).num));
                            tv_secoderankname.setText(topThreeList.get(1).nickname);

                            if ("nvshen".equals(datatype) && !"2".equals(UserSession.getUserSex())) {
                                if (!StringUtil.isEmpty(topThreeList.get(1).userid)){
                                    ll_second.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityLauncher.openUserInfo(getContext(), topThreeList.get(1).userid);
                                        }
                                    });
                                }

                            }
                        } else if (i == 2) {
                            if (!StringUtil.isEmpty(topThreeList.get(2).headpho)) {
                                Glide.with(getContext()).load(topThreeList.get(2).headpho).asBitmap()
                                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.drawable.head_default)
                                        .into(civ_thirdrankhead);
                            } else {
                                Glide.with(getContext()).load(R.drawable.head_default).asBitmap()
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(civ_thirdrankhead);
                            }
                            tv_thirdrankcharmvalue.setText(String.valueOf(topThreeList.get(2).num));
                            tv_thirdrankname.setText(topThreeList.get(2).nickname);
                        }
                        // The third spot's listener is set under the same conditions. topThreeList
                        // holds three entries whenever it is not empty, so index 2 exists on every
                        // pass.
                        if ("nvshen".equals(datatype) ) {
                            if(!StringUtil.isEmpty(topThreeList.get(2).userid)&& !"2".equals(UserSession.getUserSex())){
                                ll_third.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityLauncher.openUserInfo(getContext(), topThreeList.get(2).userid);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Binding must come before initView (run by the base class from onViewCreated), which uses
     * the bound recyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView" + getClass().getName() + "====" + toString());
        return view;
    }

    /**
     * Detaching the adapter and dropping the references lets the view hierarchy go while the
     * fragment instance stays. recyclerView is null afterwards, and the refresh result paths
     * check for that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        AppLog.info("onDestroyView" + getClass().getName() + "====" + toString() + "====" + rankParams.datatype);
    }

    /**
     * Restarts the list from page 0. The progress view shows until the reply arrives, and both
     * callbacks return early once the activity is gone or finishing.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        recyclerView.showProgress();
        rankParams.datatype = datatype;
        rankParams.timetype = timetype;
        rankParams.pagenum = 0;
        rankService.fetchRank(rankParams, new ResultCallback<RankParams>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (recyclerView != null) {
                    recyclerView.showError();
                }
                // A network failure gets a fixed toast; any other failure shows the server's
                // message.
                if (errCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(RankParams result) {
                if (getActivity() == null || getActivity().isFinishing() || recyclerView == null) {
                    return;
                }
                if ("nvshen".equals(datatype)) {
                    if (timetype.equals("day") || timetype.equals("week")) {

					}
                } else if ("fuhao".equals(datatype)) {
                    if (!timetype.equals("day") && !timetype.equals("week")) {

					}
                }

                // When the reply carries the user's own rank, its sort is posted on EventBus as
                // update_mine_ranking with this ranking's datatype and timetype. This happens
                // before the list is rebuilt and even when items is empty.
                SelfRankBean selfRank = result.selfRank;
                if (selfRank != null) {
                    RankUpdateEvent rankUpdateEvent = new RankUpdateEvent();
                    rankUpdateEvent.setEventType("update_mine_ranking");
                    rankUpdateEvent.setRankCategory(datatype);
                    rankUpdateEvent.setMenuType(timetype);
                    rankUpdateEvent.setRankValue(selfRank.sort);
                    EventBus.getDefault().post(rankUpdateEvent);
                }

                // The old rows, the old podium and the load-more lock are all dropped before the
                // new page is applied. A null or empty items list ends on the empty view.
                recyclerView.showRecycler();
                adapter.clear();
                rankList.clear();
                topThreeList.clear();
                loadingMore = false;
                if (result.items == null || result.items.size() == 0) {
                    recyclerView.showEmpty();
                    return;
                } else {
                    // rankList now refers to the reply's own list, so moving the top three out
                    // also removes them from result.items.
                    rankList = result.items;
                    moveTopThreeToHeader();
                    adapter.addAll(rankList);
                    // With exactly three entries no row is left, but the podium is content: the
                    // list shows rather than the empty view.
                    recyclerView.showRecycler();
                }
            }
        });
    }

    /**
     * Moves the first three entries, in order, out of rankList into topThreeList, and does nothing
     * when fewer than three came back. With A to E fetched, topThreeList becomes A, B, C and
     * rankList D, E; with only A and B, both stay as rows and the podium is hidden. topThreeList
     * must be empty beforehand, as onRefresh makes sure, or it would grow past three.
     */
    private void moveTopThreeToHeader() {
        if (rankList.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                topThreeList.add(i, rankList.get(0));
                rankList.remove(0);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Both the more footer and the scroll listener call this; each page is asked for once.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        // Pages follow on from the refresh's page 0, so the first load-more asks for page 1.
        rankParams.pagenum++;
        rankService.fetchRank(rankParams, new ResultCallback<RankParams>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The failed page is asked for again on retry.
                rankParams.pagenum--;
                // loadingMore is cleared here only while the adapter still exists; otherwise the
                // next refresh clears it.
                if (adapter != null) {
                    adapter.stopMore();
                    adapter.showError(R.layout.view_adaptererror);
                    loadingMore = false;
                }
                if (errCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(RankParams result) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // An empty page ends paging with the no-more footer; loadingMore stays set, so no
                // further page is asked for until a refresh.
                if (result.items == null || result.items.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    return;
                }
                // Appending to both keeps rankList in step with the adapter rows, which the item
                // click relies on.
                rankList.addAll(result.items);
                adapter.addAll(result.items);
                loadingMore = false;
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

}
