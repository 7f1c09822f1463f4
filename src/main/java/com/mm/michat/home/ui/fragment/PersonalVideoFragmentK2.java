/*
 * Shows a user's trend items of type "2" in a two-column staggered grid and pages them in from
 * AccessModel.getTrendsList. onRefresh fetches page 0 and replaces the shared trends list, while
 * onLoadMore fetches the next page and appends to it. Scrolling near the end, or an outside call
 * to tryLoadMore, starts onLoadMore, and the loadingMore flag keeps at most one such request
 * running. The host activity's view pager gets the root view, a RefreshDataEvent can start a
 * refresh, and view teardown nulls the adapter and list view so later callbacks skip UI updates.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseQuickAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.AppLog;
import unnamed.AppForegroundMonitor;
import unnamed.RefreshDataEvent;
import unnamed.ResultCallback;
import unnamed.ActivityLauncher;
import unnamed.WaterfallTrendsAdapter;
import unnamed.PhotoPreviewLauncher;
import unnamed.AccessModel;
import unnamed.DisplayUtil;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalVideoFragmentK2 extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnNoMoreListener {
    /**
     * Read from the fragment arguments in initView and sent with every page request.
     */
    private String user_id;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    Unbinder unbinder;
    private WaterfallTrendsAdapter trendsAdapter;
    View rootView;
    /**
     * The adapter holds this same list, so changes to it show up after a notifyDataSetChanged.
     * Click handlers also look up items in it by adapter position.
     */
    private List<TrendsModel> trends = new ArrayList<>();
    private AccessModel trendsRequest = new AccessModel();
    private int lastOffsetX = 0;
    private int lastOffsetY = 0;
    /**
     * Both are reused across scroll events; lastPositions is created on the first onScrolled with
     * one slot per span.
     */
    int lastMaxPosition = 0;
    int[] lastPositions = null;
    /**
     * Passed unchanged as the first argument of every getTrendsList call.
     */
    private String videoType = "2";

    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Zero-based page index: onRefresh resets it to 0, onLoadMore increments it before sending,
     * and a failed load decrements it again.
     */
    private int pageNum;
    /**
     * True while a load-more request is in flight. The scroll listener and tryLoadMore set it
     * right after calling onLoadMore, and the callbacks clear it.
     */
    private boolean loadingMore;

    /**
     * Puts the user id into the arguments bundle so it is still there when the system recreates
     * the fragment; initView reads it back.
     */
    public static PersonalVideoFragmentK2 newInstance(String user_id) {
        Bundle args = new Bundle();
        PersonalVideoFragmentK2 fragment = new PersonalVideoFragmentK2();
        args.putString("user_id", user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_video;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // The cast assumes the host is OtherUserInfoActivityK2. The root view is registered with
        // its view pager for page index 3.
        OtherUserInfoActivityK2 activity = (OtherUserInfoActivityK2) this.getActivity();
        if (activity != null && activity.getViewPager() != null) {
            activity.getViewPager().setObjectForPosition(rootView, 3);
        }

        return rootView;
    }

    @Override
    protected void initView() {
        // getArguments() must be non-null here, so the fragment has to come from newInstance or be
        // given arguments.
        this.user_id = getArguments().getString("user_id");

        trendsAdapter = new WaterfallTrendsAdapter(R.layout.item_videotrend_k2, trends);

        // The error and empty views come from EasyRecyclerView. Their children are looked up once
        // here and customised: a reload button, an empty-state image and a "no videos" text.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无视频~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view does the same full reload as pull-to-refresh,
                // starting again at page 0.
                onRefresh();
            }
        });

        // 2dp gap around grid items, converted to pixels for the current display.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dpToPx(getActivity(), 2.0F));

        // Two spans, laid out vertically. The grid itself does not scroll vertically, which is why
        // tryLoadMore is offered as another way to start paging.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                // findLastVisibleItemPositions fills one entry per span. For example, spans ending
                // at 15 and 17 give lastMaxPosition 17.
                if (lastPositions == null) {
                    lastPositions = new int[lm.getSpanCount()];
                }
                lm.findLastVisibleItemPositions(lastPositions);
                //得到最后显示的item的位置
                lastMaxPosition = findMaxPosition(lastPositions);
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Loads more only while scrolling down with the last visible item within 4 of the
                // end. With 20 items, the threshold is 16, so 17 triggers a load.
                if (lastMaxPosition >= totalItemCount - 4 && dy > 0) {
                    if (!loadingMore) {
                        onLoadMore();
                        loadingMore = true;
                    }
                }
            }

        });
        trendsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes trends directly, so that list has to stay in step with what
                // the adapter shows.
                TrendsModel t = trends.get(position);
                switch (view.getId()) {
                    case R.id.cir_head:
                        // Tapping the avatar opens that author's profile with their user id and
                        // small head photo.
                        OtherUserInfoReqParam reqParam = new OtherUserInfoReqParam();
                        reqParam.userid = t.userid;
                        reqParam.midleheadpho = t.smallheadpho;
                        ActivityLauncher.openOtherUserInfo("", getContext(), reqParam);
                        break;
                    default:
                        break;
                }
            }
        });
        trendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any other tap opens the detail view with the whole list and the tapped position,
                // so the viewer can page through the other items.
                PhotoPreviewLauncher.openTrendsDetail(getContext(), trends, position);
            }
        });
        // Shows the progress view until the first result switches the view to the list, empty or
        // error state.
        recyclerView.setAdapterWithProgress(trendsAdapter);
        recyclerView.setRefreshListener(this);

    }

    /**
     * Returns the largest entry. The array must hold at least one element, because it starts from
     * index 0.
     */
    private int findMaxPosition(int[] lastPositions) {
        int r = lastPositions[0];
        for (int position : lastPositions) {
            r = position > r ? position : r;
        }
        return r;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {
        // The first visible load goes through onRefresh, so it starts at page 0 with the progress
        // view.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarts paging at 0, so the next onLoadMore asks for page 1.
        pageNum = 0;
        recyclerView.showProgress();
        trendsRequest.getTrendsList(videoType, user_id, pageNum, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(final List<TrendsModel> obj) {
                // Drops the result if the hosting activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                try {
                    recyclerView.showRecycler();
                    // Clears the list before the empty check, so an empty result leaves no old
                    // items behind.
                    trends.clear();
                    if (obj == null || obj.size() == 0) {
                        recyclerView.showEmpty();
                    } else {
                        trends.addAll(obj);
                        // Heights are generated for the full list size, so every item gets a
                        // staggered height after the reload.
                        trendsAdapter.generateHeights(mContext, trends.size());
                        trendsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int responseCode, final String responseMesg) {
                if (getActivity() == null || getActivity().isFinishing() || trendsAdapter == null) {
                    return;
                }

                try {
                    // Items already shown stay visible after a failed refresh. The error view only
                    // appears when there is nothing to show.
                    if (trends != null && trends.size() > 0 && recyclerView != null) {
                        recyclerView.showRecycler();
                    } else if (recyclerView != null) {
                        recyclerView.showError();
                    }
                    // A network error shows a fixed connection message; any other failure shows
                    // the server's message.
                    if (responseCode == BaseHttpClient.NETWORK_ERROR) {
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showToast(responseMesg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        //上拉
        pageNum++;
        // pageNum has already been advanced, so this asks for the page after the last one loaded.
        trendsRequest.getTrendsList(videoType, user_id, pageNum, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(final List<TrendsModel> obj) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // An empty page only clears the flag, so a later scroll near the end asks for the
                // same next page number again.
                if (obj == null || obj.size() == 0) {
                    loadingMore = false;
                    return;
                }
                trends.addAll(obj);
                // Without a view there is no adapter; a new view's adapter takes trends as it is.
                if (trendsAdapter != null) {
                    trendsAdapter.generateHeights(mContext, trends.size());
                    trendsAdapter.notifyDataSetChanged();
                }
                // Cleared only after the list and adapter are updated, so another load can't start
                // halfway through the append.
                loadingMore = false;

            }

            @Override
            public void onFail(int responseCode, final String responseMesg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The failed page is asked for again on retry.
                pageNum--;
                // If the view is gone the flag stays set, so no further load-more starts on this
                // instance.
                if (trendsAdapter != null) {
                    loadingMore = false;
                }
                if (responseCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(responseMesg);
                }

            }
        });
    }

    /**
     * Both no-more callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime and unregistered in onDestroy, not tied to
        // the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and nulling these fields lets pending callbacks see a null adapter
        // and skip UI work. rootLayout is a base-class field.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        trendsAdapter = null;
        rootLayout = null;
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //实现这个页面只有最前面有 才刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshDataEvent refreshDataEvent) {

        // On API 18 and above, events are ignored while the fragment is detached or hidden.
        AppLog.info("RefreshRecommendEvent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }

            if (isHidden()) {
                return;
            }
        }
        try {
            // Refreshes only for the "shortvideo" tab, and only when this page is visible to the
            // user and the app is in the foreground. A null tab name throws here, and the
            // exception is caught and printed.
            if (refreshDataEvent.getTabName().equals("shortvideo") &&
                    getUserVisibleHint() &&
                    AppForegroundMonitor.getInstance().isForeground()) {
                AppLog.info("RefreshRecommendEvent1111");
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Redraws the current list without fetching anything. It does nothing once the view is
     * destroyed.
     */
    public void refreshAdapter() {
        if (trendsAdapter != null) {
            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same guard as the scroll listener: starts one load-more unless one is already running.
     */
    public void tryLoadMore() {
        if (!loadingMore) {
            onLoadMore();
            loadingMore = true;
        }
    }
}
