/*
 * Plays a vertically paged list of short videos, passed in through the launching intent, one page
 * at a time with a single shared TXLivePlayer. initView reads the list and the start index, wires
 * a page-snap listener and a child-click handler, and then calls startPlay after a 500 ms delay.
 * startPlay finds the holder at the current position, stores its views in fields, and points the
 * player at that item's first picture url. The play listener, the follow and like callbacks and
 * the lifecycle hooks all use those stored views, so they act on whichever item was started last.
 * Follow, like and block results are broadcast on EventBus.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.home.ui.widget.loading.LoadingLineView;
import com.mm.michat.personal.model.TrendsModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseQuickAdapter;
import unnamed.BaseQuickHolder;
import unnamed.PageSnapHelper;
import unnamed.PageListener;
import unnamed.AppLog;
import unnamed.FollowManager;
import unnamed.ResultCallback;
import unnamed.ActivityLauncher;
import unnamed.TrendsAdapter;
import unnamed.ConfirmDialog3;
import unnamed.RankUpdateEvent;
import unnamed.BlacklistChangeEvent;
import unnamed.AccessModel;
import unnamed.ToastUtil;
import unnamed.Analytics;
import unnamed.BaseHttpClient;
import org.greenrobot.eventbus.EventBus;

public class SmallVideoActivity extends MichatBaseActivity {

    private TrendsAdapter smallVideoAdapter;
    /**
     * initView replaces this with the list from the intent, so the empty list created here is not
     * used once the view is set up.
     */
    private List<TrendsModel> trendsList = new ArrayList();

    /**
     * One player serves every page; startPlay re-attaches it to each page's video view instead of
     * creating a new one.
     */
    private TXLivePlayer player = null;
    private TXLivePlayConfig playConfig = null;
    /**
     * These view fields are filled by startPlay from the holder of the playing item and stay null
     * until the first startPlay finds a holder.
     */
    private TXCloudVideoView videoView;
    private ImageView coverImage, recordPreview;
    private ProgressBar bottomProgress;
    private LinearLayout ll_follow;
    private TextView likeCountView;
    private LoadingLineView loadingLineView;

    /**
     * Adapter index of the item that is playing; it starts from the intent's "position" extra and
     * onPageSelected updates it.
     */
    private int position = 0;
    private FollowManager userRelation = new FollowManager();
    private AccessModel praiseModel = new AccessModel();
    /**
     * Cleared when the user leaves through the back icon or the back key, so onPause does not show
     * the paused icon while the screen closes.
     */
    private boolean isActive = true;
    public static final String TAG = SmallVideoActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_small_video;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The list and start index are read from the intent extras "TrendsModelList" and
        // "position".
        trendsList = getIntent().getParcelableArrayListExtra("TrendsModelList");
        position = getIntent().getIntExtra("position", 0);
        smallVideoAdapter = new TrendsAdapter(R.layout.item_small_video, trendsList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(smallVideoAdapter);

        // When the snap settles on a different page, the old page's progress is reset, the new
        // index is recorded, and playback starts after 500 ms. If the holder still isn't laid out
        // by then, startPlay does nothing.
        PageSnapHelper pageSnapHelper = new PageSnapHelper(Gravity.BOTTOM, true, new PageListener.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                // Settling on the page that is already playing is ignored, so playback does not
                // restart.
                if (position != pageIndex) {
                    // This has to run before startPlay, because it resets the views of the
                    // previous page that are still stored in the fields.
                    resetProgressBar();
                    position = pageIndex;
                    recycler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay();
                        }
                    }, 500);
                }
            }
        });
        pageSnapHelper.attachToRecyclerView(recycler_view);

        smallVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TrendsModel trendsModel = trendsList.get(position);
                switch (view.getId()) {
                    case R.id.iv_back:
                        isActive = false;
                        finish();
                        break;
                    case R.id.iv_more:
                        showMoreMenu(trendsModel);
                        break;
                    case R.id.tv_control:
                        // The row's view is needed to reach its intro text; if the row is off
                        // screen it is null and nothing toggles.
                        View introduce = layoutManager.findViewByPosition(position);
                        if (introduce != null) {
                            TextView tvControl = (TextView) view;
                            TextView tvIntroduce = (TextView) introduce.findViewById(R.id.tv_introduce);
                            // Toggles the intro between two lines with an end ellipsis and five
                            // lines without one, and flips the control's label to match.
                            if (tvIntroduce.getMaxLines() == 2) {
                                tvIntroduce.setMaxLines(5);
                                tvIntroduce.setEllipsize(null);
                                tvControl.setText("收起");
                            } else {
                                tvIntroduce.setMaxLines(2);
                                tvIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                                tvControl.setText("展开");
                            }
                        }
                        break;
                    case R.id.ll_follow:
                        follow(position, trendsModel);
                        break;
                    case R.id.tv_say_hi:
                        Analytics.getInstance().trackEvent("hello");
                        SayHellowDialog sayHelloDialog = new SayHellowDialog(trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho);
                        sayHelloDialog.showDialog(getSupportFragmentManager());
                        break;
                    case R.id.tv_like_count:
                        // An is_up of "1" means the item is already liked, so the flag "N" unlikes
                        // it. For example, is_up "1" and evaluationok "10" call like with "N" and
                        // 10, giving 9. A non-numeric evaluationok makes parseInt throw
                        // NumberFormatException.
                        like(position, trendsModel.trendid, "1".equals(trendsModel.is_up) ? "N" : "Y", Integer.parseInt(trendsModel.evaluationok));
                        break;
                    case R.id.rl_play_root:// 播放区域的点击事件
                        // recordPreview is null until the first startPlay succeeds, and then the
                        // tap is ignored. The toggle acts on the shared player and the playing
                        // item's preview icon.
                        if (recordPreview != null) {
                            if (player.isPlaying()) {
                                player.pause();
                                recordPreview.setVisibility(View.VISIBLE);
                                recordPreview.setBackgroundResource(R.drawable.icon_record_start);
                            } else {
                                player.resume();
                                recordPreview.setBackgroundResource(R.drawable.icon_record_pause);
                                recordPreview.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case R.id.iv_head_pic:// 头像点击
                        ActivityLauncher.openUserInfo(SmallVideoActivity.this, trendsModel.userid);
                        break;
                    default:
                        break;
                }
            }
        });
        // The player and config are created before the first delayed startPlay, which needs both.
        player = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();
        // Scrolls to the start index first, so the holder for that position can exist by the time
        // the delayed startPlay looks it up.
        recycler_view.scrollToPosition(position);
        recycler_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        }, 500);
    }

    /**
     * Resets the stored progress bar to 0, hides it and shows the loading line again. Before the
     * first startPlay the fields are null and nothing happens.
     */
    private void resetProgressBar() {
        if (bottomProgress != null && loadingLineView != null) {
            bottomProgress.setProgress(0);
            bottomProgress.setVisibility(View.GONE);
            loadingLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the shared player to the item at position: it stores that row's views, replaces the
     * play listener, applies the config and starts streaming the url of the item's first picture.
     */
    private void startPlay() {
        // No holder means the row isn't laid out yet; the method then does nothing and does not
        // retry.
        if (null != recycler_view.findViewHolderForAdapterPosition(position)) {
            final TrendsModel trendsModel = trendsList.get(position);
            final BaseQuickHolder baseQuickHolder = (BaseQuickHolder) recycler_view.findViewHolderForAdapterPosition(position);
            videoView = (TXCloudVideoView) baseQuickHolder.getView(R.id.video_view);
            coverImage = (ImageView) baseQuickHolder.getView(R.id.cover);
            recordPreview = (ImageView) baseQuickHolder.getView(R.id.record_preview);
            bottomProgress = (ProgressBar) baseQuickHolder.getView(R.id.bottom_progress);
            bottomProgress.setVisibility(View.GONE);
            loadingLineView = (LoadingLineView) baseQuickHolder.getView(R.id.loading_line_view);
            loadingLineView.setVisibility(View.VISIBLE);
            ll_follow = (LinearLayout) baseQuickHolder.getView(R.id.ll_follow);
            likeCountView = (TextView) baseQuickHolder.getView(R.id.tv_like_count);
            player.setPlayerView(videoView);
            // A new listener replaces the previous one on each start, so events always update the
            // views stored just above.
            player.setPlayListener(new LivePlayListener());
            player.enableHardwareDecode(true);
            player.setRenderRotation(0);
            player.setRenderMode(0);
            player.setConfig(playConfig);
            // The url is taken from the first entry of pictures; an empty pictures list throws
            // IndexOutOfBoundsException.
            player.startPlay(trendsModel.pictures.get(0).url, 6);
            recordPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On success it marks the model "N" and rebinds only that row through notifyItemChanged; it
     * posts no event.
     */
    public void cancelFollow(final int index, final TrendsModel model) {//取消关注
        userRelation.unfollow(model.userid, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("取消关注");
                model.isfollow = "N";
                smallVideoAdapter.notifyItemChanged(index);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showToast("取消关注失败");
            }
        });
    }

    /**
     * On success it marks the model "Y", hides the stored follow view and posts a RankUpdateEvent
     * that carries the index and the "Y" state. On failure the server's message is shown.
     */
    public void follow(final int index, final TrendsModel model) {//点击关注按钮开始关注
        userRelation.follow(model.userid, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("关注成功");
                model.isfollow = "Y";
                // ll_follow belongs to the item last passed to startPlay, which is the playing
                // page, not necessarily the row at index.
                if (ll_follow != null) {
                    ll_follow.setVisibility(View.GONE);
                }
                RankUpdateEvent rankEvent = new RankUpdateEvent();
                rankEvent.setEventType("update_video_data");
                rankEvent.setPosition(index);
                rankEvent.setFollowState("Y");
                EventBus.getDefault().post(rankEvent);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * count is the value before the toggle. For example, 10 with "Y" becomes 11, and 10 with "N"
     * becomes 9. The new count and like state are written to the item at index and broadcast for
     * index.
     */
    private void like(final int index, String trendId, final String flag, final int count) {
        praiseModel.likeTrend(trendId, flag, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                final int newCount = flag.equals("Y") ? count + 1 : count - 1;
                trendsList.get(index).evaluationok = String.valueOf(newCount);
                trendsList.get(index).is_up = flag.equals("Y") ? "1" : "0";
                // The count is written straight into the playing item's stored view rather than by
                // rebinding the row.
                if (likeCountView != null) {
                    likeCountView.setText(String.valueOf(newCount));
                }
                RankUpdateEvent rankEvent = new RankUpdateEvent();
                rankEvent.setEventType("update_video_data");
                rankEvent.setPosition(index);
                rankEvent.setLikeCount(String.valueOf(newCount));
                EventBus.getDefault().post(rankEvent);
                ToastUtil.showToast("点赞成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * The listener is removed before stopping so that the stop produces no calls into
     * LivePlayListener.
     */
    protected void stopPlayback(boolean clearLastFrame) {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(clearLastFrame);
        }
    }

    /**
     * Turns player events into UI changes on the views stored by startPlay.
     */
    class LivePlayListener implements ITXLivePlayListener {

        private LivePlayListener() {
        }

        @Override
        public void onPlayEvent(int event, Bundle param) {
            if (videoView != null) {
                videoView.setLogText(null, param, event);
            }

            // Progress events hide the cover and the loading line, show the bar, and reset its max
            // to the reported duration each time. For example, a duration of 15 and progress of 6
            // fill 40% of the bar.
            if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                if (coverImage.isShown()) {
                    coverImage.setVisibility(View.GONE);
                }
                loadingLineView.stopLoading();
                loadingLineView.setVisibility(View.GONE);
                bottomProgress.setVisibility(View.VISIBLE);
                int pro = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int dur = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                bottomProgress.setMax(dur);
                bottomProgress.setProgress(pro);
            } else if (event != TXLiveConstants.PLAY_ERR_NET_DISCONNECT && event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                stopPlayback(false);
                coverImage.setVisibility(View.VISIBLE);
                bottomProgress.setProgress(0);
                startPlay();
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    }

    @Override
    public void onResume() {
        AppLog.d(TAG, "onResume");
        super.onResume();
    }

    /**
     * The player is paused whenever the activity pauses. The start icon is shown only when the
     * user isn't leaving through back.
     */
    @Override
    public void onPause() {
        AppLog.d(TAG, "onPause");
        super.onPause();
        if (player != null) {
            player.pause();
        }
        if (recordPreview != null && isActive) {
            recordPreview.setBackgroundResource(R.drawable.icon_record_start);
            recordPreview.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting this after super.onBackPressed still works, because the onPause that follows
        // runs after this method returns.
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlay(true) also clears the last frame; then the video view last bound by startPlay
        // is released.
        if (player != null) {
            player.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * Shows an action sheet with remark, report and share items for the item's user, recording an
     * analytics event for the menu and for each choice.
     */
    private void showMoreMenu(final TrendsModel model) {
        final String userId = model.userid;
        Analytics.getInstance().trackEvent("more_top_sub_menu");
        ActionSheetDialog.OnSheetItemClickListener sheetItemListener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Cases 1 to 3 match the three items in the order they are added below.
                switch (which) {
                    case 1: // 设置备注及标签
                        Analytics.getInstance().trackEvent("more_top_sub_menu_remark");
                        SetMemoNameDialog dialog = new SetMemoNameDialog(userId, model.smallheadpho, model.nickname, SmallVideoActivity.this);
                        dialog.showDialog(getSupportFragmentManager());
                        break;
                    case 2: // 举报
                        Analytics.getInstance().trackEvent("more_top_sub_menu_report");
                        ActivityLauncher.openAccusation(SmallVideoActivity.this, userId);
                        break;
                    case 3: //分享
                        Analytics.getInstance().trackEvent("more_top_sub_menu_share");
                        ShareBottomDialog shareBottomDialog = new ShareBottomDialog(SmallVideoActivity.this, model.share);
                        shareBottomDialog.showDialog(getSupportFragmentManager());
                        break;
                    default:
                        break;
                }
            }
        };

        // Not cancelable, but canceled on an outside touch: the back key leaves the sheet open,
        // while a tap outside closes it.
        new ActionSheetDialog(this)
                .builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem("设置备注及标签", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, sheetItemListener)
                .show();
    }

    /**
     * Asks for confirmation; both buttons close the dialog, and only confirm calls addToBlacklist.
     */
    void showBlacklistDialog(final String userId) {

        new ConfirmDialog3(this, R.style.CustomDialog, "是否拉黑 ", new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    addToBlacklist(userId);
                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("取消").setPositiveButton("确认").setNegativeButtonColor("#9a9a9a").setPositiveButtonColor("#ffce21").show();


    }

    /**
     * On success it posts a BlacklistChangeEvent for userId with true. On failure a network error
     * gets a fixed connection message, and any other error shows the server's message.
     */
    void addToBlacklist(final String userId) {
        userRelation.block(userId, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new BlacklistChangeEvent(userId, true));
                ToastUtil.showToast(SmallVideoActivity.this, "拉黑成功~");

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == BaseHttpClient.NETWORK_ERROR) {
                    ToastUtil.showToast(SmallVideoActivity.this, "网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showToast(SmallVideoActivity.this, errMsg);
                }
            }
        });
    }

}
