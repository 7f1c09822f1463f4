/*
 * Shows a two-column staggered grid of video trends, fetched page by page from TrendsService for
 * the type string passed in through newInstance. initView wires the adapter, the empty and error
 * views and the listeners. lazyLoad then calls onRefresh, which resets the shared listRequest to
 * page 0 and replaces the list, while onLoadMore advances the page and appends to it. Scrolling
 * posts ScrollDirectionEvent, and RankUpdateEvent patches one loaded item in place. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy; onDestroyView nulls adapter
 * and recyclerView, and the network callbacks check adapter before touching views.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.AppLog;
import unnamed.AppForegroundMonitor;
import unnamed.ResultCallback;
import unnamed.VideoTrendsAdapter;
import unnamed.ScrollDirectionEvent;
import unnamed.TrendsListBean;
import unnamed.TrendsService;
import unnamed.RankUpdateEvent;
import unnamed.PhotoPreviewLauncher;
import unnamed.DisplayUtil;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoTrendsListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnMoreListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Created in initView and set to null in onDestroyView; the request callbacks test it to drop
     * results that arrive after the view is gone.
     */
    private VideoTrendsAdapter adapter;

    /**
     * Loaded items: replaced by the first page's list on refresh and appended to on each further
     * page, so its size is the total passed to generateHeights.
     */
    private List<TrendsModel> trends = new ArrayList<>();

    /**
     * Reused for every request; onRefresh sets pagenum to 0 and type, and onLoadMore moves pagenum
     * forward or back.
     */
    private TrendsListBean listRequest = new TrendsListBean();

    private TrendsService trendsApi = new TrendsService();

    //RecyclerView  滑动距离
    private int scrollUpDistance = 0;
    /**
     * Each counter sums absolute dy for one direction and is reset to 0 only when it passes the
     * trigger distance, not when the direction changes.
     */
    private int scrollDownDistance = 0;
    /**
     * Cleared to false whenever a load-more request ends, whether with items, an empty page or a
     * failure.
     */
    private boolean isLoadingMore;
    /**
     * Set at construction and again when each refresh or load-more request starts.
     */
    long lastRefreshTime = System.currentTimeMillis();


    View rootView;
    /**
     * Taken from the EasyRecyclerView in initView; the error view's reload button runs a full
     * refresh.
     */
    View errorView;
    View emptyView;
    RoundButton reloadButton;
    ImageView ivEmpty;
    TextView tvEmpty;

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;

    @BindView(R.id.iv_publish)
    public ImageView iv_publish;


    /**
     * initView reads "type" back with getArguments, so the fragment must be created here for that
     * call to find its arguments.
     */
    public static VideoTrendsListFragment newInstance(String type) {
        Bundle args = new Bundle();
        VideoTrendsListFragment fragment = new VideoTrendsListFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sent as the request type; the values "follow", "recomm" and "new" also choose the
     * empty-state text.
     */
    private String type;

    @Override
    protected int getContentView() {
        return R.layout.fragment_small_video_list;
    }


    @Override
    protected void initView() {
        try {
            // Uses the system status_bar_height dimension, falling back to 20dp when the resource
            // is absent or resolves to 0 or less; any exception is logged and setup goes on.
            int statusBarHeight = 0;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DisplayUtil.dpToPx(MiChatApplication.getContext(), 20);
            }

            // The status background view is sized to exactly the status bar height and padded by
            // the same amount at its top.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);

            ivStatusbg.setLayoutParams(params);
            ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }


        type = getArguments().getString("type");

        adapter = new VideoTrendsAdapter(mContext);
        // Reaching the more footer calls this fragment's onLoadMore.
        adapter.setMoreView(R.layout.view_more_white, (BaseRecyclerAdapter.OnLoadMoreListener) this);
        // Both callbacks call resumeMore, so showing or tapping the error footer lets paging start
        // again.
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


        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);

        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        // Any other type leaves the empty text the layout already has.
        if (type.equals("follow")) {
            tvEmpty.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }
        if (type.equals("new")) {
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onRefresh();
            }
        });


        // Two vertical columns of staggered cells, separated by 2dp spacing.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dpToPx(getActivity(), 2));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The threshold is 44dp converted to pixels; at a density of 2 it is 88px, so
                // downward steps of dy = 30 pass it on the third event (90 > 88), post true and
                // reset the counter.
                int triggerDistance = DisplayUtil.dpToPx(getContext(), 44);
                // A dy of 0 falls into the upward branch but adds nothing.
                if (dy > 0) {
                    scrollDownDistance += Math.abs(dy);
                } else {
                    scrollUpDistance += Math.abs(dy);
                }
                if (scrollDownDistance > triggerDistance) {
                    scrollDownDistance = 0;
                    EventBus.getDefault().post(new ScrollDirectionEvent(true));
                }


                if (scrollUpDistance > triggerDistance) {
                    scrollUpDistance = 0;
                    EventBus.getDefault().post(new ScrollDirectionEvent(false));
                }
            }


        });
        // 顶部占位视图，未添加到适配器
        BaseRecyclerAdapter.ItemView headerViewBuilder = new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dpToPx(getContext(), 44)));
                view.setBackgroundColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
        // trends is normally still empty here, so the grid starts empty until the first refresh
        // fills it.
        adapter.generateHeights(trends.size());
        adapter.addAll(trends);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // Shows the empty view until the first refresh result arrives.
        if (trends != null && trends.size() <= 0) {
            recyclerView.showEmpty();
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The detail screen gets the adapter's whole data list together with the tapped
                // position.
                PhotoPreviewLauncher.openTrendsDetail(getContext(), adapter.getAllData(), i);
            }
        });
        iv_publish.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Assumes the fragment's context is an Activity.
                PhotoPreviewLauncher.startPublishTrends((Activity) getContext(), "video");
            }
        });
    }


    @Override
    protected void initData() {
    }


    @Override
    protected void lazyLoad() {
        // The first fetch happens when the fragment is lazily loaded, not in initData.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 0 is requested and the progress view is shown until a callback switches to the
        // list, empty or error view.
        lastRefreshTime = System.currentTimeMillis();
        listRequest.pagenum = 0;
        listRequest.type = type;
        recyclerView.showProgress();
        trendsApi.getTrendsList(listRequest, new ResultCallback<TrendsListBean>() {
            @Override
            public void onSuccess(TrendsListBean trendsListResult) {
                // Results that arrive after the activity is gone or finishing, or after the view
                // was destroyed, are dropped.
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                recyclerView.showRecycler();
                // The adapter and trends are cleared before the new page is added, so a refresh
                // replaces items instead of appending them.
                adapter.clear();
                trends.clear();
                // A null or empty first page shows the empty view.
                if (trendsListResult.trendsList == null || trendsListResult.trendsList.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    // trends now refers to the response's own list, which later pages are appended
                    // to.
                    trends = trendsListResult.trendsList;
                    adapter.generateHeights(trends.size());
                    adapter.addAll(trends);
                }

            }

            @Override
            public void onFail(int i, String e) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // Items that are already loaded stay visible after a failed refresh; with none,
                // the error view and its reload button are shown.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
                // Network errors get a fixed message, and other failures show the text passed to
                // the callback.
                if (i == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(e);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        lastRefreshTime = System.currentTimeMillis();
        // The page number is advanced before the request is sent; a failed page takes it back,
        // and onRefresh sets it back to 0.
        listRequest.pagenum += 1;
        trendsApi.getTrendsList(listRequest, new ResultCallback<TrendsListBean>() {
            @Override
            public void onSuccess(TrendsListBean trendsListResult) {
                if (getActivity() == null || getActivity().isFinishing() || adapter == null) {
                    return;
                }
                // An empty or null page ends paging by stopping the more footer and showing the
                // no-more footer.
                if (trendsListResult.trendsList == null || trendsListResult.trendsList.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore);
                    isLoadingMore = false;
                } else {
                    trends.addAll(trendsListResult.trendsList);
                    // Heights are generated for the full running total, while the adapter receives
                    // only the new page.
                    adapter.generateHeights(trends.size());
                    adapter.addAll(trendsListResult.trendsList);
                    isLoadingMore = false;
                }
            }

            @Override
            public void onFail(int i, String e) {
                // The page is stepped back even when the adapter is already gone.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The failed page is asked for again on retry.
                listRequest.pagenum -= 1;
                if (adapter != null) {
                    adapter.stopMore();
                    // The error footer's click calls resumeMore, as set in initView.
                    adapter.showError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                if (i == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(e);
                }
            }
        });
    }

    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view, so event handling
        // checks that the adapter is still set.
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Unbinder kept here is released in onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        AppLog.d("onCreateView" + getClass().getName() + "====" + this.toString());
        return rootView;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter and clearing these fields makes pending request callbacks return
        // early.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        AppLog.d("onDestroyView" + getClass().getName() + "====" + this.toString()
                + "====" + listRequest.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RankUpdateEvent event) {
        // The detached and hidden checks only run on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        try {
            if ("update_video_data".equals(event.getEventType())) {
                // Updates happen only for "update_video_data" events while the page is
                // user-visible, the app is in the foreground and the adapter exists.
                if (getUserVisibleHint() && AppForegroundMonitor.getInstance().isForeground() && adapter != null) {
                    List<TrendsModel> listItems = adapter.getAllData();
                    if (listItems == null || listItems.size() == 0) {
                        return;
                    }

                    // The event position indexes adapter data directly; an out-of-range position
                    // throws and is caught below.
                    TrendsModel localInfo = listItems.get(event.getPosition());
                    // Follow state is written without a redraw; a like count updates the item and
                    // calls notifyItemChanged at that position.
                    if (!TextUtils.isEmpty(event.getFollowState())) {
                        localInfo.isfollow = event.getFollowState();
                    }
                    if (!TextUtils.isEmpty(event.getLikeCount())) {
                        localInfo.evaluationok = event.getLikeCount();
                        adapter.notifyItemChanged(event.getPosition());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
