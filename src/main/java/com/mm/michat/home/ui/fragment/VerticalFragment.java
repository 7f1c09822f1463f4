/*
 * Shows a vertically paged feed of short videos and plays whichever item the list snaps to.
 * initView builds one shared TXVodPlayer, the adapter and a PagerSnapHelper; when scrolling comes
 * to rest, startPlay moves that player onto the snapped item's video view, and a second player
 * preloads the next video. onRefresh replaces the list from page 0, and loadMore appends later
 * pages as the user nears the end. EventBus events for tab switches, refresh requests and
 * love-view touches pause, resume or reload playback, and onDestroyView stops both players. The
 * view holder binds each item and sends follow and praise changes to the server, putting its
 * toggles back when a request fails.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.loading.LoadingLineView;
import com.mm.michat.home.entity.ShortVideoModel;
import com.mm.michat.home.ui.widget.LoveView;
import com.mm.michat.home.ui.widget.ShortVideoBottomDialog;
import com.mm.michat.utils.FileUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessModel;
import unnamed.ActivityLauncher;
import unnamed.AppForegroundMonitor;
import unnamed.AppLog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowEvent;
import unnamed.FollowManager;
import android.support.v4.app.FragmentManager;
import unnamed.LiveToMainTabEvent;
import unnamed.LoveTouchEvent;
import unnamed.RefreshDataEvent;
import unnamed.RefreshView;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.BaseHttpClient;
import android.support.v7.widget.PagerSnapHelper;

/**
 * One onRefresh serves both refresh interfaces, so a swipe, the empty view's reload text and a
 * refresh event all reload page 0 in the same way.
 */
public class VerticalFragment extends MichatBaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshView.RefreshListener {
    public static final String TAG = VerticalFragment.class.getSimpleName();

    @BindView(R.id.videolist)
    public EasyRecyclerView videolist;
    Unbinder unbinder;
    BaseRecyclerAdapter<ShortVideoModel> adapter;
    LinearLayoutManagerWrapper layoutManager;
    PagerSnapHelper snapHelper;

    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    TextView reloadText;

    /**
     * Mirrors the adapter's items in the same order, because startPlay looks up videoList by
     * adapter position. onRefresh replaces both and loadMore appends the same page to both, which
     * keeps them aligned.
     */
    ArrayList<ShortVideoModel> videoList = new ArrayList<>();
    /**
     * Rewritten on every scroll callback; the last visible position decides when loadMore is
     * triggered.
     */
    int firstVisiblePosition, lastVisiblePosition;
    /**
     * Starts as an empty model, so getCurrentVideo returns a non-null value before anything has
     * played; startPlay replaces it with the list entry it picked.
     */
    ShortVideoModel currentVideo = new ShortVideoModel();

    /**
     * Adapter position of the playing item, or -1 when nothing has played yet. startPlay does
     * nothing when the snapped position equals this, so anything that must restart playback at the
     * same position has to reset it first.
     */
    int currentPosition = -1;
    String currentVideoId = "";
    /**
     * Ids whose view has already been reported by this fragment instance. reportView adds to it
     * and never clears it, so a refresh does not report the same video a second time.
     */
    Set<String> reportedVideoIds = new HashSet<>();

    /**
     * Last page requested: onRefresh sets it to 0, loadMore raises it by one before requesting,
     * and a failed loadMore lowers it again.
     */
    int pagenum = 0;

    /**
     * Set in initView from the user type; setData reads it to choose between the upload layout and
     * the call button.
     */
    boolean isFreeMode = true;

    /**
     * Blocks duplicate page requests, since onScrolled fires many times while the end of the list
     * is in view. It is cleared when a page arrives or a request fails.
     */
    private boolean isLoadingMore = false;

    /**********VodPlayer**********/
    private TXVodPlayer vodPlayer = null;
    /**
     * Built once in initView and applied to the shared player on every startPlay, with a cache
     * folder and a limit of 10 cached items.
     */
    private TXVodPlayConfig playConfig = null;
    /**
     * Loads the video after the current one: one at a time, stopped when another starts or the
     * view goes.
     */
    private TXVodPlayer nextVodPlayer = null;

    private ImageView playButton;//中间播放按钮
    /**
     * False after the user paused by tapping, so that tab switches and onResume, which go through
     * resumePlayback, leave a user-paused video paused. A tap that resumes sets it back to true.
     */
    private boolean canResume = true;
    /**
     * The first time the short-video tab is shown, playback starts through startPlay after a
     * delay; after that, tab switches only call resumePlayback.
     */
    private boolean isFirstAutoPlay = true;
    /**
     * True between onPause and onResume; the first-frame handler reads it to pause a video that
     * began while the fragment was paused.
     */
    private boolean isPaused = false;
    /**********ItemView**********/
    private LoveView loveView;
    /**
     * These view fields, together with loveView and playButton, point into the holder that is
     * currently playing. startPlay reassigns them, and they stay null until the first startPlay,
     * which is why resetCurrentItem checks for null.
     */
    private TXCloudVideoView videoView;
    private ImageView thumbImage;
    private SeekBar progressBar;

    private LoadingLineView loadingView;
    /**
     * Null until the first LiveToMainTabEvent arrives; playback code compares it with "shortvideo"
     * to decide whether this tab is showing.
     */
    public String currentTabName;




    /**
     * Attaches an empty arguments bundle; nothing is read from it in this class.
     */
    public static VerticalFragment newInstance() {
        Bundle bundle = new Bundle();
        VerticalFragment fragment = new VerticalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    protected void initView() {

        // Registration lasts from initView until onDestroy, so the tab, refresh and touch handlers
        // check the activity or fragment state before acting.
        EventBus.getDefault().register(this);
        // One player serves every item; startPlay points it at a new video view each time instead
        // of creating a player per item.
        vodPlayer = new TXVodPlayer(getContext());
        playConfig = new TXVodPlayConfig();
        playConfig.setCacheFolderPath(FileUtil.cachePath);
        playConfig.setMaxCacheItems(10);

        adapter = new BaseRecyclerAdapter<ShortVideoModel>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Each holder gets the child fragment manager, which its share button uses to show
                // the bottom dialog.
                return new ShortVideoViewHolder(parent, getChildFragmentManager());
            }
        };
        // A user type of "2" turns on free mode; setData then hides the call button and shows the
        // upload entry.
        isFreeMode = UserSession.getUserType().equals("2");

        layoutManager = new LinearLayoutManagerWrapper(getActivity());

        // The empty view belongs to the EasyRecyclerView; onRefresh writes its message, and
        // tapping its reload text runs a full refresh.
        emptyView = videolist.getEmptyView();
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        reloadText  = (TextView) emptyView.findViewById(R.id.tv_reloading);
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setVerticalScrollBarEnabled(false);
        videolist.setLayoutManager(layoutManager);
        videolist.setRefreshingColorResources(R.color.colorPrimary);
        videolist.setAdapter(adapter);
        // With no item animator, replacing or appending items does not run change animations.
        videolist.setItemAnimator(null);
        videolist.setRefreshListener(this);

        // Makes each scroll settle on a single item; startPlay later asks the helper which view it
        // settled on.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videolist.getRecyclerView());
        videolist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    // Playback changes only when scrolling stops. A drag that springs back to the
                    // same item also ends here, and startPlay's position check turns it into a
                    // no-op.
                    case RecyclerView.SCROLL_STATE_IDLE:

                        startPlay();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Triggers loadMore only while scrolling down (dy > 0), either when the
                // second-to-last item becomes the last visible one or when the list cannot scroll
                // further. For example, with 20 items, loading starts once item 18 is the last one
                // visible.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                if ((lastVisiblePosition == itemCount - 2 || !recyclerView.canScrollVertically(1)) && dy > 0) {
                    if (!isLoadingMore) {
                        loadMore();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
    }

    /**
     * Finds the snapped view, turns it into an adapter position and returns early if that item is
     * already playing or has no position. Otherwise it resets the previous item's views, records
     * the new position and video, wires the shared player to the new holder's views and starts the
     * URL, then preloads the next item.
     */
    private void startPlay() {

        View snapView = snapHelper.findSnapView(layoutManager);
        int position = videolist.getRecyclerView().getChildAdapterPosition(snapView);
        AppLog.d("AdapterDataObserver","position = " + position + "---currentPosition="+currentPosition);
        // NO_POSITION means the snapped view is not bound to an adapter item, so there is nothing
        // to play.
        if (currentPosition == position || position == RecyclerView.NO_POSITION) {
            return;
        }

        // Must run before the view fields are reassigned below, because it restores the views of
        // the item that was playing.
        resetCurrentItem();
        currentPosition = position;
        // Indexes videoList with an adapter position, which relies on videoList and the adapter
        // holding the same items in the same order.
        currentVideo = videoList.get(currentPosition);
        currentVideoId = currentVideo.videoid;

        RecyclerView.ViewHolder tempViewHolder = videolist.getRecyclerView().getChildViewHolder(snapView);
        if (tempViewHolder != null && tempViewHolder instanceof VerticalFragment.ShortVideoViewHolder) {
            //开始播放
            loveView = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).loveView;
            videoView = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).videoView;
            thumbImage = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).thumbImage;
            playButton = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).playButton;
            progressBar = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).progressBar;
            // The progress bar stays hidden until the first progress event, and the loading line
            // stays shown until play begins; VodPlayListener switches both.
            progressBar.setVisibility(View.GONE);
            loadingView = ((VerticalFragment.ShortVideoViewHolder) tempViewHolder).loadingLineView;
            loadingView.setVisibility(View.VISIBLE);

            // Moves the shared player's output to this item's view and gives it a fresh listener,
            // whose callbacks act on the view fields assigned just above.
            vodPlayer.setPlayerView(videoView);
            vodPlayer.setVodListener(new VerticalFragment.VodPlayListener());
            vodPlayer.enableHardwareDecode(true);
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            vodPlayer.setConfig(playConfig);

            vodPlayer.setAutoPlay(true);
            // With autoplay on, starting a new URL begins playback as soon as it loads and
            // replaces whatever the shared player was playing before.
            vodPlayer.startPlay(currentVideo.videourl);

            playButton.setVisibility(View.INVISIBLE);

        }
        //===========提前缓存下一个视频==========
        if (currentPosition + 1 < videoList.size()) {
            ShortVideoModel nextVideo = videoList.get(currentPosition + 1);
            if (nextVideo == null || StringUtil.isEmpty(nextVideo.videourl)) {
                return;
            }
            if (nextVodPlayer != null) {
                // Stops the earlier preloader before creating a new one, so only one preload runs
                // at a time.
                nextVodPlayer.stopPlay(true);
            }
            nextVodPlayer = new TXVodPlayer(getContext());
            // Autoplay is off and no view is attached, so this player only loads the next URL and
            // never shows it.
            nextVodPlayer.setAutoPlay(false);
            nextVodPlayer.startPlay(nextVideo.videourl);
        }
    }


    /**
     * Puts the previously playing item back to its unplayed look: progress at zero and hidden,
     * thumbnail and loading line shown, love view reset. Before the first startPlay the view
     * fields are null and nothing happens.
     */
    private void resetCurrentItem() {

        if (progressBar != null && loadingView != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            thumbImage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loveView.reset();
        }
    }

    // 上报浏览量数据 视频ID
    public void reportView(String vid) {
        // Skips empty ids and ids already reported, so each video is reported at most once per
        // fragment instance.
        if (StringUtil.isEmpty(vid) || reportedVideoIds.contains(vid)) {
            return;
        }
        // 记录已经上报的ID
        AppLog.info("上报浏览量ID=" + vid);
        // The id is recorded before the request completes, so a report that fails is not sent
        // again.
        reportedVideoIds.add(vid);

        AccessModel videoManager = new AccessModel();
        // Reports under the "views" stat with the value "0"; the holder's praise calls use the
        // same method with "1" and "2".
        videoManager.updateStat(vid, "views", "0", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppLog.info(result);
            }

            @Override
            public void onFail(int error, String message) {
                AppLog.info("error=" + error + "---message" + message);
            }
        });
    }

    /**
     * Clears the play listener and stops the shared player; clearLastFrame is passed straight to
     * stopPlay.
     */
    protected void stopPlayback(boolean clearLastFrame) {
        if (vodPlayer != null) {
            vodPlayer.setPlayListener(null);
            vodPlayer.stopPlay(clearLastFrame);
        }
    }

    //获取当前播放的视频数据
    public ShortVideoModel getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Resets to page 0, shows the progress view and requests the first page. A non-empty result
     * replaces the whole list and restarts playback at the top; an empty result or a failure shows
     * the empty view or keeps the old list.
     */
    @Override
    public void onRefresh() {
        pagenum = 0;
        videolist.showProgress();
        AccessModel videoManager = new AccessModel();
        videoManager.fetchVideoList(pagenum, new ResultCallback<ArrayList<ShortVideoModel>>() {

            @Override
            public void onSuccess(ArrayList<ShortVideoModel> data) {
                handleData(data);
            }

            public void handleData(ArrayList<ShortVideoModel> data) {
                // The callback can arrive after the activity has finished or the view has been
                // torn down, so it stops before touching any views.
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    videoList.clear();
                    adapter.clear();
                    // After this, videoList is the result list itself, and later pages are
                    // appended to it.
                    videoList = data;
                    adapter.addAll(videoList);
                    adapter.notifyDataSetChanged();

                    //首次自动播放
                    // The new first item is a new video, even at the same position.
                    currentPosition = -1;
                    // Scrolls to the top, then calls startPlay after a 16 ms post so the snap
                    // helper looks for the item after the scroll has been applied.
                    videolist.scrollToPosition(0);
                    if(videolist != null){
                        videolist.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPlay();
                            }
                        }, 16);
                    }

                } else {

                    // A successful but empty result shows the empty view with a retry message.
                    videolist.showEmpty();
                    tvEmpty.setText("暂无视频，请稍后重试");
                }
            }

            @Override
            public void onFail(int error, String message) {
                if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                    return;
                }
                // A failed refresh keeps the current list on screen if there is one; otherwise the
                // empty view shows a network message.
                if (videoList != null && videoList.size() > 0) {
                    videolist.showRecycler();
                } else {
                    videolist.showEmpty();
                    tvEmpty.setText("当前网络连接失败，请稍后后重试");
                }

                // Network errors get a fixed message; any other error shows the server's message.
                if(error == BaseHttpClient.NETWORK_ERROR){
                    ToastUtil.showToast("网络连接失败，请检查您的网络");
                }else{
                    ToastUtil.showToast(message);
                }
            }
        });

    }

    /**
     * Raises pagenum before requesting, so a page that comes back empty is not asked for again.
     * For example, if page 3 is empty, the next call asks for page 4.
     */
    public void loadMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            pagenum = pagenum + 1;
            AccessModel videoManager = new AccessModel();
            videoManager.fetchVideoList(pagenum, new ResultCallback<ArrayList<ShortVideoModel>>() {

                @Override
                public void onSuccess(ArrayList<ShortVideoModel> data) {
                    handleData(data);
                }

                public void handleData(ArrayList<ShortVideoModel> data) {
                    if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                        return;
                    }
                    videolist.showRecycler();
                    if (data != null && data.size() > 0) {
                        // Appends to both lists together so that adapter positions keep matching
                        // videoList indexes.
                        videoList.addAll(data);
                        adapter.addAll(data);
                    }
                    isLoadingMore = false;
                }

                @Override
                public void onFail(int error, String message) {
                    if (getActivity() == null || getActivity().isFinishing() || videolist == null) {
                        return;
                    }
                    // The failed page is asked for again on retry.
                    pagenum = pagenum - 1;
                    if (adapter != null) {
                        // Stops the adapter's load-more footer and shows the error layout in its
                        // place.
                        adapter.stopMore();
                        adapter.showError(R.layout.view_adaptererror);
                        isLoadingMore = false;
                    }

                    if(error == BaseHttpClient.NETWORK_ERROR){
                        ToastUtil.showToast("网络连接失败，请检查您的网络");
                    }else{
                        ToastUtil.showToast(message);
                    }
                }
            });
        }
    }

    @Override
    protected void lazyFetchData() {
        // The base class decides when lazyFetchData runs; here it simply performs a full refresh.
        AppLog.info("lazyFetchData");
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLog.d("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLog.d("onViewCreated: " + getUserVisibleHint());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds videolist from the inflated layout; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Stops the shared player and the preloader, clearing their last frames, then destroys the
        // video view of the item that was playing last.
        super.onDestroyView();
        unbinder.unbind();
        AppLog.info("onDestroyView");
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        if (nextVodPlayer != null) {
            nextVodPlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onVolumeChanged(int percent) {
        AppLog.d("onVolumeChanged: " + percent);
    }

    @Override
    public void onPause() {
        AppLog.d("onPause");
        super.onPause();
        // Set before pausing so that a video reaching its first frame while the fragment is paused
        // pauses itself again.
        isPaused = true;
        pausePlayback();
    }

    @Override
    public void onResume() {
        AppLog.d("onResume");
        super.onResume();
        isPaused = false;
        // Resumes only when the short-video tab is current and the fragment is marked visible;
        // with no tab event yet, nothing resumes.
        if (!StringUtil.isEmpty(currentTabName) && currentTabName.equals("shortvideo") && getUserVisibleHint()) {
            resumePlayback();
        }

    }

    //切换短视频播放
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        // On API levels above 17, the event is ignored while the activity is finishing or
        // destroyed. Otherwise, a tab other than "shortvideo" pauses playback, and the short-video
        // tab starts or resumes playback only when this fragment is visible.
        AppLog.verbose("onEventBus liveToMainTabEvent  positon  = "+liveToMainTabEvent.getTabName());

        // 防止对象已被释放 仍然接收到事件
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (getActivity().isFinishing() || getActivity().isDestroyed())) {
        } else {
            if (liveToMainTabEvent != null) {
                currentTabName = liveToMainTabEvent.getTabName();

                // 切换到其他页面时暂停播放
                if (!currentTabName.equals("shortvideo")) {
                    pausePlayback();
                } else {
                    AppLog.info("onEventBus " + getUserVisibleHint());
                    // 当前Fragment对用户是否可见
                    if (getUserVisibleHint()) {
                        // The first visible switch waits 500 ms before startPlay and then clears
                        // the flag; later switches call resumePlayback, which respects canResume.
                        if (isFirstAutoPlay) {
                            if (videolist != null) {
                                videolist.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay();
                                        isFirstAutoPlay = false;
                                    }
                                }, 500);
                            }
                        } else {
                            resumePlayback();
                        }
                    } else {
                        pausePlayback();
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshDataEvent refreshDataEvent) {

        Log.i(TAG,"RefreshRecommendEvent");

        // On API levels above 17, the event is ignored while this fragment is detached or hidden.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (this.isDetached() || this.isHidden())) {
        } else {
            try {
                // Refreshes only for the short-video tab, when this fragment is visible and the
                // app is in the foreground. Any exception thrown here is printed and dropped.
                if (refreshDataEvent.getTabName().equals("shortvideo")
                        && getUserVisibleHint()
                        && AppForegroundMonitor.getInstance().isForeground()) {
                    Log.i(TAG,"RefreshRecommendEvent1111");
                    onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses the shared player and shows the play button with the start icon. It leaves canResume
     * unchanged, so a later resumePlayback can continue.
     */
    private void pausePlayback() {
        if (vodPlayer  != null) {
            AppLog.info("mTXVodPlayer !=nul");
            vodPlayer.pause();
        }else{
            AppLog.info("mTXVodPlayer ==null");
        }
        if (playButton != null) {
            playButton.setBackgroundResource(R.drawable.icon_record_start);//播放状态按钮，切换为暂停图片
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the user has paused by tapping; otherwise resumes the shared player and
     * hides the play button.
     */
    private void resumePlayback() {
        // 可以继续播放的条件
        if (canResume) {
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
            if (playButton != null) {
                playButton.setBackgroundResource(R.drawable.icon_record_pause);//暂停状态按钮，切换为播放图片
                playButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new instance is set on each startPlay; its callbacks act on the fragment's view fields,
     * which point into the item currently playing.
     */
    class VodPlayListener implements ITXVodPlayListener {

        private VodPlayListener() {
        }

        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
            // Progress events arrive continuously, so only the other events are logged.
            if (i != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                AppLog.info("onPlayEvent = " + i + "---param" + bundle.toString());
            }

            switch (i) {
                // Hides the thumbnail once real frames arrive, then pauses again if the user left
                // the tab or the fragment was paused while the video was loading.
                case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME: {
                    if (thumbImage.isShown()) {
                        thumbImage.setVisibility(View.GONE);
                    }
                    AppLog.info("2003" + getUserVisibleHint());
                    // 如果当前切换到了别的页面 则暂停播放
                    // Before the first tab event (null) the video keeps playing.
                    if ((currentTabName != null && !currentTabName.equals("shortvideo")) || isPaused) {
                        pausePlayback();
                    }
                }

                break;
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                    // Hides the loading line once playback starts; buffering events show it again.
                    loadingView.stopLoading();
                    loadingView.setVisibility(View.GONE);

                }

                break;

                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: {
                    loadingView.stopLoading();
                    loadingView.setVisibility(View.GONE);

                    // The seek bar's maximum is the reported duration and its position is the
                    // current progress. A view is reported only when an event carries exactly 5,
                    // and reportedVideoIds keeps repeated events at 5 from reporting twice.
                    progressBar.setVisibility(View.VISIBLE);
                    //更新进度条
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                    progressBar.setMax(duration);
                    progressBar.setProgress(progress);
                    // 播放进度到5时上报浏览量
                    if (progress == 5) {
                        reportView(currentVideoId);
                    }
                }
                break;

                case TXLiveConstants.PLAY_EVT_PLAY_END: {
                    // Handles the end of a video by calling resume on the shared player;
                    // currentPosition and the views stay as they are.
                    vodPlayer.resume();

                }
                break;

                case TXLiveConstants.PLAY_EVT_PLAY_LOADING: {
                    // Buffering shows and animates the loading line again until the next begin or
                    // progress event hides it.
                    loadingView.startLoading();
                    loadingView.setVisibility(View.VISIBLE);
                }
                    break;
                case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                    ToastUtil.showToast("视频播放失败");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        }
    }
    /**
     * On ACTION_DOWN, toggles the shared player the same way the holder's pause toggle does.
     * canResume is set false when the user pauses and true when the user resumes, and the
     * fragment's current play button is updated. On API levels above 17, the event is ignored
     * while the activity is finishing or destroyed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LoveTouchEvent loveViewTouchEvent) {

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                (getActivity().isFinishing() || getActivity().isDestroyed())) {
        } else {
            if (loveViewTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_DOWN) {
                if (vodPlayer.isPlaying()) {
                    canResume = false;
                    vodPlayer.pause();
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setBackgroundResource(R.drawable.icon_record_start);
                } else {
                    canResume = true;
                    vodPlayer.resume();
                    playButton.setBackgroundResource(R.drawable.icon_record_pause);
                    playButton.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * An inner class, so its listeners use the fragment's shared player, canResume, isFreeMode and
     * context. startPlay reads its public view fields to attach playback to this item.
     */
    public class ShortVideoViewHolder extends BaseViewHolder<ShortVideoModel> {

        public LoveView loveView;
        public TXCloudVideoView videoView;
        public ImageView thumbImage;
        public ImageView playButton;
        public LoadingLineView loadingLineView;
        public SeekBar progressBar;

        LinearLayout issueVideoLayout;
        ImageView addVideoImage;
        TextView addVideoText;
        RelativeLayout callButtonLayout;
        CircleImageView cirheadpho;
        ImageView followImage,callImage;
        ShineButton sbEvaluationok;// 赞
        TextView praiseCountText;
        ImageView ivShare;
        TextView shareCountText;
        AppCompatTextView promptText;
        AppCompatTextView pricesPromptText;

        /**
         * Each holder has its own API objects for praise and follow requests.
         */
        private AccessModel videoApi = new AccessModel();
        private FollowManager userApi = new FollowManager();

        /**
         * Mirror the bound model's state. setData resets them on every bind, clicks flip them
         * before the request is sent, and the request callbacks restore them on failure.
         */
        boolean isFollowed = false;
        boolean isPraised = false;
        private long[] timeBuffer = new long[2];
        public FragmentManager fragmentManager;


        /**
         * Inflates the item layout and looks up every child view once, so setData only fills them
         * in.
         */
        public ShortVideoViewHolder(ViewGroup parent, FragmentManager fragmentManager) {
            super(parent, R.layout.item_shortvideo);
            this.fragmentManager = fragmentManager;
            loveView = (LoveView) findView(R.id.contentview);
            videoView = (TXCloudVideoView) findView(R.id.video_view);
            thumbImage = (ImageView) findView(R.id.iv_thumb);
            playButton = (ImageView) findView(R.id.start);
            loadingLineView = (LoadingLineView) findView(R.id.lineloading);
            progressBar = (SeekBar) findView(R.id.unmovable_bar);

            issueVideoLayout = (LinearLayout) findView(R.id.ll_issuevideo);
            addVideoImage = (ImageView) findView(R.id.iv_addshortvideo);
            addVideoText = (TextView) findView(R.id.tv_addshortvideo);
            callButtonLayout = (RelativeLayout) findView(R.id.rl_callbutton);
            pricesPromptText = (AppCompatTextView) findView(R.id.tv_pricesPrompt);
            promptText = (AppCompatTextView) findView(R.id.tv_prompt);
            callImage = (ImageView) findView(R.id.iv_call);

            cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
            followImage = (ImageView) findView(R.id.iv_follow);
            sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
            praiseCountText = (TextView) findView(R.id.tv_evaluationcount);
            ivShare = (ImageView) findView(R.id.iv_share);
            shareCountText = (TextView) findView(R.id.tv_sharecount);
        }


        /**
         * Fills the item from its model and installs all click handlers again on each bind, so the
         * handlers always refer to the current model. Praise and follow clicks update the view and
         * the model before the server answers.
         */
        @Override
        public void setData(ShortVideoModel shortVideoModel) {
            super.setData(shortVideoModel);

            final ShortVideoModel model = shortVideoModel;
            if (!StringUtil.isEmpty(model.videoimgurl)) {
                // The thumbnail stays visible until the player's first frame arrives, and
                // resetCurrentItem shows it again when the item stops playing.
                Glide.with(thumbImage.getContext())
                        .load(model.videoimgurl)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .into(thumbImage);
            }
            loadingLineView.startLoading();

            // Free mode hides the call button and shows the upload entry. Otherwise the upload
            // entry is hidden, and the call button is also hidden when either application flag
            // equals "1".
            if (isFreeMode) {
                callButtonLayout.setVisibility(View.GONE);
                issueVideoLayout.setVisibility(View.VISIBLE);
            } else {
                if(MiChatApplication.isappcheck.equals("1") || MiChatApplication.isPriceCheck.equals("1")){
                    callButtonLayout.setVisibility(View.GONE);
                } else{
                    callButtonLayout.setVisibility(View.VISIBLE);
                }
                issueVideoLayout.setVisibility(View.GONE);
            }

            // The avatar load skips the memory cache and falls back to the default head drawable
            // on error.
            if (!StringUtil.isEmpty(model.smallheadpho)) {
                Glide.with(cirheadpho.getContext())
                        .load(model.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head)
                        .into(cirheadpho);
            }

            cirheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ActivityLauncher.openUserInfo(getContext(), model.userid);
                }
            });

            // 处理关注
            if (!StringUtil.isEmpty(model.isfollow) && model.isfollow.equals("N")) {
                isFollowed = false;
                followImage.setVisibility(View.VISIBLE);
            } else {
                isFollowed = true;
                followImage.setVisibility(View.GONE);
            }

            followImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flips the state and icon first, then sends the request; follow and unfollow
                    // put the state back if the request fails.
                    if (isFollowed) {
                        isFollowed = false;
                        followImage.setVisibility(View.VISIBLE);
                        unfollow(model);
                    } else {
                        isFollowed = true;
                        followImage.setVisibility(View.GONE);
                        follow(model);
                    }
                }
            });

            // 处理点赞
            praiseCountText.setText(formatCount("praise", model.praise));
            // The same rule as for follows: only "N" leaves the praise button unchecked.
            if (!StringUtil.isEmpty(model.isUp) && model.isUp.equals("N")) {
                isPraised = false;
                sbEvaluationok.setChecked(false, false);
            } else {
                isPraised = true;
                sbEvaluationok.setChecked(true, false);
            }

            sbEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count changes by one locally before the request, and praise or
                    // cancelPraise updates isUp.
                    if (isPraised) {
                        sbEvaluationok.setChecked(false);
                        isPraised = false;
                        model.praise = model.praise - 1;
                        praiseCountText.setText(formatCount("praise", model.praise));
                        cancelPraise(model);
                    } else {
                        sbEvaluationok.setChecked(true, true);
                        isPraised = true;
                        model.praise = model.praise + 1;
                        praiseCountText.setText(formatCount("praise", model.praise));
                        praise(model);
                    }
                }
            });

            // A like through the love view only adds praise when the button is not already
            // checked, so repeated likes do not raise the count again.
            loveView.setOnLikeListener(new LoveView.OnLikeListener() {
                @Override
                public void onLike() {

                    if (!sbEvaluationok.isChecked()) {
                        sbEvaluationok.setChecked(true, true);
                        isPraised = true;
                        model.praise = model.praise + 1;
                        praiseCountText.setText(formatCount("praise", model.praise));
                        praise(model);
                    }
                }
            });

            // Inside the holder, playButton resolves to this item's own button, while vodPlayer
            // and canResume belong to the fragment.
            loveView.setOnPauseListener(new LoveView.OnPauseListener() {
                @Override
                public void onPauseToggle() {

                    if (vodPlayer.isPlaying()) {
                        canResume = false;
                        vodPlayer.pause();
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setBackgroundResource(R.drawable.icon_record_start);
                    } else {
                        canResume = true;
                        vodPlayer.resume();
                        playButton.setBackgroundResource(R.drawable.icon_record_pause);
                        playButton.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Returning false leaves the long press unconsumed, so other handling of it continues.
            loveView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AppLog.d("LoveView","onLongClick=" + view);
                    return false;
                }
            });

            // 处理分享
            shareCountText.setText(formatCount("shares", model.shares));
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shows the share dialog for this model, using the child fragment manager
                    // passed in the constructor.
                    new ShortVideoBottomDialog(getContext(), model).showDialog(fragmentManager);
                }
            });

            addVideoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Users without a phone number on record are sent to the bind-mobile route
                    // with an upload type; others go straight to the add-video route.
                    if (StringUtil.isEmpty(UserSession.getPhone())) {
                        DeepLinkRouter.route("in://bindmobile?type=uploadshortvideo", getContext());
                    } else {
                        DeepLinkRouter.route("in://addshortvideo", getContext());
                    }
                }
            });

            callButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opens a chat with the video's owner and passes this video's id.
                    MiChatActivity.getLauncher().launchChat(getContext(),1000,model.userid,"shorvideo",model.videoid);
                }
            });

            // The price prompt is shown only when the model has one and hidden otherwise.
            if (!StringUtil.isEmpty(model.pricesPrompt)) {
                pricesPromptText.setText(model.pricesPrompt);
                pricesPromptText.setVisibility(View.VISIBLE);
            } else {
                pricesPromptText.setVisibility(View.GONE);
            }


            if (!StringUtil.isEmpty(model.prompt)) {
                promptText.setText(model.prompt);
            }


        }

        //点赞
        public void praise(ShortVideoModel model) {
            // Marks the model as praised before the request. On failure the button is unchecked
            // and isUp goes back to "N", but the count text is left unchanged.
            model.isUp = "Y";
            videoApi.updateStat(model.videoid, "praise", "1", new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(int error, String message) {

                    ToastUtil.showToast(message);
                    sbEvaluationok.setChecked(false, true);
                    isPraised = false;
                    model.isUp = "N";
                }
            });

        }

        //取消点赞
        public void cancelPraise(ShortVideoModel model) {
            // Same pattern as praise, sent with "2"; on failure the button is checked again and
            // isUp goes back to "Y".
            model.isUp = "N";
            videoApi.updateStat(model.videoid, "praise", "2", new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(int error, String message) {

                    ToastUtil.showToast(message);
                    sbEvaluationok.setChecked(true, false);
                    isPraised = true;
                    model.isUp = "Y";
                }
            });
        }

        /**
         * The click handler has already hidden the icon; a failure shows a toast and makes the
         * icon visible again, and success shows the server's result text.
         */
        public void follow(ShortVideoModel model) {
            userApi.follow(model.userid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // The model is updated only on success, so rebinding this item shows the
                    // confirmed state. FollowEvent.Follow lets other screens update too.
                    model.isfollow="Y";
                    EventBus.getDefault().post(new FollowEvent.Follow(model.userid, true));
                    Toast.makeText(VerticalFragment.this.getContext(), result, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail(int error, String message) {

                    ToastUtil.showToast(message);
                    isFollowed = false;
                    followImage.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Unlike follow, success shows no toast; a failure restores the followed state and hides
         * the icon.
         */
        public void unfollow(ShortVideoModel model) {
            userApi.unfollow(model.userid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    model.isfollow="N";
                    EventBus.getDefault().post(new FollowEvent.Follow(model.userid, false));
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showToast(message);
                    isFollowed = true;
                    followImage.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Counts of zero or less give "0", or the share label when the type is "shares". Counts
         * below 10000 are printed as they are. Larger counts are divided by 10000, rounded half-up
         * to one decimal and suffixed with "W": 9999 gives "9999", 10000 gives "1.0W", 12345 gives
         * "1.2W" and 12500 gives "1.3W".
         */
        public String formatCount(String type, int count) {

            if (count <= 0) {
                return type.equals("shares") ? "分享" : "0";
            }

            if (count < 10 * 1000) {
                return count + "";
            } else {
                double result = count / (10.0 * 1000);
                return new BigDecimal(result)
                        .setScale(1, BigDecimal.ROUND_HALF_UP)
                        .doubleValue() + "W";
            }
        }
    }

}
