/*
 * Shows a paged, pull-to-refresh list of live rooms and playbacks, either as a two-column grid
 * ("box" type) or as a single column, under a header that holds a carousel or a rotating ad pager.
 * onRefresh loads page 0 and replaces the rows; scrolling near the end calls loadMore, which
 * appends only items not yet shown, and the shared loading flag keeps these from overlapping.
 * After a refresh that takes the ad path, the ad list is fetched and two Timers drive the pager:
 * one steps it back and forth, the other re-fetches the ads, both posting to a main-looper
 * Handler. Visibility hints, tab events, onResume and onPause start and stop those timers, and
 * EventBus events remove exited rooms, update follow state or trigger refreshes.
 */
package com.mm.michat.liveroom.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.ad_notice.widets.BannerViewPager;
import com.mm.michat.app.MiChatApplication;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessModel;
import unnamed.ActivityLauncher;
import unnamed.AdPagerAdapter;
import unnamed.AppForegroundMonitor;
import unnamed.AppLog;
import unnamed.BackgroundEvent;
import unnamed.BannerHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.BindPhoneEvent;
import unnamed.CacheUtil;
import unnamed.ContextRadiusTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.HeadBannerFactory;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.JsonUtils;
import unnamed.LiveExitEvent;
import unnamed.LiveListApi;
import unnamed.LiveRoomLauncher;
import unnamed.LiveToMainTabEvent;
import unnamed.LoadTimeStore;
import unnamed.RankUpdateEvent;
import unnamed.RefreshDataEvent;
import unnamed.RefreshLiveListEvent;
import unnamed.ResultCallback;
import unnamed.DisplayUtil;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.Analytics;
import unnamed.VisibleToUserEvent;

/**
 * Registered on the default EventBus from onCreate to onDestroy, a span longer than the view's
 * life, which runs from onCreateView to onDestroyView.
 */
public class LiveListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadListener{

    String TAG = LiveListFragment.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreateView; the null checks in the network callbacks guard
     * against uses outside the view's lifetime.
     */
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    private BaseRecyclerAdapter<LiveListInfo> adapter;

    /**
     * Read from the arguments in initView and passed as the first argument of every
     * requestLiveList call.
     */
    private String key;
    private String type;
    /**
     * True from the start of a refresh or page load until its callback clears it; onScrolled reads
     * it to avoid starting a second loadMore, and uiHandler reads it to skip a refresh.
     */
    private boolean loading;
    /**
     * Up and down scroll totals are kept apart; each one is reset on its own once it passes ten
     * first-child heights, and the cache is cleared at that moment.
     */
    private int upScrollDistance = 0;
    private int downScrollDistance = 0;
    /**
     * Rows currently listed: a refresh makes it the response's own list, loadMore appends to it,
     * and filterNewItems compares new pages against it.
     */
    private List<LiveListInfo> dataList = new ArrayList<>();
    /**
     * One request object reused for every page: onRefresh sets pagenum to 0 and loadMore
     * increments it before each request.
     */
    private LiveListReqParam reqParam = new LiveListReqParam();

    /**
     * Assigned when the header view is bound; until then it is null and showCarousel returns
     * without doing anything.
     */
    MZBannerView bannerView;
    /**
     * Data position (headers not counted) of the last cover tapped; the RankUpdateEvent handler
     * writes the new follow state into this row.
     */
    private int clickedPosition;

    Unbinder unbinder;

    /**
     * The three values are read back in initView: "box" for type selects the grid, and new_ad set
     * to 0 lets a carousel from the response replace the ad pager.
     */
    public static LiveListFragment newInstance(String key, String type, int newAd) {
        Bundle bundle = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        bundle.putString("key", key);
        bundle.putString("type", type);
        bundle.putInt("new_ad", newAd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.live_list_fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe handlers below can run before the
        // view exists and after it is gone.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the superclass has inflated the view; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Stops the countdown with the view, so nothing keeps setting needRefresh afterwards.
        // The banner timers stop with it too: an ad reply after onPause may have started them.
        cancelRefreshCountdown();
        pauseAutoPlay();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Arguments are required (newInstance sets them): the adapter is created only inside the
     * bundle check and is used unconditionally below. screenWidth is later used to size list
     * covers at a 4:3 ratio.
     */
    @Override
    protected void initView() {
        screenWidth = DisplayUtil.getScreenWidth(getActivity());
        String emptyText = "主播正在休息哦~";
        Bundle bundle =  getArguments();
        if (null != bundle){
             new_ad = bundle.getInt("new_ad");
             key = bundle.getString("key");
             if ("box".equals(bundle.getString("type"))) {
                 adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                     @Override
                     public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                         return new LiveFollowListViewHolder(parent);
                     }
                 };
                 // The adapter's span lookup receives the same column count of 2 as the grid.
                 GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                 gridLayoutManager.setSpanSizeLookup(adapter.spanSizeLookup(2));
                 recyclerView.setLayoutManager(gridLayoutManager);
                 // Adds 6 dp of spacing between grid cells; the single-column branch adds no
                 // decoration.
                 SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DisplayUtil.dpToPx(getActivity(),6));
                 recyclerView.addItemDecoration(spaceItemDecoration);
                 emptyText = "主播正在休息哦";
             }else{
                 adapter = new BaseRecyclerAdapter<LiveListInfo>(getActivity()) {
                     @Override
                     public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                         return new LiveListInfoViewHolder(parent);
                     }
                 };
                 LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
                 recyclerView.setLayoutManager(linearLayoutManagerWrapper);
             }
        }
        // Both showing the error footer and tapping it call resumeMore on the adapter, so a failed
        // page load can be retried from the footer.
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

        // The error and empty views come from EasyRecyclerView itself; the reload button on the
        // error view runs a full onRefresh.
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
        tvEmpty.setText(emptyText);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // If the activity is gone or finishing, the parent is returned instead of a freshly
        // inflated header. onBindView stores bannerView and bannerPager, which the carousel and ad
        // code use later.
        BaseRecyclerAdapter.ItemView headerCreator =  new BaseRecyclerAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return parent;
                }
                return LayoutInflater.from(getActivity())
                        .inflate(R.layout.header_live_list, null);
            }

            @Override
            public void onBindView(View headerView) {
                bannerView = (MZBannerView) headerView.findViewById(R.id.adbanner);
                bannerPager = (BannerViewPager) headerView.findViewById(R.id.pager);
            }
        };
        adapter.addHeaderView(headerCreator);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // Besides logging state changes, the listener triggers paging near the bottom and clears
        // the cache after long scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e(TAG,"SCROLL_STATE_IDLE");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e(TAG,"SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e(TAG,"SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = 0, lastVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this first branch handles both
                // the grid and the single-column list.
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    lastVisibleItem = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                }
                int totalItemCount = layoutManager.getItemCount();
                // The visible count is passed as last minus first: with positions 3 to 8 on screen
                // it is 5.
                updateScrollState(firstVisibleItem,lastVisibleItem-firstVisibleItem,totalItemCount);
                //判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 2) {
                    if (dy > 0) { //向下滚动
                        // A new page is requested only while scrolling down and only if no load is
                        // in flight; loading stays true until loadMore's callback clears it.
                        if (loading) {
                            AppLog.d("ignore manually update!");
                        } else {
                            loadMore();
                            Log.i(TAG,"start onLoadMore ---");
                            loading = true;
                        }
                    }
                }

                // The threshold is ten times the height of the first attached child: with 200 px
                // rows, every 2000 px scrolled in one direction clears the cache.
                int itemHeight = layoutManager.getChildAt(0).getHeight() * 10;
                if (dy > 0){
                    downScrollDistance += Math.abs(dy);
                }else{
                    upScrollDistance += Math.abs(dy);
                }
                if(downScrollDistance > itemHeight){
                    downScrollDistance = 0;
                    AppLog.d("下拉清缓存");

                    CacheUtil.clearCache(getContext());
                }
                if(upScrollDistance > itemHeight){
                    upScrollDistance = 0;
                    AppLog.d("上滑清缓存");
                    CacheUtil.clearCache(getContext());
                }
            }
        });

    }


    /**
     * Choosing the live tab restarts both ad timers, but only if the list is visible to the user;
     * any other tab clears resumed and stops them, so resumeBanner stays idle until the live tab
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Log.i(TAG,"liveToMainTabEvent isVisibleToUser = "+ userVisible);
        try {
            if(Build.VERSION.SDK_INT >= 18 && this.isDetached())
                return;
            if(liveToMainTabEvent!=null){
                if( liveToMainTabEvent.getTabName().equals("live") ){
                    if (userVisible) {
                        startAutoPlay();
                        startUpdateTimer();
                        resumed = true;
                    }
                    Log.i(TAG,"liveToMainTabEvent live");
                }else{
                    Log.i(TAG,"liveToMainTabEvent "+liveToMainTabEvent.getTabName());
                    resumed = false;
                    stopAutoPlay();
                    stopUpdateTimer();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*---------------------------------ad start-------------------------------------*/

    private List<View> adViews;             //轮播广告
    /**
     * Stays null until initAdBanner builds the pager; refreshAdList and onRefresh use that null to
     * choose between building the banner and rebinding it.
     */
    AdPagerAdapter adAdapter;               //轮播广告适配器
    Timer autoPlayTimer;                    //自动切换图片任务
    Timer updateTimer;                      //刷新图片数据
    TimerTask updateTask;
    /**
     * Index of the indicator dot currently enabled; onPageSelected moves the enabled state from
     * this dot to the newly selected page.
     */
    int currentAdIndex = 0;                 //轮播广告
    private final int adIntervalMs = 60*1000;
    RelativeLayout adLayout;


    /**
     * Does nothing unless the static adListBean has at least one ad. It builds the ad views, binds
     * the pager adapter, adds indicator dots and starts autoplay; any exception is logged, leaving
     * the banner partly set up.
     */
    void initAdBanner(){
        try{
            if(adViews==null){
                adViews = new ArrayList<>();
            }
            if(adListBean!=null && adListBean.getData().size()>0){
                fillAdViews(adListBean);
                adLayout = (RelativeLayout) findViewById(R.id.layout_ad_custom);
                adLayout.setVisibility(View.VISIBLE);

                bannerPager = (BannerViewPager) findViewById(R.id.pager);
                indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);

                adAdapter = new AdPagerAdapter(getActivity(),adListBean,adViews);
                bannerPager.setAdapter(adAdapter);
                bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        // The dot is switched only when the page falls inside the ad data and both
                        // the old and the new dot exist; with a single ad no dots are added, so
                        // this does nothing.
                        if (indicatorLayout != null) {
                            if(arg0<adListBean.getData().size()){
                                if (indicatorLayout.getChildAt(currentAdIndex) != null&&indicatorLayout.getChildAt(arg0) != null ) {
                                    indicatorLayout.getChildAt(currentAdIndex).setEnabled(false);
                                    indicatorLayout.getChildAt(arg0).setEnabled(true);
                                    currentAdIndex = arg0;
                                }
                            }
                        }
                    }
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                initIndicators();
                startAutoPlay();
                bannerPager.startScroll(getActivity(),bannerPager,400);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Gives the update timer its period in milliseconds. With one ad the bean's req_interval is
     * used unscaled (for example "30000" gives 30000); with several ads, keep_time values are
     * summed, and a running total below 100 is multiplied by 1000. An empty list, a null bean or a
     * parse error gives 10000.
     */
    long getTotalShowTime(){
        long time = 0;
        try{
            if(adListBean.getData().size()==1) {
                time = Long.parseLong(adListBean.getReq_interval());
            }else if(adListBean.getData().size()>1){
                for(int i=0;i<adListBean.getData().size();i++){
                    time += Long.parseLong(adListBean.getData().get(i).getKeep_time());
                    if(time<100)
                        time*=1000;
                }
            }else{
                time = 10*1000;
            }
        }catch (Exception e){
            e.printStackTrace();
            time = 10*1000;
        }
        Log.i(TAG,"getTotalShowtime result = " + time);
        return time;
    }



    /**
     * Maps each ad type to one of four layouts; an ad of any other type gets no view, so adViews
     * can end up shorter than the data. adViews must already exist, since only the clear is
     * null-guarded. The return value is true whenever the data is non-empty.
     */
    boolean fillAdViews(AdListBean adListBean){
        boolean  flag = false;
        if(adListBean!=null && adListBean.getData()!=null && adListBean.getData().size()!=0) {
            if (adViews != null) {
                adViews.clear();
            }
            for(int i=0;i<adListBean.getData().size();i++){
                if (adListBean.getData().get(i).getType().equals(AdPagerAdapter.TYPE_HEAD_PAIR)) {
                    View view = View.inflate(getActivity(), R.layout.ad_layout1, null);
                    adViews.add(view);
                } else if (adListBean.getData().get(i).getType().equals(AdPagerAdapter.TYPE_DOUBLE_HEAD)) {
                    View view = View.inflate(getActivity(), R.layout.ad_layout2, null);
                    adViews.add(view);
                } else if (adListBean.getData().get(i).getType().equals(AdPagerAdapter.TYPE_TEXT)) {
                    View view = View.inflate(getActivity(), R.layout.ad_layout3, null);
                    adViews.add(view);
                } else if (adListBean.getData().get(i).getType().equals(AdPagerAdapter.TYPE_IMAGE)) {
                    View view = View.inflate(getActivity(), R.layout.ad_layout4, null);
                    adViews.add(view);
                }
            }
            flag = true;
        }
        return flag;
    }


    /**
     * Adds one 8×8 px dot per ad, with 10 px between dots, and enables the first one; with one ad
     * or none nothing is added. Dots are appended, so the caller must remove old ones before a
     * rebuild.
     */
    private void initIndicators() {
        try{
            if (adListBean.getData().size() >1) {
                for (int i = 0; i < adListBean.getData().size(); i++) {
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.drawable.ad_indicator);
                    view.setEnabled(false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(8, 8);
                    layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                    if (i != 0)
                        layoutParams.leftMargin = 10;
                    view.setLayoutParams(layoutParams);
                    indicatorLayout.addView(view);
                }
                indicatorLayout.getChildAt(0).setEnabled(true);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }


    /**
     * Runs only after adLoaded has been set. A successful non-empty response replaces the static
     * adListBean. An existing pager is rebound in place and restarted at item 0, otherwise the
     * banner is built for the first time. An empty response keeps the previous ads, and a reply
     * after the view is gone is dropped.
     */
    synchronized void refreshAdList(){
        // Reached first from onRefresh, which sets adLoaded just before calling, and later from
        // mHandler message 1.
        if(adLoaded) {
            AccessModel accessModel = new AccessModel();
            accessModel.fetchAdList(new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A reply after the view is gone would start banner timers nothing stops.
                    if (getView() == null) {
                        return;
                    }
                    // A null parse result makes getData throw, and the catch below logs it, so a
                    // malformed reply keeps the current ads.
                    AdListBean tempListBean = JsonUtils.fromJson(result, AdListBean.class);
                    try{
                        if(tempListBean.getData().size()>0){
                            Log.i(TAG,"reFreshAdList size = "+ tempListBean.getData().size());
                            adListBean = tempListBean;
                            if (adAdapter != null) {

                                    fillAdViews(adListBean);
                                    adAdapter.setAdData(adListBean);//  替换数据源
                                    adAdapter.notifyDataSetChanged();//通知其重新刷新控件
                                    // The pager jumps to page 0, and resetAutoPlayDirection sets
                                    // the step index to -1, so the next autoplay tick also lands
                                    // on 0 and continues forward. The autoplay timer keeps
                                    // running, and startUpdateTimer restarts the fetch cycle with
                                    // the new total show time.
                                    bannerPager.setCurrentItem(0, false);//重新安置指针
                                    indicatorLayout.removeAllViews();
                                    initIndicators();
                                    resetAutoPlayDirection();
                                    startUpdateTimer();

                            }else{
                                initAdBanner();
                            }
                            Log.i(TAG,"");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(int code, String msg) {
                    // Only code -1 produces a toast; other failures are silent, and the update
                    // timer keeps its old schedule.
                    if(code==-1){
                        ToastUtil.showToast("网络失败，请稍后再试");
                    }
                }
            });
        }
    }


    private BannerViewPager bannerPager;
    LinearLayout indicatorLayout;
    /**
     * Page index used by the autoplay ping-pong; forwardDirection flips at either end of the ad
     * list.
     */
    int currentPlayItem = 0;
    boolean forwardDirection = true;
    /**
     * Cleared by stopAutoPlay before the timer is cancelled, so a task that is already running
     * does not post another step.
     */
    boolean autoPlaying = false;
    boolean updateRunning = false;
    /**
     * Counts every setUserVisibleHint call; the first two only record visibility and start or stop
     * nothing.
     */
    long visibleHintCount = 0;
    boolean userVisible = false;
    /**
     * Cleared when another main tab is selected and set again when the live tab returns;
     * resumeBanner needs it to be true.
     */
    boolean resumed = true;
    /**
     * Set once, on the first successful refresh that takes the ad path; until then every ad timer
     * method returns without doing anything.
     */
    boolean adLoaded = false;

    /**
     * Index -1 makes the next forward step of setAutoPlayItem land on page 0.
     */
    void resetAutoPlayDirection(){
        forwardDirection = true;
        currentPlayItem = -1;
    }
    /**
     * Runs on the main thread through mHandler and only when there is more than one ad. With 3
     * ads, starting from -1, the pages shown are 0, 1, 2, 1, 0, 1, 2: direction flips on reaching
     * the last index and again on reaching 0.
     */
    void setAutoPlayItem(){
        try{
            if(adLoaded&&adListBean.getData().size()>1){
                if(forwardDirection){
                    currentPlayItem++;
                    if(currentPlayItem>=adListBean.getData().size()-1)
                        forwardDirection = false;
                    bannerPager.setCurrentItem(currentPlayItem,false);
                }else{
                    currentPlayItem--;
                    if(currentPlayItem<=0)
                        forwardDirection = true;
                    bannerPager.setCurrentItem(currentPlayItem,false);
                }
                Log.i(TAG,"setAutoPlayItem currentPlayItem ="+currentPlayItem);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Carries timer-thread work onto the main thread: message 0 steps the pager and message 1
     * re-fetches the ad list. stopUpdateTimer removes pending message 1 only.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                switch (msg.what){
                    case 0:
                        setAutoPlayItem();
                        break;
                    case 1:
                        refreshAdList();
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };




    long createTime = System.currentTimeMillis();
    long lastLoadTime = 0;
    String url = "http://vod.example/video/f0.mp4";

    /**
     * The period comes from the bean's top-level keep_time, and values below 100 count as seconds:
     * "5" gives 5000 ms, while "5000" is kept as it is. The first step comes one period after the
     * start. stopAutoPlay runs first, so at most one autoplay timer exists, and no step is posted
     * while the user is dragging the pager.
     */
    void startAutoPlay(){
        Log.i(TAG,"startAutoPlay");
        if(adLoaded){
            stopAutoPlay();
            if(adListBean!=null){
                long showtime = Long.parseLong(adListBean.getKeep_time());
                Log.i(TAG,"startAutoPlay showtime = "+showtime);
                if(showtime<100)
                    showtime*=1000;
                autoPlayTimer = new Timer();
                autoPlaying = true;
                autoPlayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(bannerPager==null)
                            return;
                        if(autoPlaying && !bannerPager.isUserScrolling()){
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                },showtime,showtime);

            }
        }
    }

    /**
     * Safe to call repeatedly; it acts only while a timer exists and leaves autoPlayTimer null
     * afterwards.
     */
    void stopAutoPlay(){
        Log.i(TAG,"stopAutoPlay");
        try{
            if(autoPlayTimer!=null){
                autoPlaying = false;
                autoPlayTimer.cancel();
                autoPlayTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Since stopUpdateTimer has just nulled both, a new Timer and a new task are always created.
     * The task first runs after 5 s and then once per total show time; each run posts a re-fetch
     * due 3 s plus that time later. With a 10 s total, the first run at 5 s schedules a fetch at
     * 18 s, and a successful fetch calls this method again, which clears any later queued fetches.
     */
    void startUpdateTimer(){
        Log.i(TAG,"startUpdateTimer");
        if(adLoaded){
            stopUpdateTimer();
            long showtime = getTotalShowTime();
            if(updateTimer==null){
                updateTimer = new Timer();
            }
            if(updateTask==null){
                updateRunning = true;
                updateTask = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessageDelayed(1,3*1000+ showtime);
                    }
                };
            }
            if(updateTimer!=null && updateTask!=null){
                updateTimer.schedule(updateTask,5*1000,showtime);
            }

        }
    }

    /**
     * Removes queued message 1 as well, so a re-fetch that the task has already scheduled does not
     * run after the timers stop.
     */
    void stopUpdateTimer(){
        Log.i(TAG,"stopUpdateTimer");
        try{
            updateRunning = false;
            if(updateTimer!=null){
                updateTimer.cancel();
                updateTimer  = null;
            }
            if(updateTask!=null){
                updateTask.cancel();
                updateTask=null;
            }
            mHandler.removeMessages(1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Used by both onPause and onDestroyView to stop the stepping and the fetch timers together.
     */
    void pauseAutoPlay(){
        stopAutoPlay();
        stopUpdateTimer();
    }

    /**
     * Restarts the ad timers only if the list is visible to the user and the live tab is active.
     */
    void resumeBanner(){
        if(userVisible && resumed){
            Log.i(TAG,"onResume  start banner");
            startAutoPlay();
            startUpdateTimer();
        }
    }

    /**
     * From the third call onward, the new hint starts or stops both timers. With hints false,
     * true, false, the third call stops them; the superclass receives the hint after this method
     * returns.
     */
    void handleVisibleHint(boolean isVisibleToUser){
        visibleHintCount++;
        userVisible = isVisibleToUser;
        Log.i(TAG,"setUserVisibleHint = " + isVisibleToUser +"  userVisibleHint = "+visibleHintCount);
        if(visibleHintCount>2){
            if(userVisible){
                startAutoPlay();
                startUpdateTimer();
            }else{
                stopAutoPlay();
                stopUpdateTimer();
            }
        }
    }
    /*---------------------------------ad end-------------------------------------*/






    /*---------------------------------轮播广告 start-------------------------------------*/
    private List<LiveListReqParam.CarouselContent> carouselContents = new ArrayList<>();

    /**
     * Each holder keeps the single ImageView it created, so bindView must follow createView on the
     * same holder. An empty image URL leaves the view as it was, with no load started.
     */
    public class CarouselHolder implements BannerHolder<LiveListReqParam.CarouselContent> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, LiveListReqParam.CarouselContent liveListBean) {
            if (!StringUtil.isEmpty(liveListBean.getImg_url())) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image is stretched to fill the view, rounded with radius 6, kept out of the
                // memory cache and stored in the disk cache.
                Glide.with(getContext()).load(liveListBean.getImg_url()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).transform(new ContextRadiusTransformation(context, 6)).into(imageView);
            }
        }
    }

    /**
     * Returns early when there is no context or the header has not been bound yet. The click
     * listener is set before the content check; with empty content the banner collapses to height
     * 0 with a 1 px top margin and the previous pages stay in carouselContents.
     */
    private void showCarousel(LiveListReqParam.CarouselInfo carouselInfo) {
        if (getContext() == null || bannerView == null) return;
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setBannerPageClickListener(new MZBannerView.OnPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                DeepLinkRouter.route(carouselContents.get(position).getJump_url(),getContext());
            }
        });
        List<LiveListReqParam.CarouselContent> contentList = carouselInfo.getContent();
        if (contentList == null || contentList.size() == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 1;
            bannerView.setLayoutParams(layoutParams);
            return;
        }
        carouselContents = contentList;
        int height = carouselInfo.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // Height is given in dp; a height of 0 gives 0 px plus the same 1 px top margin used for
        // the empty case.
        layoutParams.height = DisplayUtil.dpToPx(getContext(), height);
        if (height == 0) {
            layoutParams.topMargin = 1;
        }
        bannerView.setLayoutParams(layoutParams);

        bannerView.setPages(contentList, new HeadBannerFactory() {
            @Override
            public BannerHolder createHolder() {
                return new CarouselHolder();
            }
        });

        // Autoplay at 3000 ms starts only when there is more than one page; a single page stays
        // still.
        if (carouselContents.size() > 1 && bannerView != null) {
            bannerView.setDelayedTime(3000);
            bannerView.start();
        }
    }
    /*---------------------------------轮播广告 end-------------------------------------*/





    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(LiveExitEvent liveExitEvent) {
        Log.i(TAG,"LiveExitEvent ");
        try {
            if(Build.VERSION.SDK_INT >= 18 && this.isDetached())
                return;
            if(liveExitEvent!=null){
                int pos = findItemPosition(liveExitEvent.groupId);
                if(pos>=0){
                    adapter.remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RankUpdateEvent event) {
        try {
            if(Build.VERSION.SDK_INT >= 18 && this.isDetached())
                return;
            if (event != null&&adapter!= null) {
                try {

                    if ("refresh_live_list".equals(event.getEventType())) {
                        adapter.getAllData().get(clickedPosition).isfollow = event.getFollowState();
                        adapter.notifyItemChanged(clickedPosition + adapter.getHeaderCount());
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshLiveListEvent refreshLiveListEvent) {
        Log.i(TAG,"RefreshLiveListEvent ");
        try {
            if(Build.VERSION.SDK_INT >= 18 && this.isDetached())
                return;
            if(refreshLiveListEvent!=null){
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the data index (headers not counted) of the first row whose room_id equals groupId,
     * or -1 if there is none; groupId must not be null because equals is called on it.
     */
    int findItemPosition(String groupId){
        int pos=-1;
        for ( int i=0;i< adapter.getAllData().size();i++){
            if(groupId.equals(adapter.getAllData().get(i).room_id)){
                pos = i;
                break;
            }
        }
        return  pos;
    }

    public int firstVisibleItem = 0;
    public int visibleItemCount = 0;
    public int totalItemCount = 0;
    public int pendingPosition = 0;
    public int pendingCount = 0;

    /**
     * Values are stored only when the first visible position changes; while it stays the same, the
     * stored count and total keep their earlier values.
     */
    void updateScrollState(int firstVisibleItem,int visibleItemCount,int totalItemCount){
        Log.i(TAG,"firstVisibleItem = "+firstVisibleItem+"  visibleItemCount = "+ visibleItemCount);
        if( this.firstVisibleItem == firstVisibleItem )
        {
            Log.i(TAG,"getItemParam return = ");
        }
        else
        {

            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }

    }

    /**
     * The first load goes through the same path as pull-to-refresh.
     */
    @Override
    protected void initData() {
        Log.i(TAG,"initData");
        onRefresh();
    }

    RoundButton reloadButton;
    View errorView;
    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView;
    @Override
    public void onRefresh() {
        loading = true;
        reqParam.pagenum = 0;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        LiveListApi.getInstance().requestLiveList(key, reqParam, 0, new ResultCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                handleResult(liveListReqParam);
            }

            public void handleResult(LiveListReqParam liveListReqParam) {
                // The load time is recorded before the activity check, so a reply that arrives
                // after the activity has finished still updates it.
                LoadTimeStore.getInstance().setLastLoadTime(System.currentTimeMillis());
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.showRecycler();
                }
                adapter.clear();
                dataList.clear();
                if (null == liveListReqParam || null == liveListReqParam.alldataList ||
                        liveListReqParam.alldataList.size() == 0){
                    if (recyclerView != null) {
                        recyclerView.showEmpty();
                    }
                }else {
                    // dataList now points to the response's own list, and later pages from
                    // loadMore are appended to that same list.
                    dataList = liveListReqParam.alldataList;
                    adapter.addAll(dataList);
                }
                loading = false;
                if (null != liveListReqParam) {
                    LiveListReqParam.CarouselInfo carouselInfo = liveListReqParam.getCarousel_info();
                    // The carousel is shown on every refresh that carries one when new_ad is 0;
                    // otherwise the ad list is fetched, and only as long as the ad pager has not
                    // been built.
                    if (new_ad == 0 && carouselInfo != null) {
                        showCarousel(carouselInfo);
                    } else {
                        if(adAdapter == null){
                            adLoaded = true;
                            refreshAdList();
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Rows already present stay visible after a failure, and the error view appears
                // only when the list is empty; code -1 shows a network toast, while other codes
                // show the server's message.
                if (adapter != null) {
                    adapter.stopMore();
                    if (adapter.getAllData().size() > 0) {
                        if (recyclerView != null) {
                            recyclerView.showRecycler();
                        }
                    } else {
                        if (recyclerView != null) {
                            recyclerView.showError();
                        }
                    }
                    if(code==-1){
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                    }else {
                        ToastUtil.showToast(msg);
                    }
                    loading = false;
                }
            }
        });
    }

    @Override
    public void onLoadMoreStart() {
    }

    /**
     * A retry reloads everything from page 0, not just the failed page.
     */
    @Override
    public void onRetry() {
        onRefresh();
    }

    /**
     * pagenum is incremented before the request and is not rolled back on failure: after a
     * refresh, the first call requests page 1.
     */
    public void loadMore() {
        reqParam.pagenum++;
        LiveListApi.getInstance().requestLiveList(key, reqParam, 0, new ResultCallback<LiveListReqParam>() {
            @Override
            public void onSuccess(LiveListReqParam liveListReqParam) {
                handleResult(liveListReqParam);
            }

            public void handleResult(LiveListReqParam liveListReqParam) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null response, or one with no list, changes nothing, and loading is not
                // cleared on that path.
                if (null != liveListReqParam && null != liveListReqParam.alldataList) {
                    if(liveListReqParam.alldataList.size() != 0){
                        // Only items not already present are added, and loading is cleared even
                        // when every item was a duplicate.
                        List<LiveListInfo> tempList = filterNewItems(liveListReqParam.alldataList);
                        dataList.addAll(tempList);
                        adapter.addAll(tempList);
                        loading = false;
                    }else{
                        adapter.stopMore();
                        loading = false;
                        // An empty page stops the load-more footer; an is_empty value of 1 also
                        // shows the no-more footer.
                        if(liveListReqParam.is_empty==1){
                            adapter.setNoMore(R.layout.view_nomore);
                        }
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the adapter's error footer; its listener from initView resumes loading
                // when the footer is shown or tapped.
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
                loading = false;
            }
        });
    }

    /**
     * filterNewItems returns this field itself, and it is cleared at the start of the next call.
     */
    private List<LiveListInfo> newItems = new ArrayList<>();

    // Returns only the items whose usernum and type are not already in dataList.
    private List<LiveListInfo> filterNewItems(List<LiveListInfo> itemList) {
        newItems.clear();
        for (LiveListInfo info : itemList) {
            boolean exist = false;
            for (LiveListInfo localInfo : dataList) {
                String anchor = localInfo.usernum;
                String type = localInfo.type;
                if (anchor.equals(info.usernum) && type.equals(info.type)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                newItems.add(info);
            }
        }
        return newItems;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs before the superclass records the hint, so getUserVisibleHint still returns the old
        // value while the ad timers are being switched.
        handleVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(VisibleToUserEvent isVisibleToUserEvent) {
        if(Build.VERSION.SDK_INT >= 18 && !this.isDetached() && isHidden())
            return;

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(BindPhoneEvent bindPhoneEvent) {
        try {
            if(!StringUtil.isEmpty(bindPhoneEvent.getBindPhone())){
                onRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Grid cell for the "box" style; each view field is looked up with findView when the holder is
     * built.
     */
    public class LiveFollowListViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_status)
        public RelativeLayout rl_status = (RelativeLayout) findView(R.id.rl_status);

        @BindView(R.id.tv_pk)
        public TextView tv_pk = (TextView) findView(R.id.tv_pk);

        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);

        @BindView(R.id.img_cover)
        public ImageView img_cover = (ImageView) findView(R.id.img_cover);

        @BindView(R.id.tv_title)
        public TextView tv_title = (TextView) findView(R.id.tv_title);

        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) findView(R.id.tv_name);

        @BindView(R.id.img_head)
        public CircleImageView img_head = (CircleImageView) findView(R.id.img_head);

        @BindView(R.id.ll_age)
        public LinearLayout ll_age = (LinearLayout) findView(R.id.ll_age);

        @BindView(R.id.iv_sex)
        public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);

        @BindView(R.id.tv_living)
        public TextView tv_living = (TextView) findView(R.id.tv_living);

        @BindView(R.id.tv_live_type)
        public TextView tv_live_type = (TextView) findView(R.id.tv_live_type);


        public LiveFollowListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_normal_list);
        }

        @Override
        public void setData(Object data) {
            bindData((LiveListInfo) data);
        }

        public void bindData(final LiveListInfo b){
            try{

                if(b.gethongbao==1){
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                }else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                if(b.linkStatus==1){
                    tv_pk.setVisibility(View.VISIBLE);
                }else {
                    tv_pk.setVisibility(View.GONE);
                }

                    String anchorCoverUrl;
                    // Type "1" is a playback: its cover comes from video_cover_url, the status
                    // layout is shown and the live badge is hidden; every other type shows the
                    // live badge and uses cover_img.
                    if(b.type.equals("1")){//回放
                        tv_living.setVisibility(View.GONE);
                        tv_live_type.setText("回放");
                        anchorCoverUrl = b.video_cover_url;
                        rl_status.setVisibility(View.VISIBLE);
                    }else {
                        tv_living.setVisibility(View.VISIBLE);
                        tv_live_type.setText("直播");
                        anchorCoverUrl = b.cover_img;
                        rl_status.setVisibility(View.GONE);
                    }
                    // Center-crop runs before the 6-radius rounding; the transformed result is
                    // disk-cached and head_default is shown if loading fails.
                    Glide.with(getContext()).load(anchorCoverUrl).priority(Priority.HIGH).skipMemoryCache(true).transform(new BitmapTransformation[]{new CenterCrop(getContext()), new ContextRadiusTransformation(getContext(), 6)}).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(img_cover);

                if(!StringUtil.isEmpty(b.nick_name)){
                    tv_name.setText(b.nick_name);
                }else
                    tv_name.setText("");



                img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Types "0" and "2" open the live room and record a click, "1" opens the
                        // playback, and any other type opens nothing; in every case the tapped
                        // data position is stored for RankUpdateEvent.
                        if(b.type.equals("0")||b.type.equals("2")){
                            LiveRoomLauncher.openLiveRoom(getActivity(),b,false);
                            Analytics.getInstance().trackClick();
                        }else if(b.type.equals("1")){
                            LiveRoomLauncher.openLivePlayback(getActivity(),b,false);
                        }
                        clickedPosition = getDataPosition();
                    }
                });


            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Single-column cell used when the type is not "box".
     */
    public class LiveListInfoViewHolder extends BaseViewHolder {


        @BindView(R.id.layout_top)
        public RelativeLayout layoutTop;
        @BindView(R.id.txt_living)
        public TextView txtLiving;

        @BindView(R.id.iv_pk)
        public ImageView iv_pk = (ImageView) findView(R.id.iv_pk);

        @BindView(R.id.iv_rob_envelopes)
        public ImageView iv_rob_envelopes = (ImageView) findView(R.id.iv_rob_envelopes);

        @BindView(R.id.img_cover)
        public ImageView imgCover = (ImageView) findView(R.id.img_cover);

        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView) findView(R.id.txt_nickname);

        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findView(R.id.img_head);

        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);

        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);

        @BindView(R.id.txt_live_number)
        public TextView txtLiveNumber = (TextView) findView(R.id.txt_live_number);

        @BindView(R.id.txt_location_city)
        public TextView txtLocationCity = (TextView) findView(R.id.txt_location_city);

        @BindView(R.id.layout_location)
        public LinearLayout layoutLocation = (LinearLayout) findView(R.id.layout_location);

        @BindView(R.id.txt_live_title)
        public TextView txtLiveTitle = (TextView) findView(R.id.txt_live_title);

        @BindView(R.id.txt_live_type)
        public TextView txtLiveType = (TextView) findView(R.id.txt_live_type);

        private int pkTopMarginWithEnvelope;
        private int pkTopMargin;

        /**
         * The PK icon margins are 12 dp and 70 dp; without an activity both stay 0.
         */
        public LiveListInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_list_info);
            if (getActivity() != null){
                pkTopMarginWithEnvelope = DisplayUtil.dpToPx(getActivity(), 12);
                pkTopMargin = DisplayUtil.dpToPx(getActivity(), 70);
            }
        }

        @Override
        public void setData(Object data) {
            bindData((LiveListInfo) data);
        }

        public void bindData(final LiveListInfo b){
            try{

                if(b.gethongbao==1){
                    iv_rob_envelopes.setVisibility(View.VISIBLE);
                }else {
                    iv_rob_envelopes.setVisibility(View.GONE);
                }

                // The PK icon sits 12 dp from the top when the red-envelope icon is visible and 70
                // dp otherwise; the envelope visibility has to be set first, as above, because
                // this branch reads it.
                if(b.linkStatus==1){
                    if (iv_rob_envelopes.getVisibility() == View.VISIBLE) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        params.topMargin = pkTopMarginWithEnvelope;
                        iv_pk.setLayoutParams(params);
                        iv_pk.setVisibility(View.VISIBLE);
                    } else {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pk.getLayoutParams();
                        params.topMargin = pkTopMargin;
                        iv_pk.setLayoutParams(params);
                        iv_pk.setVisibility(View.VISIBLE);
                    }
                }else {
                    iv_pk.setVisibility(View.GONE);
                }

                Glide.with(getContext()).load(b.header).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(imgHead);
                String anchorCoverUrl;
                if(b.type.equals("1")){
                    txtLiveType.setText("回放");
                    anchorCoverUrl = b.video_cover_url;

                }else {
                    txtLiveType.setText("直播中");
                    anchorCoverUrl = b.cover_img;
                }
                    // The cover is decoded at screen width by three quarters of it: 1080 px gives
                    // 1080×810.
                    Glide.with(getContext()).load(anchorCoverUrl).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().override(screenWidth,screenWidth*3/4).error(R.drawable.head_default).into(imgCover);


                if(!StringUtil.isEmpty(b.nick_name)){
                    txtNickname.setText(b.nick_name);
                }else
                    txtNickname.setText("");

                if(!StringUtil.isEmpty(b.look_num)){
                    txtLiveNumber.setText(b.look_num);
                }else
                    txtLiveNumber.setText("");


                // Only "1" and "2" switch the sex badges; any other value changes neither badge.
                if(!StringUtil.isEmpty(b.sex)){
                    if(b.sex.equals("1")){
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if(b.sex.equals("2")){
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }

                if(!StringUtil.isEmpty(b.title)){
                    txtLiveTitle.setText(b.title);
                }else
                    txtLiveTitle.setText("");


                if(!StringUtil.isEmpty(b.location_area)){
                    layoutLocation.setVisibility(View.VISIBLE);
                    txtLocationCity.setText(b.location_area);
                }
                else
                    layoutLocation.setVisibility(View.GONE);

                // Opens the anchor's profile with the anchor id and header image.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = b.anchor;
                        otherUserInfoReqParam.midleheadpho = b.header;
                        ActivityLauncher.openOtherUserInfo("", getContext(), otherUserInfoReqParam);
                    }
                });

                imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(b.type.equals("0")||b.type.equals("2")){
                            LiveRoomLauncher.openLiveRoom(getActivity(),b,false);
                            Analytics.getInstance().trackClick();
                        }else if(b.type.equals("1")){
                            LiveRoomLauncher.openLivePlayback(getActivity(),b,false);
                        }
                        clickedPosition = getDataPosition();
                    }
                });



            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * Static, so it is shared by every instance of this fragment, and each successful
     * refreshAdList overwrites it for all of them.
     */
    public static AdListBean adListBean;
    private int new_ad = 0;                          //样式

    /**
     * needRefresh is set by the background countdown and causes one reload here before being
     * cleared; resumeBanner then restarts the ad timers if their conditions hold.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{

            if (pendingRefresh && !loading) {
                onRefresh();
            }
            if (needRefresh) {
                onRefresh();
                needRefresh = false;
            }
            resumeBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Both ad timers stop while paused; onResume restarts them through resumeBanner.
        pauseAutoPlay();
    }

    int screenWidth;
    private boolean pendingRefresh = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(RefreshDataEvent refreshDataEvent) {
        // From API 18 on, events are ignored while the fragment is detached or hidden; a reload
        // happens only for the "live" tab, with the list visible to the user and the app in the
        // foreground.
        if(Build.VERSION.SDK_INT >= 18 && (this.isDetached() || isHidden()))
            return;
        try {
            if(refreshDataEvent.getTabName().equals("live")){
                if (getUserVisibleHint() && AppForegroundMonitor.getInstance().isForeground()) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Timer spareTimer= null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        if(liveTakeTwoBackgroundEvent!=null){
            try{
                // A false background flag starts the countdown; true cancels it, which resets the
                // countdown to 120 s.
                if (!liveTakeTwoBackgroundEvent.background) {
                    startRefreshCountdown();
                }else {
                    cancelRefreshCountdown();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    int refreshIntervalMs = 60*1000;
    private int refreshCountdownMs = 120 *1000;

    private Timer refreshTimer = null;
    private boolean needRefresh = false;

    // Counts down in 5 s steps; once it runs out, the list is refreshed on the next onResume.
    public void startRefreshCountdown() {
        // Cancelling first keeps a single countdown timer. Starting from 120000 ms with 5000 ms
        // steps and the first tick after 100 ms, the 24th tick (about 115 s) reaches 0 and sets
        // needRefresh from the timer thread.
        cancelRefreshCountdown();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshCountdownMs = refreshCountdownMs - 5000;
                if (refreshCountdownMs <= 0) {
                    needRefresh = true;
                }
            }
        }, 100, 5000);
    }

    /**
     * The countdown goes back to 120 s only when a timer was running; needRefresh is left
     * unchanged.
     */
    public void cancelRefreshCountdown() {
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
                refreshCountdownMs = 120 *1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 0 reloads page 0 unless a load is in flight; for message 1, obj must be an Integer
     * adapter position to refresh.
     */
    Handler uiHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(!loading){
                        onRefresh();
                    }
                    break;
                case 1:
                    int position = (int) msg.obj;
                    adapter.notifyItemChanged(position);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
