/*
 * Lists short videos for the user id from UserSession in a two-column staggered grid, paging
 * through AccessModel.getTrendsList. onRefresh runs from initData, from pull-to-refresh and from
 * the error view's reload button; it fetches page 0 and replaces the list. onLoadMore appends the
 * next page. The trends field mirrors the adapter's data, so a position from a delete tap indexes
 * both. The edit button toggles delete mode on every item, and a confirmed delete calls
 * deleteTrend and then posts a TrendsEvent.Delete. A RankUpdateEvent can update one item's like
 * count while the activity is registered with EventBus.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessModel;
import unnamed.BaseHttpClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.DisplayUtil;
import unnamed.PhotoPreviewLauncher;
import unnamed.RankUpdateEvent;
import unnamed.ResultCallback;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import unnamed.TrendsEvent;
import unnamed.UserSession;
import unnamed.VideoTrendsAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineSmallVideoActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnHeaderFooterListener {
    /**
     * Mirrors the adapter's items: refresh clears and refills both, load-more appends to both, and
     * a delete removes the same index from both, so adapter positions index this list too.
     */
    private List<TrendsModel> trends = new ArrayList<TrendsModel>();
    private VideoTrendsAdapter adapter;
    private AccessModel trendsRepository = new AccessModel();


    private int headerCount = 0;
    private int footerCount = 0;
    /**
     * True in delete mode, when item taps do nothing; right_1_click flips it and onRefresh resets
     * it to false.
     */
    private boolean isDelete = false;
    private String type;
    /**
     * Sent as the type for every getTrendsList call here; the intent's type is only stored.
     */
    private String trendsType = "2";
    View emptyView;
    RoundButton reloadButton;
    View errorView;
    TextView tvEmpty;
    ImageView ivEmpty;


    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    private boolean loadingMore;
    /**
     * Page sent with each fetch. onRefresh resets it to 0 and onLoadMore increments it before
     * requesting, and takes it back when that page fails.
     */
    private int pageIndex;
    @BindView(R.id.iv_add)
    public ImageView iv_add;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_video;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        // With no items nothing changes. Otherwise each item gets the opposite of the current
        // mode, then the mode flips: from false, every item is set to true and isDelete becomes
        // true.
        if (trends.size() != 0) {
            for (TrendsModel trend : trends) {
                trend.setDelete(!isDelete);
            }
            adapter.notifyDataSetChanged();
            isDelete = !isDelete;
        }
    }

    Unbinder unbinder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RankUpdateEvent event) {

        // From JELLY_BEAN_MR2 on, events that reach an activity which is finishing are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isFinishing()) {
            return;
        }

        try {
            // Only "update_video_data" events are handled. The event's position indexes the
            // adapter's data, and an out-of-range position throws into the catch below, which only
            // prints it.
            if ("update_video_data".equals(event.getEventType())) {
                if (adapter != null) {
                    List<TrendsModel> trends = adapter.getAllData();
                    if (trends != null && trends.size() != 0) {
                        TrendsModel trendsModel = trends.get(event.getPosition());

                        // An empty like count leaves the item as it is; otherwise the count goes
                        // into evaluationok and only that item is redrawn.
                        if (!TextUtils.isEmpty(event.getLikeCount())) {
                            trendsModel.evaluationok = event.getLikeCount();
                            adapter.notifyItemChanged(event.getPosition());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventBus receives events only
        // between those two calls.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarLight(this, true);
    }

    @Override
    protected void initView() {
        iv_add.setVisibility(View.VISIBLE);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_setting);
        titleBar.setBackgroundResource(R.drawable.tpv_setting);
        titleBar.setCenterText("我的小视频", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setTitleBarCall(this);
        titleBar.setRightText("编辑", R.color.TextColorFinal, true);
        // Defaults to "videos" when the intent carries no type.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "videos";
        }

        adapter = new VideoTrendsAdapter(this);
        // This activity is the load-more listener, so onLoadMore runs from the more view.
        adapter.setMoreView(R.layout.view_more, this);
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

        // The recycler's error view appears when a refresh fails with nothing listed; its reload
        // button runs onRefresh again.
        errorView = recyclerView.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();

        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);

        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有视频哦，分享一下你的视频吧~");
        tvEmpty.setTextColor(ContextCompat.getColor(this, R.color.TextColorPrimary3));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // 3 dp converted to pixels is the spacing passed to SpaceItemDecoration.
        int spacingInPixels = DisplayUtil.dpToPx(this, 3.0f);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(spacingInPixels);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(spaceItemDecoration);
        // A delete tap asks for confirmation first, and the trend id is read from trends at the
        // tapped position only when the user confirms.
        adapter.setDeleteListener(new VideoTrendsAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(final int position) {
                showCenterTipsDialog("", "即将删除该小视频", true,
                        "确认", new CenterTipsDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                deleteVideo(position, trends.get(position).trendid);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        BaseRecyclerAdapter.ItemView viewCreator = new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(MineSmallVideoActivity.this);

                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(MineSmallVideoActivity.this, 44.0f)));
                view.setBackgroundColor(getResources().getColor(R.color.white));
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        };


        recyclerView.setAdapterWithProgress(adapter);
        // Pull-to-refresh runs onRefresh.
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In delete mode taps are ignored; otherwise the trends detail opens with all
                // loaded items and the tapped position.
                if (!isDelete) {
                    PhotoPreviewLauncher.openTrendsDetail(MineSmallVideoActivity.this, adapter.getAllData(), position);
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewLauncher.startPublishTrends(MineSmallVideoActivity.this, "video");
            }
        });
    }

    @Override
    protected void initData() {
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Each refresh leaves delete mode and starts again from page 0, with the progress view
        // shown until the reply arrives.
        isDelete = false;
        pageIndex = 0;
        recyclerView.showProgress();
        trendsRepository.getTrendsList(trendsType, UserSession.getUserid(), pageIndex, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                if (isFinishing()) {
                    return;
                }

                recyclerView.showRecycler();
                // Both lists are cleared before filling, so a refresh replaces the items rather
                // than appending; a null or empty page shows the empty view.
                adapter.clear();
                trends.clear();
                if (data == null || data.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    trends.addAll(data);
                    // Heights are generated for the full count before the items are handed to the
                    // adapter.
                    adapter.generateHeights(trends.size());
                    adapter.addAll(trends);
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing() || adapter == null) {
                    return;
                }
                // Items already listed stay visible after a failed refresh; with none listed, the
                // error view and its reload button are shown. The null checks cover replies that
                // come after onDestroy.
                if (adapter.getAllData().size() > 0 && recyclerView != null) {
                    recyclerView.showRecycler();
                } else {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }

                // A network error gets a fixed connection message, and any other failure shows the
                // server's message.
                if (errCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. After a refresh at 0 the first load-more asks for page
        // 1; if that fails, pageIndex drops back to 0, so the retry asks for page 1 again.
        pageIndex++;
        trendsRepository.getTrendsList(trendsType, UserSession.getUserid(), pageIndex, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                if (isFinishing()) {
                    return;
                }

                // An empty page ends paging: load-more stops and the no-more footer is shown.
                if (data == null || data.size() == 0) {
                    adapter.stopMore();
                    adapter.setNoMore(R.layout.view_nomore_black);
                    loadingMore = false;
                } else {
                    // New items go to both lists, and heights are regenerated for the new total:
                    // 20 listed plus 10 new gives 30.
                    trends.addAll(data);
                    adapter.generateHeights(trends.size());
                    adapter.addAll(data);
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String message) {
                if (isFinishing()) {
                    return;
                }
                // The failed page is asked for again on retry.
                pageIndex--;
                if (adapter != null) {
                    adapter.stopMore();
                    // The error footer's show and click both call adapter.resumeMore.
                    adapter.showError(R.layout.view_adaptererror);
                    loadingMore = false;
                }

                if (errCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /**
     * Deletes on the server first. Only on success is the item removed at the same position from
     * trends and the adapter, and a TrendsEvent.Delete with the id and position posted. On failure
     * a toast is shown and the list is unchanged.
     */
    private void deleteVideo(final int position, String trendid) {
        trendsRepository.deleteTrend(trendid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                trends.remove(position);
                // onDestroy has cleared the adapter when the screen was left before the reply.
                if (adapter != null) {
                    adapter.remove(position);
                }
                EventBus.getDefault().post(new TrendsEvent.Delete(trendid, position));
            }

            @Override
            public void onFail(int errCode, String message) {
                ToastUtil.showToast(MineSmallVideoActivity.this, "删除失败，请稍后再试下吧~");
            }
        });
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
    public void onHeaderAttached() {

    }

    @Override
    public void onFooterAttached() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
