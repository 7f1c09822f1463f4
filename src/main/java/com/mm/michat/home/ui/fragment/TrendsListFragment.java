/*
 * Shows one kind of trends feed, a paged list of posts fetched from TrendsService, in an
 * EasyRecyclerView with pull-to-refresh, a footer for more pages and built-in empty and error
 * views. onRefresh resets requestParams to page 0 and replaces the rows, while onLoadMore asks for
 * the next page and appends it, stepping the page back on failure. trendsList is kept parallel to
 * the adapter's rows, index for index, so EventBus handlers for delete, follow, like, update and
 * unlock can patch one row by position or id. The fragment stays registered from onCreate to
 * onDestroy, but the adapter and views exist only from initView to onDestroyView, so handlers
 * check adapter for null first.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder;
import unnamed.BaseTrendsAdapter;
import unnamed.ItemDividerDecoration;
import unnamed.AppLog;
import unnamed.AppForegroundMonitor;
import unnamed.RefreshDataEvent;
import unnamed.ResultCallback;
import unnamed.NetworkStateEvent;
import unnamed.CacheUtil;
import unnamed.TrendsEvent;
import unnamed.ActivityLauncher;
import unnamed.VisibleToUserEvent;
import unnamed.TrendsListBean;
import unnamed.TrendsService;
import unnamed.UpdateEvent;
import unnamed.FollowEvent;
import unnamed.ActionThrottle;
import unnamed.DisplayUtil;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 动态列表
 */
public class TrendsListFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseTrendsAdapter.OnLoadMoreListener, BaseTrendsAdapter.OnLoadStatusListener {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Read from the "type" argument in initView; it is sent as the request type and picks the
     * empty-view text ("follow", "recomm", "new", "myimg" or "my").
     */
    private String type;//加载数据类型
    private BaseTrendsAdapter<TrendsModel> adapter;
    /**
     * Mirrors the adapter's rows at the same indexes; a successful refresh points it at the
     * response's list. It outlives onDestroyView, so a rebuilt view starts with the old rows.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();
    /**
     * Shared by refresh and load-more; its pagenum is the page cursor both of them move.
     */
    private TrendsListBean requestParams = new TrendsListBean();
    private TrendsService trendsApi = new TrendsService();
    /**
     * Pixels scrolled in each direction since the last cache clear; each resets to 0 once it
     * passes eight row heights.
     */
    private int scrollUpDistance = 0;//向上滑动的距离
    private int scrollDownDistance = 0;//向下滑动的距离
    /**
     * Set by the scroll listener when it starts a page load and cleared in every load-more
     * callback, so further scrolling does not send the same page again.
     */
    private boolean loadingMore;
    /**
     * The type goes into the arguments Bundle so initView can read it back; initView expects these
     * arguments to hold a "type" string.
     */
    public static TrendsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        TrendsListFragment fragment = new TrendsListFragment();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 删除成功----删除列表相应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrendDeleted(TrendsEvent.Delete deleteEvent) {
        // A null adapter means the view is destroyed, so the event is dropped.
        if (deleteEvent != null && adapter != null) {
            int position = deleteEvent.getPosition();
            // trendsList and the adapter hold the same items at the same indexes. Both are changed
            // together, and only where this list holds the deleted trend at the poster's position:
            // another list's position names another row here.
            if (position >= 0 && position < trendsList.size() && trendsList.get(position).trendid.equals(deleteEvent.getTrendid())) {
                trendsList.remove(position);
                adapter.remove(position);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    protected void initView() {
        // Inside HomeActivity the list gets a 51dp bottom margin. If the layout params are not
        // LinearLayout params, the cast throws, the exception is swallowed and no margin is set.
        try {
            if (getActivity() instanceof HomeActivity) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtil.dpToPx(mContext, 51.0F);
                recyclerView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }
        type = getArguments().getString("type");
        // Maps each row to a view type from its isvideo string, and each view type to a photo or
        // video holder.
        adapter = new BaseTrendsAdapter<TrendsModel>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each branch starts with a photo holder, so a view type that matches neither
                // constant, such as the 0 from getViewType, still gets one.
                BaseViewHolder<TrendsModel> holder;
                if ("com.example.appone".equals("com.example.apptwo")){
                    holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    // The holder constants are strings parsed into ints here, and each is compared
                    // with the int view type after unboxing.
                    if (viewType == Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)) {
                        holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE)) {
                        holder = new UserTrendsVideoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    }
                }else
                if (ActionThrottle.isK1Mode()) {//K1模式
                    holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    if (viewType == Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)) {
                        holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE)) {
                        holder = new UserTrendsVideoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    }
                } else {
                    holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    if (viewType == Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)) {
                        holder = new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE)) {
                        holder = new UserTrendsVideoViewHolderK1(parent, getChildFragmentManager(), type, false);
                    }
                }

                return holder;
            }

            @Override
            public int getViewType(int position) {
                // An isvideo equal to the PHOTO string gives PHOTO's int value, one equal to
                // DEFAULT_TYPE gives that constant's int value, and anything else gives 0. A null
                // isvideo throws.
                TrendsModel trendsModel = getItem(position);
                if (ActionThrottle.isK1Mode()) {
                    return trendsModel.isvideo.equals(UserTrendsPhotoViewHolderK1.PHOTO) ? Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)
                            : trendsModel.isvideo.equals(UserTrendsVideoViewHolderK1.DEFAULT_TYPE) ? Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE) : 0;
                } else return trendsModel.isvideo.equals(UserTrendsPhotoViewHolderK1.PHOTO) ? Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO)
                        : trendsModel.isvideo.equals(UserTrendsVideoViewHolderK1.DEFAULT_TYPE) ? Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE) : 0;
            }
        };
        // Adapter index i is used as an index into trendsList, which holds because the two are
        // filled together; i is passed on with the trend id.
        adapter.setOnItemClickListener(new BaseTrendsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                //点击动态条目详情页面
                ActivityLauncher.openTrendDetail(getContext(), trendsList.get(i).trendid,i);
            }
        });
        // The footer for the next page; this fragment is its load-more listener.
        adapter.setMoreView(R.layout.view_more_white, (BaseTrendsAdapter.OnLoadMoreListener) this);
        // Both tapping the error footer and showing it call resumeMore.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseTrendsAdapter.AdapterErrorListener() {
            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }
        });
        // These views come from the EasyRecyclerView's own error and empty layouts; the reload
        // button in the error view calls onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);//重新加载按钮
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_trendsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

        // A type matching none of these checks keeps the layout's default empty text; "myimg" and
        // "my" share one message.
        if (type.equals("follow")) {//动态--关注
            tvEmpty.setText("还没有关注的用户的动态哦，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        }
        if (type.equals("recomm")) {//动态--推荐
            tvEmpty.setText("暂时没有动态哦~先去大厅逛一逛吧");
        }
        if (type.equals("new")) {//动态--最新
            tvEmpty.setText("暂时没有动态哦~先去大厅逛一逛吧");
        }
        if (type.equals("myimg") || type.equals("my")) {//动态--我的|我与他的
            tvEmpty.setText("还没有动态哦，分享一下你的动态吧~");
        }
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // A 5dp divider in a light grey between rows.
        ItemDividerDecoration itemDivider = new ItemDividerDecoration(Color.parseColor("#f5f5f5"), DisplayUtil.dpToPx(getContext(), 5.0F));
        recyclerView.addItemDecoration(itemDivider);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            //滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Starts the next page while scrolling down (dy > 0) once the last visible row is
                // within three of the end. With 20 items, that happens when position 17 is
                // visible.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 3 && dy > 0 ) {
                    // Without this flag, every scroll event near the end would send another
                    // request for the next page.
                    if (loadingMore){
                        AppLog.info("ignore manually update!");
                    }else {
                        onLoadMore();
                        loadingMore = true;
                    }

                }

                // The threshold is eight times the height of the first attached child. With a
                // 300px child, the cache is cleared after 2400px in one direction. With no child,
                // the threshold is 0, so any movement clears it.
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    int height = 0;
                    if(recyclerView.getLayoutManager()!=null && recyclerView.getLayoutManager().getChildAt(0)!=null){
                        height = recyclerView.getLayoutManager().getChildAt(0).getHeight() * 8;
                    }else{
                        height = 0;
                    }

                    // A dy of 0 falls into the upward branch but adds nothing.
                    if (dy > 0) {//向下滑动距离
                        scrollDownDistance += Math.abs(dy);
                    } else {//向上滑动距离
                        scrollUpDistance += Math.abs(dy);
                    }
                    if (scrollDownDistance > height) {//向下滑动距离超过8个item高度——清除一次缓存——重置向下滑动距离值
                        scrollDownDistance = 0;
                        AppLog.info("下拉清缓存");
                        //清除缓存
                        CacheUtil.clearCache(getContext());
                    }
                    if (scrollUpDistance > height) {//向上滑动距离超过8个item高度——清除一次缓存——重置向上滑动距离值
                        scrollUpDistance = 0;
                        AppLog.info("上滑清缓存");
                        CacheUtil.clearCache(getContext());
                    }
                }

            }
        });
        // On a rebuilt view, the rows kept in trendsList are shown again before any refresh.
        adapter.addAll(trendsList);
        adapter.notifyDataSetChanged();
        // The list starts with the progress view; the empty view replaces it while there are no
        // rows.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        if(trendsList!=null  && trendsList.size() <= 0){
            recyclerView.showEmpty();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * The first network fetch comes from here, since initData does nothing.
     */
    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    /**
     * Updated whenever a refresh or page load starts; the visibility handler compares it with a
     * 15-minute limit.
     */
    long lastRefreshTime = System.currentTimeMillis();

    @Override
    public void onRefresh() {
        lastRefreshTime = System.currentTimeMillis();
        // Page 0 is the first page; onLoadMore counts up from here.
        requestParams.pagenum = 0;
        requestParams.type = type;
        recyclerView.showProgress();
        trendsApi.getTrendsList(requestParams, new ResultCallback<TrendsListBean>() {
            @Override
            public void onSuccess(TrendsListBean response) {
                // Callbacks can arrive after the activity is finishing or gone, or after the view
                // was destroyed; in that case the result is dropped.
                if (getActivity() != null && !getActivity().isFinishing() && adapter != null) {
                    recyclerView.showRecycler();
                    // Both lists are cleared together so they stay index-aligned whether or not
                    // the response has rows.
                    adapter.clear();
                    trendsList.clear();
                    if (response.trendsList == null || response.trendsList.size() == 0) {
                        recyclerView.showEmpty();
                    } else {
                        // From here trendsList is the response's own list; later pages are
                        // appended to it and to the adapter separately.
                        trendsList = response.trendsList;
                        adapter.addAll(trendsList);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int i, String msg) {
                if (getActivity() != null && !getActivity().isFinishing() && adapter != null ) {

                    // A failed refresh keeps the rows already shown; with no rows it shows the
                    // error view, whose button retries.
                    if (adapter.getAllData().size() > 0 && recyclerView != null) {//刷新失败但已有数据
                        recyclerView.showRecycler();
                    }else
                    if(recyclerView != null){
                        recyclerView.showError();
                    }

                    // Network failures get a fixed message; other failures show the server's
                    // message.
                    if (i == BaseHttpClient.NETWORK_ERROR) {
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                        //网络异常
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        lastRefreshTime = System.currentTimeMillis();
        // The page number is raised before sending, so the first load after a refresh asks for
        // page 1.
        requestParams.pagenum++;
        trendsApi.getTrendsList(requestParams, new ResultCallback<TrendsListBean>() {
            @Override
            public void onSuccess(TrendsListBean response) {
                if (getActivity() != null && !getActivity().isFinishing() && adapter != null) {
                    // An empty page ends paging: the footer switches to the no-more layout.
                    if (response.trendsList == null || response.trendsList.size() == 0) {
                        adapter.stopMore();
                        adapter.setNoMore(R.layout.view_nomore);
                        loadingMore = false;
                    } else {
                        // Appending to both lists keeps row indexes matching for the
                        // position-based event handlers.
                        trendsList.addAll(response.trendsList);
                        adapter.addAll(response.trendsList);
                        loadingMore = false;

                    }
                }
            }

            @Override
            public void onFail(int i, String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The failed page is asked for again on retry.
                    requestParams.pagenum--;
                    if (adapter != null){
                        adapter.stopMore();
                        // The failure is shown as a footer error item; tapping it calls
                        // adapter.resumeMore().
                        adapter.showError(R.layout.view_adaptererror);
                        loadingMore = false;
                    }
                    if (i == BaseHttpClient.NETWORK_ERROR) {
                        //网络异常
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtil.showToast(msg);
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive while the view is gone;
        // handlers check adapter for that.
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
        // ButterKnife binds recyclerView onto the base class's root view; the Unbinder is released
        // in onDestroyView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        AppLog.info("onCreateView" + getClass().getName() + "====" + this.toString());
        return rootView;
    }

    Unbinder unbinder;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached and the view references dropped; trendsList and requestParams
        // stay on the fragment for the next view.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootLayout = null;
        unbinder.unbind();
        AppLog.info("onDestroyView" + getClass().getName() + "====" + this.toString() + "====" + requestParams.type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新动态列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshDataEvent refreshDataEvent) {
        // On API 18 and above, a detached or hidden fragment ignores the event; older versions
        // skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2&&(isDetached()||isHidden())){
            return;
        }
        try {
            // Refreshes only for the "trends" tab while this page is the visible one and the app
            // is in the foreground; any exception, such as a null tab name, is printed and
            // ignored.
            if (refreshDataEvent.getTabName().equals("trends") && getUserVisibleHint() && AppForegroundMonitor.getInstance().isForeground()) {
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list中更新动态关注信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrendsFollow(FollowEvent.Follow followEvent) {
        // A position of -1 means the event names no row.
        if (followEvent != null && followEvent.getPosition() != -1 && adapter != null) {
            int position = followEvent.getPosition();
            // The position is a row of the poster's list: this list changes it only where that row
            // here is a trend of the followed user.
            if (position >= trendsList.size() || !trendsList.get(position).userid.equals(followEvent.userid)) {
                return;
            }
            // The row is redrawn after its follow flag changes so the button state updates.
            if (followEvent.isFollow()) {//关注
                // Follow state is stored as "Y" or "N".
                trendsList.get(position).isfollow = "Y";
                adapter.notifyItemChanged(position);
            } else {//取消关注
                trendsList.get(position).isfollow = "N";
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * list中动态点赞信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrendsLike(FollowEvent.Like likeEvent) {
        if (likeEvent != null && adapter != null) {
            int position = likeEvent.getPosition();
            // The position is a row of the poster's list: this list changes it only where that row
            // here is the liked trend.
            if (position < 0 || position >= trendsList.size() || !trendsList.get(position).trendid.equals(likeEvent.trendid)) {
                return;
            }
            if (likeEvent.isLike()) {//点赞
                // Liked state is stored as "1" or "0", and the count is taken from the event
                // instead of being counted here.
                trendsList.get(position).is_up = "1";
                trendsList.get(position).evaluationok = likeEvent.getLikeCount();
                adapter.notifyItemChanged(position);
            } else {//取消点赞
                trendsList.get(position).is_up = "0";
                trendsList.get(position).evaluationok = likeEvent.getLikeCount();
                adapter.notifyItemChanged(position);
            }
        }
    }

    //-----------------------------点赞||点评||关注---------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrendsUpdate(UpdateEvent updateEvent) {
        // The counts are changed here, not copied. For example, evaluationok "12" becomes "13" on
        // like and "11" on unlike. An out-of-range position, a non-numeric count or a null adapter
        // throws, and the catch ignores it silently.
        try {
            // This local shadows the type field and holds the event's action name.
            String type = updateEvent.getAction();
            int position = updateEvent.getPosition();
            if (position != -1){
                // Unlike the other handlers, this one uses the position without checking that the
                // row's trend id matches.
                TrendsModel model = trendsList.get(position);
                if ("update_like".equals(type)) {//点赞
                    int like = Integer.parseInt(model.evaluationok);
                    if (updateEvent.isLike()) {
                        model.is_up = "1";
                        like++;
                        model.evaluationok = like + "";
                    } else {
                        model.is_up = "0";
                        like--;
                        model.evaluationok = like + "";
                    }
                } else if ("update_discuss".equals(type)) {//点评
                    String dis = model.comments;
                    // An empty comment count counts as "0", so the first comment gives "1".
                    dis = TextUtils.isEmpty(dis) ? "0" : dis;
                    int discuss =Integer.parseInt(dis);
                    discuss ++ ;;
                    model.comments = discuss + "";
                }else
                    if ("update_follow".equals(type)) {//关注
                        // The follow state is copied from the event as given.
                        model.isfollow = updateEvent.getFollowState();
                    }
                //列表条目刷新
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 动态解锁成功---刷新当前动态列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrendUnlocked(TrendsEvent unlockEvent) {
        // The event has no position, so every row is searched by id, and each row with that trend
        // id is marked unlocked ("N") and redrawn.
        if (unlockEvent.isUnlocked() && adapter != null) {
            List<TrendsModel> list = adapter.getAllData();
            for (int i = 0; i < list.size(); i++) {
                TrendsModel trendsModel = list.get(i);
                if (trendsModel.trendid.equals(unlockEvent.getId())) {
                    trendsModel.islock = "N";
                    adapter.notifyItemChanged(i);
                }
            }

        }
    }

    /**
     * 动态页可见时，距上次刷新超过15分钟则刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2&&(isDetached()||isHidden())){
            return;
        }
        if (isVisibleToUserEvent != null) {
            if (isVisibleToUserEvent.getPosition().equals("trends")) {
                // 15 * 60 * 1000 is 900000 ms; a refresh or page load within that time leaves the
                // list alone.
                if (System.currentTimeMillis() - lastRefreshTime > 15 * 60 * 1000) {
                    AppLog.d("isVisibleToUserEvent", "isVisibleToUserEvent----refresh");
                    onRefresh();
                }
            }
        }
    }

    /**
     * 网络连接成功----列表无数据时刷新动态列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent networkState) {
        if (null != networkState) {
            if (networkState.isConnected()) {
                // On reconnect, a refresh runs only if the list is shown and empty, so loaded
                // content is not reset.
                if (adapter != null && adapter.getAllData().size() <= 0) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set in initView from the recycler's built-in empty and error views.
     */
    View rootView;
    RoundButton reloadButton;//重新加载
    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView;//空页面
    View errorView;//错误页面

    /**
     * The load-status callbacks do nothing here.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadFinish() {
    }
}
