/*
 * Runs the video-chat waiting screen: a guide with a local camera preview and a start button, then
 * a session in which the user sits in a live room whose id is looked up for the current user, with
 * beauty sliders, a recorded voice memo and an optional floating window. Visibility changes
 * through setUserVisibleHint, the start button and EventBus events all lead into reopenCamera and
 * enterRoom; the room manager then reports through roomListener, whose success path calls
 * joinRoom, which starts the heartbeat service. Session state lives partly in fields such as
 * guideShowing and isUserVisible and partly in static LiveConstants flags such as isAutoRunLive,
 * liveTakeTwoRoomId and isTakeTwoStarted, which many of these paths read and write. Work started
 * off the main thread reaches the views through uiHandler message codes. Many ways of ending a
 * session post a LiveCloseEvent that this fragment receives itself, where quitRoom resets the
 * flags, stops both services and cancels the background countdown.
 */
package com.mm.michat.liveroom.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.camera.CameraSurfaceView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.liveroom.service.LiveTakeTwoService;
import com.mm.michat.liveroom.utils.SxbLog;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.data.ILivePushUrl;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.livesdk.ILVLiveManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.AppLog;
import unnamed.ConfirmDialog2;
import unnamed.ConfirmDialog2.ConfirmDialogListener;
import unnamed.SingleButtonDialog;
import unnamed.SingleButtonDialog.SingleButtonDialogListener;
import unnamed.AppForegroundMonitor;
import unnamed.DeepLinkRouter;
import unnamed.ResultCallback;
import unnamed.PlayerCallback;
import unnamed.RoomEnterCallback;
import unnamed.CameraManager;
import unnamed.RulesDialog;
import unnamed.RulesDialog.RulesDialogListener;
import unnamed.AutoRejoinEvent;
import unnamed.BackgroundEvent;
import unnamed.LiveCloseEvent;
import unnamed.ForceOfflineEvent;
import unnamed.LiveToMainTabEvent;
import unnamed.QuitChatRoomEvent;
import unnamed.VideoChatFeeApi;
import unnamed.LiveRoomManager;
import unnamed.RoomStateListener;
import unnamed.LiveConfigManager;
import unnamed.UserSession;
import unnamed.PhotoPreviewLauncher;
import unnamed.MediaUploadResult;
import unnamed.AccessModel;
import unnamed.MiChatUploadClient;
import unnamed.DisplayUtil;
import unnamed.FloatPermissionChecker;
import unnamed.FloatPermissionSettings;
import unnamed.RingtonePlayer;
import unnamed.PrefStore;
import unnamed.StringUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.Analytics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Visibility changes, room callbacks and event handlers here all set the same static LiveConstants
 * flags, so a change to one path must keep what the others expect of isAutoRunLive,
 * isTakeTwoStarted, isRoomCreated and liveTakeTwoRoomId.
 */
public class LiveVideoFragmentK2 extends MichatBaseFragment {
    public static final String TITLE_ARG = "title";
    /**
     * Static, so every instance shares it and the last newInstance call wins; applyTipsConfig
     * reads this field rather than the fragment arguments, and fills it from LiveConfigManager
     * when it is still null.
     */
    static SysParamBean sysParam = null;
    RelativeLayout layoutExitVideo;

    RelativeLayout layoutGuideTips;
    RelativeLayout layoutTips;
    CameraSurfaceView cameraSurface;    //照相机预览界面
    CameraOpenedListener cameraListener;
    RelativeLayout layoutEntryRoom;

    RecordVoiceMemoDialog voiceMemoDialog;
    AVRootView avRootView;

    private RoomStateListener roomListener;
    LinearLayout llTips;
    RelativeLayout layoutNoVoiceMemo;
    RelativeLayout layoutYesVoiceMemo;
    RelativeLayout layoutPlay;
    RelativeLayout layoutStart;
    private int beautyLevel;
    private int whitenessLevel;

    LinearLayout layoutBottom;

    OrientationEventListener orientationListener;
    TextView txtTips1;
    ImageView imgLiveTips;
    ImageView imgTips;
    ImageView imgAddVoiceMemo;
    ImageView imgModifyVoiceMemo;
    ImageView imgPlayVoiceMemo;
    TextView txtPrice;
    SurfaceHolder surfaceHolder;
    TextView txtTips;
    TextView txtGuideTips;
    TextView txtGuideTips1;
    TextView txtVoiceMemoDuration;
    TextView txtHint;
    View layoutMaskGuide;
    ImageView imgBeatiful;
    ImageView imgSwitchCamera;
    RelativeLayout layoutBeautySetting;
    SeekBar qavBeautyProgress;
    SeekBar qavWhiteProgress;
    FrameLayout layoutCameraPreview;
    RoundButton btnStart;
    TextView txtStartTips;
    String TAG = getClass().getSimpleName();
    /**
     * Mirrors the last value passed to setUserVisibleHint, and onPause forces it to false; the
     * close-event handlers use it to decide whether to rebuild the guide at once.
     */
    boolean isUserVisible = false;
    /**
     * Passed unchanged to CameraManager.startPreview when the camera-open callback fires.
     */
    float previewRatio = -1;
    private final int maxRetryCount = 4;
    private final int retryDelayCount = 3;
    private TXCVideoPreprocessor videoPreprocessor = null;
    /**
     * Only assigned here, so both seek bars take the TXCVideoPreprocessor branch rather than the
     * ILiveRoomManager beauty calls.
     */
    private int beautyType = 1;
    private String liveSource = "";
    private boolean firstLaunch = true;
    /**
     * Set by AutoRejoinEvent and read by the next setUserVisibleHint(true) in auto-run mode, which
     * sends it down the reset-camera branch; setUserVisibleHint clears it on every call.
     */
    private boolean autoRejoin = false;
    private Timer backgroundTimer = null;
    /**
     * Milliseconds left before a backgrounded session is closed; the timer task subtracts 1000 per
     * tick and cancelBackgroundCountdown restores the full timeout.
     */
    int backgroundCountdown = LiveConstants.backgroundTimeout;
    /**
     * True while showGuide has built the guide and the retry loop is running; it stops showGuide
     * from rebuilding, and it is written from the loop's worker thread as well as from the main
     * thread.
     */
    boolean guideShowing = false;
    /**
     * Set by the first retry-loop pass in app-check mode after its extra 1.5 s wait; afterwards
     * the app-check branch of setUserVisibleHint shows the entry view at once instead of after 500
     * ms.
     */
    boolean appCheckDone = false;
    MiChatUploadClient voiceUploader = new MiChatUploadClient();
    AccessModel voiceMemoModel = new AccessModel();
    /**
     * Last fee string parsed from the server; while it is empty, showGuide shows the configured
     * price from LiveConfigManager instead.
     */
    String videoChatFee = "";
    /**
     * Voice memo URL from LiveConfigManager, refreshed by refreshVoiceMemoState and handed to the
     * player when layoutPlay is tapped.
     */
    String voiceMemoPath = "";
    /**
     * Taken from the play icon's background in bindViews; frame 1 is used as the resting frame
     * whenever playback is not running.
     */
    AnimationDrawable playAnimation = null;
    boolean initialized = false;
    /**
     * Caps camera permission prompts at one per reset on API 23+; the start button and the rejoin
     * dialog set it back to 0 before asking again.
     */
    public int cameraPermissionRequests = 0;
    String video_chat_introduce = "";
    /**
     * Bound to the main looper, so messages sent from the retry thread or player callbacks touch
     * views on the UI thread. Codes: 0 rebuilds the camera view and enters the room, 1 enters if
     * not yet in a room and resumes, 2 turns camera 0 on, 3 shows the entry view, 4 and 5 start
     * and stop the play animation.
     */
    Handler uiHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the 500 ms delayed runnable in the app-check branch of
                // setUserVisibleHint.
                case 3:
                    showEntryView();
                    break;
                case 2:
                    // Sent twice by the retry loop; it only turns the camera on while this page is
                    // visible and the app is in the foreground, so a late message after leaving
                    // the page does nothing.
                    if (getUserVisibleHint() && AppForegroundMonitor.getInstance().isForeground()) {
                        int result1 = ILiveRoomManager.getInstance().enableCamera(0, true);
                        Log.i(TAG, " result = " + result1);
                        Log.i(TAG, "getCurCameraId() = " + ILiveRoomManager.getInstance().getCurCameraId());
                        ILiveRoomManager.getInstance().onResume();
                    }
                    break;
                case 1:
                    // Sent 50 ms after startLiveEntry has switched the views; the isEnterRoom
                    // check avoids a second entry when an auto-run path already entered.
                    if (!LiveRoomManager.getInstance().isEnterRoom()) {
                        enterRoom();
                    }
                    ILiveRoomManager.getInstance().onResume();
                    break;
                case 0:
                    // Same rebuild-then-enter pair the auto-run paths use, so the new AVRootView
                    // is bound before the room starts rendering into it.
                    reopenCamera();
                    enterRoom();
                    break;
                case 4:
                    if (playAnimation != null) {
                        playAnimation.start();
                    }
                    break;
                case 5:
                    if (playAnimation != null) {
                        playAnimation.stop();
                        // Stopping alone would leave the icon on whatever frame was current;
                        // selecting frame 1 puts it back on the same resting frame bindViews sets.
                        playAnimation.selectDrawable(1);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The bean goes both into the arguments and into the static field; only the static copy is
     * read by the shown code.
     */
    public static LiveVideoFragmentK2 newInstance(SysParamBean sysParamBean) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_ARG, sysParamBean);
        sysParam = sysParamBean;
        LiveVideoFragmentK2 fragment = new LiveVideoFragmentK2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume" + getUserVisibleHint());
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // While take-two is suspended the SDK is not resumed at all; otherwise the room manager
        // resumes and, in auto-run mode, camera 0 is re-enabled through ILVCallManager.
        if (!LiveConstants.isTakeTwoSuspended) {
            ILiveRoomManager.getInstance().onResume();
            if (LiveConstants.isAutoRunLive) {
                ILVCallManager.getInstance().enableCamera(0, true);
            }
        }
        // A page that was paused (onPause hides it) counts as visible again when it resumes,
        // unless its tab is hidden.
        if (!isUserVisible && !isHidden()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause" + getUserVisibleHint());
        // Routing false through setUserVisibleHint runs its hidden path: the camera is turned off
        // unless the float window is showing, guideShowing is cleared and memo playback stops,
        // though only when take-two is not suspended.
        isUserVisible = false;
        setUserVisibleHint(isUserVisible);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (LiveConstants.isTakeTwoSuspended) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initView.
        EventBus.getDefault().unregister(this);
        // Nothing hears the countdown's close events once unregistered.
        cancelBackgroundCountdown();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_video_k1;
    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);
        // Order matters: bindViews must come first because setupAvView and setupBeautySeekBars use
        // the views it finds, and initConfig hands roomListener to LiveRoomManager so later
        // enterRoom calls have somewhere to report.
        bindViews();
        setupAvView();
        setupBeautySeekBars();
        initConfig();
        setupOrientationListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Finds every view, wires its click handlers and ends by applying the configured tip texts;
     * the exit button ends a session by posting a BACKGROUND close event that this fragment
     * handles itself.
     */
    void bindViews() {
        layoutEntryRoom = (RelativeLayout) findViewById(R.id.layout_entry_room);
        layoutCameraPreview = (FrameLayout) findViewById(R.id.layout_camera_preview);
        cameraSurface = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        layoutMaskGuide = findViewById(R.id.layout_mask_guide);
        imgTips = (ImageView) findViewById(R.id.img_tips);
        txtTips = (TextView) findViewById(R.id.txt_tips);
        txtTips1 = (TextView) findViewById(R.id.txt_tips1);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        layoutStart = (RelativeLayout) findViewById(R.id.rl_start);
        llTips = (LinearLayout) findViewById(R.id.ll_tips);
        // Giving llTips a click listener makes it clickable, so taps on the tips strip are
        // consumed instead of reaching views underneath.
        llTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layoutGuideTips = (RelativeLayout) findViewById(R.id.layout_guide_tips);
        txtGuideTips = (TextView) findViewById(R.id.txt_guide_tips);
        layoutTips = (RelativeLayout) findViewById(R.id.layout_tips);
        txtGuideTips1 = (TextView) findViewById(R.id.txt_guide_tips1);
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        qavBeautyProgress = (SeekBar) findViewById(R.id.qav_beauty_progress);
        qavWhiteProgress = (SeekBar) findViewById(R.id.qav_white_progress);
        layoutBeautySetting = (RelativeLayout) findViewById(R.id.layout_beauty_setting);
        imgBeatiful = (ImageView) findViewById(R.id.img_beatiful);
        txtStartTips = (TextView) findViewById(R.id.txt_start_tips);
        imgSwitchCamera = (ImageView) findViewById(R.id.img_switch_camera);
        imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "imgSwitchCamera id = " + ILiveRoomManager.getInstance().getCurCameraId());
                // 1 minus the current id toggles between camera ids 0 and 1, e.g. current 0 gives
                // 1 and current 1 gives 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
            }
        });
        imgBeatiful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutBeautySetting.getVisibility() == View.VISIBLE) {
                    layoutBeautySetting.setVisibility(View.GONE);
                } else {
                    layoutBeautySetting.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutExitVideo = (RelativeLayout) findViewById(R.id.layout_exit_video);
        layoutExitVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
            }
        });
        imgLiveTips = (ImageView) findViewById(R.id.img_live_tips);
        imgLiveTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRulesDialog();
            }
        });
        layoutNoVoiceMemo = (RelativeLayout) findViewById(R.id.layout_no_voice_memo);
        imgAddVoiceMemo = (ImageView) findViewById(R.id.img_add_voice_memo);
        // Adding and modifying a memo share one flow: ask for the microphone first, which leads to
        // the record dialog, and stop any playback so the icon is reset.
        layoutNoVoiceMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecordPermission();
                RingtonePlayer.stop();
                stopPlayAnimation();
            }
        });
        layoutYesVoiceMemo = (RelativeLayout) findViewById(R.id.layout_yes_voice_memo);
        imgModifyVoiceMemo = (ImageView) findViewById(R.id.img_modify_voice_memo);
        txtVoiceMemoDuration = (TextView) findViewById(R.id.txt_voice_momo_duration);
        imgPlayVoiceMemo = (ImageView) findViewById(R.id.img_play_voice_memo);
        layoutPlay = (RelativeLayout) findViewById(R.id.layout_play);
        layoutPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation is started first; the player callbacks stop it again on completion
                // or on error.
                startPlayAnimation();
                playVoiceMemo(voiceMemoPath);
            }
        });
        imgModifyVoiceMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestRecordPermission();
                RingtonePlayer.stop();
                stopPlayAnimation();
            }
        });

        // The play icon's background must be an AnimationDrawable, otherwise this cast fails while
        // binding views.
        playAnimation = (AnimationDrawable) imgPlayVoiceMemo.getBackground();
        playAnimation.selectDrawable(1);
        applyTipsConfig();
    }

    /**
     * Applies up to two configured tip entries: entry 0 styles txtTips and txtGuideTips, entry 1
     * styles txtTips1 and txtGuideTips1 when present, and the rules text is kept for
     * showRulesDialog.
     */
    void applyTipsConfig() {
        try {
            if (sysParam == null) {
                sysParam = LiveConfigManager.getInstance().getSysParam();
            }
            // An empty list leaves the layout's own texts and leaves video_chat_introduce empty.
            if (sysParam != null && sysParam.config.videoTipsBeanList.size() > 0) {
                Log.i(TAG, "get(0).text" + sysParam.config.videoTipsBeanList.get(0).text);
                if (sysParam.config.videoTipsBeanList.size() > 1) Log.i(TAG, "get(1).text" + sysParam.config.videoTipsBeanList.get(1).text);
                video_chat_introduce = sysParam.config.video_chat_introduce;
                txtTips.setText(sysParam.config.videoTipsBeanList.get(0).text);
                // Color.parseColor throws on a malformed color; the catch below logs it, so views
                // after the failing entry keep their layout styling.
                txtTips.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                // Only the exact string "bold" makes the text bold; any other value leaves the
                // typeface as it was.
                if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                    txtTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtTips.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);

                if (sysParam.config.videoTipsBeanList.size() > 1) {
                txtTips1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                txtTips1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                    txtTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtTips1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                }

                // The guide reuses the same entries so the guide and the running session show
                // identical tips.
                txtGuideTips.setText(sysParam.config.videoTipsBeanList.get(0).text);
                txtGuideTips.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(0).color));
                if (sysParam.config.videoTipsBeanList.get(0).bold.equals("bold")) {
                    txtGuideTips.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtGuideTips.setTextSize(sysParam.config.videoTipsBeanList.get(0).size);

                if (sysParam.config.videoTipsBeanList.size() > 1) {
                txtGuideTips1.setText(sysParam.config.videoTipsBeanList.get(1).text);
                txtGuideTips1.setTextColor(Color.parseColor(sysParam.config.videoTipsBeanList.get(1).color));
                if (sysParam.config.videoTipsBeanList.get(1).bold.equals("bold")) {
                    txtGuideTips1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                txtGuideTips1.setTextSize(sysParam.config.videoTipsBeanList.get(1).size);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "setTipsTitle exception = " + e.toString());
        }
    }

    /**
     * Binds avRootView to ILVLiveManager and sizes the sub-view to the full screen width and
     * height with no padding or margins, with the local video filling the screen.
     */
    void setupAvView() {
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setLocalFullScreen(true);
        avRootView.setSubWidth(DisplayUtil.getScreenWidth(getActivity()));
        avRootView.setSubHeight(DisplayUtil.getScreenHeight(getActivity()));
        avRootView.setSubPadding(0);
        avRootView.setSubMarginY(0);
        avRootView.setSubMarginX(0);
    }

    /**
     * Maps sensor angles to a remote rotation fix on avRootView, ignoring changes under 50
     * degrees.
     */
    private void setupOrientationListener() {
        // Each reopen or guide builds a new listener, so the one it replaces is turned off first.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_UI) {
            // Starts negative so the first known reading is compared with 0; for example a first
            // reading of 60 passes the 50-degree test while 30 does not.
            int mLastOrientation = -25;
            private int minRotationChange = 50;

            @Override
            public void onOrientationChanged(int orientation) {
                // The unknown reading resets both rotations to 0 and stores -1, which the next
                // known reading turns back into 0.
                if (orientation == ORIENTATION_UNKNOWN) {
                    mLastOrientation = orientation;
                    if (avRootView != null) {
                        avRootView.setRemoteRotationFix(0);
                        avRootView.setDeviceRotation(0);
                    }
                    return;
                }

                if (mLastOrientation < 0)
                    mLastOrientation = 0;
                // The difference is not wrapped around 360, so moving from 10 to 350 counts as a
                // 340-degree change and is handled.
                if (orientation - mLastOrientation >= minRotationChange || orientation - mLastOrientation <= -minRotationChange) {
                    mLastOrientation = orientation;
                    // Bands: 45 to 134 gives 270, 135 to 224 gives 0, 225 to 314 gives 90, and 315
                    // to 359 or 0 to 44 gives 0; e.g. a reading of 250 after last 180 differs by
                    // 70 and sets 90.
                    if (orientation <= 314 && orientation >= 45) {
                        if (orientation > 44 && orientation < 135) {
                            if (null != avRootView) {
                                avRootView.setRemoteRotationFix(270);
                            }
                            AppLog.d("ILVB-AVRootView", "手机角度一" + orientation);
                        } else {
                            if (orientation > 134 && orientation < 225) {
                                if (null != avRootView) {
                                    avRootView.setRemoteRotationFix(0);
                                }
                                AppLog.d("ILVB-AVRootView", "手机角度二" + orientation);
                            } else {
                                if (null != avRootView) {
                                    avRootView.setRemoteRotationFix(90);
                                }
                                AppLog.d("ILVB-AVRootView", "手机角度三" + orientation);
                            }
                        }
                    } else {
                        if (null != avRootView) {
                            avRootView.setRemoteRotationFix(0);
                        }
                        AppLog.d("ILVB-AVRootView", "手机角度四" + orientation);
                    }
                }
            }
        };
        try {
            // Without a usable sensor the listener stays off and the remote rotation is pinned at
            // 0.
            if (orientationListener.canDetectOrientation()) {
                AppLog.info(" Can detect orientation");
                orientationListener.enable();
            } else {
                AppLog.info(" Cannot detect orientation");
                orientationListener.disable();
                if (null != avRootView) {
                    avRootView.setRemoteRotationFix(0);
                }
            }
        } catch (Exception e) {
            Analytics.getInstance().reportError(e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops sensor callbacks once the view hierarchy, including avRootView, is torn down.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(TAG, "setUserVisibleHint = " + isVisibleToUser);
        isUserVisible = isVisibleToUser;
        // While take-two is suspended only isUserVisible changes; super is not called, so the
        // framework hint keeps its previous value.
        if (!LiveConstants.isTakeTwoSuspended) {
            try {
                if (isUserVisible) {
                    requestVideoChatFee();

                    requestCameraPermission();
                    if (LiveConstants.isAutoRunLive) {
                        // A first visible pass with no room entered and no pending auto-rejoin
                        // reopens and enters, unless isappcheck is "1".
                        if (!LiveRoomManager.getInstance().isEnterRoom() && !autoRejoin) {
                            Log.i(TAG, "setUserVisibleHint001");
                            if (!"1".equals(MiChatApplication.isappcheck)) {
                                reopenCamera();
                                enterRoom();
                            }
                        } else {
                            Log.i(TAG, "setUserVisibleHint002");
                            // In the rejoin or already-entered branch, the camera view is rebuilt
                            // unless skipCameraReset is set, and isEnteringRoom stops a second
                            // enter while one is in flight.
                            if (!LiveConstants.skipCameraReset) {
                                Log.i(TAG, "setUserVisibleHint002 reset");
                                reopenCamera();
                            }
                            if (!LiveRoomManager.getInstance().isEnterRoom() && !LiveConstants.isEnteringRoom) {
                                enterRoom();
                                Log.i(TAG, "setUserVisibleHint003");
                            }
                        }
                    } else {
                        // Without auto-run the guide is shown; in app-check mode the first time it
                        // waits 500 ms via message 3, and once appCheckDone is set it shows at
                        // once.
                        if ("1".equals(MiChatApplication.isappcheck)) {
                            try {
                                if (!appCheckDone) {
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            uiHandler.sendEmptyMessage(3);
                                        }
                                    }, 500);
                                } else {
                                    showEntryView();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showEntryView();
                        }
                    }
                } else {
                    if (LiveConstants.isAutoRunLive) {
                        Log.i(TAG, "setUserVisibleHint004");
                        // A hidden page still re-enters when auto-run is on and take-two had
                        // started but the room was dropped.
                        if (!LiveRoomManager.getInstance().isEnterRoom() && LiveConstants.isTakeTwoStarted) {
                            reopenCamera();
                            enterRoom();
                        }
                    }
                    guideShowing = false;
                    // The camera stays on while the float window is showing, and it is only turned
                    // off when the IM layer reports a logged-in user.
                    if (!LiveConfigManager.getInstance().isFloatWindowShowing()) {
                        Log.i(TAG, "setUserVisibleHint004 close camear");
                        if (!StringUtil.isEmpty(TIMManager.getInstance().getLoginUser())) {
                            ILiveRoomManager.getInstance().enableCamera(0, false);
                        }
                    }
                }
                // Every visibility change consumes the auto-rejoin mark and stops memo playback.
                autoRejoin = false;
                RingtonePlayer.stop();
                stopPlayAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    void playVoiceMemo(String path) {
        // Plays from index 0; both completion and error stop the play animation, so the icon never
        // stays animated after playback ends.
        RingtonePlayer.play(path, 0, new PlayerCallback() {
            @Override
            public void onComplete(int index) {
                Log.i(TAG, "play compelte index = " + index);
                stopPlayAnimation();
            }

            @Override
            public void error(int index) {
                Log.i(TAG, "play error" + index);
                stopPlayAnimation();
            }
        });
    }

    void startPlayAnimation() {
        // Posting through uiHandler lets this and stopPlayAnimation be called from any thread; the
        // drawable is only touched on the main looper.
        uiHandler.sendEmptyMessage(4);
    }

    void stopPlayAnimation() {
        uiHandler.sendEmptyMessage(5);
    }

    /**
     * Clears the old user views, re-finds and rebinds avRootView, resets all rotations, rebuilds
     * the orientation listener and only then turns camera 0 on and lays out the video.
     */
    void reopenCamera() {

        // Clearing must happen on the old reference before it is replaced by the fresh lookup.
        avRootView.clearUserView();
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setReRotationResize(true);
        avRootView.setLocalFullScreen(true);
        avRootView.setAutoOrientation(true);
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.initView();
        avRootView.setRemoteRotationFix(0);
        avRootView.setLocalRotationFix(0);
        avRootView.setDeviceRotation(0);
        // Also disables the previous listener, so repeated reopens do not leave several sensor
        // listeners running.
        setupOrientationListener();
        ILiveRoomManager.getInstance().enableCamera(0, true);
        avRootView.layoutVideo(true);
    }

    void initConfig() {
        // One listener for the whole fragment; LiveRoomManager calls it for room entry,
        // disconnects, quits and push-stream results.
        roomListener = new RoomStateListener() {
            @Override
            public void onEnterRoomComplete(int id_status, boolean succ, long id) {
                // Status 0 means entry succeeded: joinRoom starts the session with the returned
                // id, isRoomCreated is set and the beauty processor is attached.
                if (id_status == 0) {
                    txtStartTips.setVisibility(View.VISIBLE);
                    joinRoom(id);
                    LiveConstants.isRoomCreated = true;
                    ILiveRoomManager.getInstance().onResume();
                    // The floating window is only checked when auto-run is on, take-two is not
                    // suspended and the last tab change did not report "videochat".
                    if (LiveConstants.isAutoRunLive && !liveSource.equals("videochat") && !LiveConstants.isTakeTwoSuspended) {
                        checkFloatPermission();
                    }
                    setupBeautyProcessor();
                } else if (id_status == 1001) {
                    // For status 1001 the current camera id is switched to itself, which reopens
                    // the same camera, and a toast is shown.
                    ILiveRoomManager.getInstance().switchCamera(ILiveRoomManager.getInstance().getCurCameraId());
                    ToastUtil.showToast("重新开启摄像头");
                } else {
                    showErrorDialog("初始化坐等失败，请退出重试! 错误码：" + id_status);
                    LiveConstants.isRoomCreated = false;
                    txtStartTips.setVisibility(View.GONE);
                }
                Log.i(TAG, "enterRoomComplete  id_status = " + id_status + " succ = " + succ);
            }

            @Override
            public void onRoomDisconnect(int errCode, String errMsg) {
                AppLog.i(TAG, "onRoomDisconnect  ---errorcode=" + errCode + "---errormsg=" + errMsg);
                switch (errCode) {
                    // Only code 1005 is handled: the session is closed through a BACKGROUND event
                    // and the user is offered a rejoin; other codes are just logged.
                    case 1005:
                        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                        showRejoinDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onQuitRoomComplete(int id_status, boolean succ) {
                AppLog.i(TAG, "quiteRoomComplete  id id_status = " + id_status + " succ = " + succ);

                // The frame hook is removed and the processor released and nulled, so the next
                // setupBeautyProcessor call builds a fresh one and reattaches the hook.
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
                if (videoPreprocessor != null) {
                    videoPreprocessor.release();
                    videoPreprocessor = null;
                }
                txtStartTips.setVisibility(View.GONE);
            }

            @Override
            public void onPushStreamSuccess(ILivePushRes pushRes) {
                String pushUrl = "";
                AppLog.i(TAG, "pushStreamSucc ");

                List<ILivePushUrl> pushUrls = pushRes.getUrls();
                // One or two URLs are read and only logged; any other count leaves pushUrl empty.
                if (pushUrls.size() == 1) {
                    pushUrl = pushUrls.get(0).getUrl();
                } else if (pushUrls.size() == 2) {
                    pushUrl = pushUrls.get(0).getUrl();
                    String pushUrl2 = pushUrls.get(1).getUrl();
                    Log.i(TAG, "pushUrl2 = " + pushUrl2);
                }

                AppLog.i(TAG, "pushUrl = " + pushUrl);
            }

            @Override
            public void onStopStreamSuccess() {
                Log.i(TAG, " stopStreamSucc");
            }
        };
        LiveRoomManager.getInstance().init(getActivity(), roomListener);
    }

    /**
     * Confirming while a call is active only shows a toast; otherwise the permission counter is
     * reset so the camera can be requested again, and the session restarts through startLiveEntry.
     */
    void showRejoinDialog(String title, String errorMsg) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), R.style.CustomDialog, errorMsg,
                new ConfirmDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            if (MiChatApplication.callState != 0) {
                                ToastUtil.showToast("当前正在通话中，无法使用视频聊");
                            } else {
                                cameraPermissionRequests = 0;
                                requestCameraPermission();
                                startLiveEntry();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }


                });
        dialog.create().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveText("重新加入视频聊").setNegativeText("取消").setTitle(title).show();

    }

    /**
     * Asks LiveRoomManager to start the session in the entered room. Success sets the started
     * flags and starts the heartbeat service; failure clears the flags, closes or reports by code,
     * exits the room and stops the float service.
     */
    void joinRoom(long id) {
        LiveRoomManager.getInstance().startTakeTwo("", id, new RoomEnterCallback() {
            @Override
            public void onSuccess(int id) {
                LiveConstants.isTakeTwoStarted = true;
                LiveConstants.isLiveTakeTwoing = true;
                // The heartbeat uses LiveConstants.liveTakeTwoRoomId, which enterRoom set, not the
                // id passed into joinRoom.
                startTakeTwoService(UserSession.getUserid(), LiveConstants.liveTakeTwoRoomId + "");
                LiveConfigManager.getInstance().onTakeTwoStarted();
            }

            @Override
            public void onFail(int code, String msg) {
                LiveConstants.isTakeTwoStarted = false;
                LiveConstants.isLiveTakeTwoing = false;
                // -4 leads to the real-name dialog and -99 to the voice-memo dialog, both after a
                // BACKGROUND close; for example -50 falls in the -98 to -1 range and gets a close
                // plus error dialog, while 2 or -100 only show a toast.
                if (code == -4) {//实名认证
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    txtStartTips.setVisibility(View.GONE);
                    showRealNameDialog("温馨提示", msg);
                } else if (code == -99) {//设置语音签名
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    txtStartTips.setVisibility(View.GONE);
                    showSetVoiceSignDialog("温馨提示", msg);
                } else if (code > -99 && code <= -1) {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    showErrorDialog(msg);
                } else {
                    ToastUtil.showToast(msg + " 错误码:" + code);
                }
                // Runs for every failure code, so a room entered before the failure is always
                // left.
                if (LiveRoomManager.getInstance().isEnterRoom()) {
                    LiveRoomManager.getInstance().exitRoom();
                }
                stopFloatService();
                LiveConfigManager.getInstance().onTakeTwoStopped();
            }
        });
    }

    void showRealNameDialog(String title, String errorMsg) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), R.style.CustomDialog, errorMsg,
                new ConfirmDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            PhotoPreviewLauncher.toAnchorVerify(getActivity());
                        } else {
                            dialog.dismiss();
                        }
                    }


                });
        dialog.create().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveText("去认证").setNegativeText("取消").setTitle(title).show();

    }

    /**
     * Sends the heartbeat model with type 0 and the given user and room ids as an intent extra to
     * LiveTakeTwoService.
     */
    void startTakeTwoService(String currentUserId, String roomId) {
        Intent intent = new Intent(
                MiChatApplication.getInstance(),
                LiveTakeTwoService.class);
        LiveTakeTwoHeart liveTakeTwoHeart = new LiveTakeTwoHeart();
        liveTakeTwoHeart.type = 0;
        liveTakeTwoHeart.roomId = roomId;
        liveTakeTwoHeart.userId = currentUserId;
        intent.putExtra(LiveTakeTwoService.EXTRA_HEART, liveTakeTwoHeart);
        MiChatApplication.getInstance().startService(intent);

    }

    /**
     * Any exception from stopping the service is swallowed, so quitRoom always goes on to cancel
     * the countdown.
     */
    void stopTakeTwoService() {
        try {
            Intent intent = new Intent(
                    MiChatApplication.getInstance(),
                    LiveTakeTwoService.class);
            MiChatApplication.getInstance().stopService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * One pass on a worker thread: wait 150 ms (1500 ms the first time in app-check mode), send
     * message 2, wait 3000 ms, send message 2 again; about 3.15 s in total in the normal case.
     */
    void startCameraRetryLoop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (guideShowing) {
                        if (!appCheckDone && "1".equals(MiChatApplication.isappcheck)) {
                            appCheckDone = true;
                            Thread.sleep(1500);
                        } else {
                            Thread.sleep(150);
                        }
                        uiHandler.sendEmptyMessage(2);
                        Thread.sleep(3000);
                        uiHandler.sendEmptyMessage(2);
                        // Clearing the flag ends the loop after a single pass and lets showGuide
                        // build the guide again later.
                        guideShowing = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    void requestVideoChatFee() {
        // Expects data to hold an object, e.g. {"data":{"video_chat_fee":"..."}}; optString gives
        // its text, which is parsed again. A missing fee, failed parse or failed request leaves
        // the current price label as it is.
        VideoChatFeeApi.getInstance().request(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.i(TAG, "data = " + data);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("data")) {
                        String s = object.optString("data");
                        JSONObject object1 = new JSONObject(s);
                        if (object1.has("video_chat_fee")) {
                            videoChatFee = object1.getString("video_chat_fee");
                        }
                        if (!StringUtil.isEmpty(videoChatFee)) {
                            txtPrice.setText(videoChatFee);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * Shows the start area, then the memo state, then the guide, which builds the camera preview.
     */
    void showEntryView() {
        layoutStart.setVisibility(View.VISIBLE);
        refreshVoiceMemoState();
        showGuide();
    }

    void refreshVoiceMemoState() {
        // An empty URL shows the add-memo layout; INVISIBLE keeps the hidden layout's space so the
        // row does not shift.
        voiceMemoPath = LiveConfigManager.getInstance().getVoiceMemoUrl();
        if (StringUtil.isEmpty(voiceMemoPath)) {
            layoutNoVoiceMemo.setVisibility(View.VISIBLE);
            layoutYesVoiceMemo.setVisibility(View.INVISIBLE);
        } else {
            layoutNoVoiceMemo.setVisibility(View.INVISIBLE);
            layoutYesVoiceMemo.setVisibility(View.VISIBLE);
            txtVoiceMemoDuration.setText(TimeFormatter.formatDuration(LiveConfigManager.getInstance().getVoiceMemoDuration()));
        }
    }

    /**
     * Builds the guide only when no call is active and the guide is not already showing; it resets
     * and rebinds avRootView like reopenCamera, turns camera 0 on and starts the retry loop that
     * re-sends the camera enable.
     */
    void showGuide() {
        Log.i(TAG, "initGuide");
        if (MiChatApplication.callState == 0) {
            if (!guideShowing) {
                layoutMaskGuide.setVisibility(View.VISIBLE);
                guideShowing = true;
                avRootView.clearUserView();
                avRootView = (AVRootView) findViewById(R.id.av_root_view);
                avRootView.setLocalFullScreen(true);
                avRootView.setAutoOrientation(true);
                ILVLiveManager.getInstance().setAvVideoView(avRootView);
                avRootView.initView();
                avRootView.setRemoteRotationFix(0);
                avRootView.setLocalRotationFix(0);
                setupOrientationListener();
                ILiveRoomManager.getInstance().enableCamera(0, true);
                // The loop clears guideShowing after about 3 s, so a later call can rebuild the
                // guide.
                startCameraRetryLoop();
                layoutCameraPreview.setVisibility(View.VISIBLE);
                layoutEntryRoom.setVisibility(View.VISIBLE);
                txtStartTips.setVisibility(View.GONE);
                if (StringUtil.isEmpty(videoChatFee)) {
                    txtPrice.setText(LiveConfigManager.getInstance().getVideoChatPrice());
                }
                // View.findViewById returns the view itself when its own id matches, so this sets
                // the listener on imgTips.
                imgTips.findViewById(R.id.img_tips).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRulesDialog();
                    }
                });

                new PrefStore(PrefStore.PREF_NAME).getString("videochat_tips");
                layoutGuideTips.setVisibility(View.VISIBLE);
                layoutTips.setVisibility(View.GONE);
                // The start button stops with a toast during a call; otherwise it reports the
                // start, resets the permission counter, asks for the camera and switches to the
                // session.
                layoutStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MiChatApplication.callState != 0) {
                            ToastUtil.showToast("当前正在通话中，无法使用视频聊");
                        } else {
                            Analytics.getInstance().trackEvent(Analytics.EVENT_VIDEO_CHAT_START);
                            cameraPermissionRequests = 0;
                            requestCameraPermission();
                            startLiveEntry();
                        }
                    }
                });
                // While the mask is up, the in-session controls are hidden and layoutStart is
                // handed to LiveConfigManager's start guide.
                if (layoutMaskGuide.getVisibility() == View.VISIBLE) {
                    imgBeatiful.setVisibility(View.GONE);
                    imgSwitchCamera.setVisibility(View.GONE);
                    layoutExitVideo.setVisibility(View.GONE);
                    imgLiveTips.setVisibility(View.GONE);
                    txtStartTips.setVisibility(View.GONE);
                    LiveConfigManager.getInstance().showStartGuide(layoutStart);
                }
            }
        }
    }

    /**
     * Turns the guide into the session view: the mask and guide tips go away, the session controls
     * appear, and 50 ms later message 1 enters the room if needed.
     */
    void startLiveEntry() {
        if (layoutEntryRoom.getVisibility() == View.GONE) {
            layoutEntryRoom.setVisibility(View.VISIBLE);
        }

        if (layoutCameraPreview.getVisibility() == View.VISIBLE) {
            layoutCameraPreview.setVisibility(View.GONE);
        }

        guideShowing = false;
        layoutMaskGuide.setVisibility(View.GONE);
        imgBeatiful.setVisibility(View.VISIBLE);
        imgSwitchCamera.setVisibility(View.VISIBLE);
        layoutExitVideo.setVisibility(View.VISIBLE);
        imgLiveTips.setVisibility(View.VISIBLE);
        txtStartTips.setVisibility(View.VISIBLE);
        layoutGuideTips.setVisibility(View.GONE);
        layoutTips.setVisibility(View.VISIBLE);
        LiveConfigManager.getInstance().hideStartGuide(layoutStart);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        }, 50);
        // Set after posting message 1 but before it runs, so the float-window check in
        // onEnterRoomComplete sees auto-run as on.
        LiveConstants.isAutoRunLive = true;
    }

    /**
     * Shows the rules text that applyTipsConfig took from the config; it is empty when no tips
     * were configured.
     */
    void showRulesDialog() {
        RulesDialog dialog = new RulesDialog(getActivity(), R.style.CustomOnlyButtonDialog, video_chat_introduce,
                new RulesDialogListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.setTitle("视频聊规则说明").show();
    }

    /**
     * Dismissing also hides the start tip; a failure to build or show the dialog is caught and
     * only printed.
     */
    void showErrorDialog(String errorMsg) {
        try {
            SingleButtonDialog dialog = new SingleButtonDialog(getActivity(), R.style.CustomOnlyButtonDialog,
                    errorMsg, new SingleButtonDialogListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    txtStartTips.setVisibility(View.GONE);
                }
            });
            dialog.setTitle("提示").setMessage(errorMsg).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The negative button continues the session through startLiveEntry without a memo; the
     * positive one opens the recorder.
     */
    void showSetVoiceSignDialog(String title, String errorMsg) {
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), R.style.CustomDialog, errorMsg,
                new ConfirmDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            showVoiceMemoDialog();
                        } else {
                            dialog.dismiss();
                            startLiveEntry();
                        }
                    }


                });
        dialog.create().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveText("设置语音签名").setNegativeText("继续坐等").setTitle(title).show();

    }

    void showVoiceMemoDialog() {
        try {

            voiceMemoDialog = new RecordVoiceMemoDialog(getActivity(), R.style.BottomDialog, new RecordVoiceMemoDialog.OnRecordListener() {
                @Override
                public void onRecordFinish(Dialog dialog, String voicePath, int duration) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A zero duration is dropped without uploading; otherwise the file at
                    // voicePath is uploaded with its duration.
                    if (duration > 0) {
                        uploadVoiceMemo(new File(voicePath), duration);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            voiceMemoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains three calls: upload the file, save its URL and duration as the voice sign, then fetch
     * the profile and refresh the memo layouts. An upload or profile failure changes nothing on
     * screen; a save failure shows a toast.
     */
    void uploadVoiceMemo(File source, final int duration) {
        try {
            voiceUploader.uploadSmallPicFile("audio", source, "N", new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleUploadResult((MediaUploadResult) data);
                }

                public void handleUploadResult(MediaUploadResult data) {
                    voiceMemoModel.setVoiceSign(data.url, String.valueOf(duration), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            showShortToast("设置语音签名成功");
                            voiceMemoModel.getPersonalInfo(null, new ResultCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    handleVoiceSignSaved((PersonalInfo) data);
                                }

                                public void handleVoiceSignSaved(PersonalInfo data) {
                                    refreshVoiceMemoState();
                                }

                                @Override
                                public void onFail(int error, String message) {

                                }
                            });
                        }

                        @Override
                        public void onFail(int error, String message) {
                            showShortToast("设置语音签名失败");
                        }
                    });
                }

                @Override
                public void onFail(int error, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears liveTakeTwoClosed, looks up the room id for the current user and asks LiveRoomManager
     * to enter it; results come back through roomListener.
     */
    void enterRoom() {
        try {
            LiveConstants.liveTakeTwoClosed = false;
            LiveConstants.liveTakeTwoRoomId = LiveConfigManager.getInstance().getTakeTwoRoomId(UserSession.getUserid());
            Log.i(TAG, "LiveConstants.liveTakeTwoRoomId = " + LiveConstants.liveTakeTwoRoomId);
            // -1 means no room id was found, so only a toast is shown and the stored id stays -1.
            if (LiveConstants.liveTakeTwoRoomId != -1) {
                LiveRoomManager.getInstance().enterLiveRoom(LiveConstants.liveTakeTwoRoomId);
            } else {
                ToastUtil.showToast("开启坐等异常,请退出重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A false background flag starts the countdown and a true one cancels it; the countdown later
     * closes the session with a BACKGROUND event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BackgroundEvent liveTakeTwoBackgroundEvent) {
        if (liveTakeTwoBackgroundEvent != null) {
            try {
                if (!liveTakeTwoBackgroundEvent.background) {
                    Log.i(TAG, "is background");
                    startBackgroundCountdown();
                } else {
                    Log.i(TAG, "foreground");
                    cancelBackgroundCountdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the event's "reason" from its JSON when present, else the default text; a null event
     * shows nothing, and JSON that fails to parse is caught before any dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ForceOfflineEvent liveTakeTwoForceOfflineEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoForceOfflineEvent = " + liveTakeTwoForceOfflineEvent);
            String msg = "系统检测到你有违规行为，";
            if (liveTakeTwoForceOfflineEvent != null) {
                if (liveTakeTwoForceOfflineEvent.json != null) {
                    JSONObject object = new JSONObject(liveTakeTwoForceOfflineEvent.json);
                    if (object.has("reason")) {
                        msg = object.getString("reason");
                    }
                }
                showErrorDialog(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rejoin mark is set even when nothing else happens here; the room is only re-entered in
     * auto-run mode, with no float window and no room entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(AutoRejoinEvent autoLiveTakeTwoEvent) {
        try {
            Log.i(TAG, "onEventBus AutoLiveTakeTwoEvent = " + autoLiveTakeTwoEvent);
            autoRejoin = true;
            if (autoLiveTakeTwoEvent != null && LiveConstants.isAutoRunLive && !LiveConfigManager.getInstance().isFloatWindowShowing()) {
                if (!LiveRoomManager.getInstance().isEnterRoom()) {
                    reopenCamera();
                    enterRoom();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only when the quit room id equals the current room id as text, e.g. "12345" against
     * 12345; the session is then closed and a rejoin offered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(QuitChatRoomEvent quitChatRoomEvent) {
        try {
            if (quitChatRoomEvent != null && !StringUtil.isEmpty(quitChatRoomEvent.roomid) && LiveConstants.liveTakeTwoRoomId != -1 && quitChatRoomEvent.roomid.equals(String.valueOf(LiveConstants.liveTakeTwoRoomId))) {
                EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                showRejoinDialog("提示", "当前网络波动，已退出视频聊，是否重新加入");
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveCloseEvent liveTakeTwoCloseEvent) {
        try {
            Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent = " + liveTakeTwoCloseEvent);
            // The config manager is told the session stopped before the close type is examined,
            // for every event including RESET_GUIDE.
            LiveConfigManager.getInstance().onTakeTwoStopped();
            if (liveTakeTwoCloseEvent != null) {
                // RESET_GUIDE does not quit the room; it only rebuilds the guide when the page is
                // visible and auto-run is off.
                if (liveTakeTwoCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.RESET_GUIDE)) {
                    Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent RESET_GUIDE isAutoRunLive = " + LiveConstants.isAutoRunLive);
                    if (isUserVisible && !LiveConstants.isAutoRunLive) {
                        layoutMaskGuide.setVisibility(View.VISIBLE);
                        guideShowing = false;
                        showEntryView();
                    }
                } else {
                    // Every other type quits the room and clears the video views before the
                    // per-type steps below.
                    LiveConstants.liveTakeTwoClosed = true;
                    quitRoom(liveTakeTwoCloseEvent.roomId);
                    avRootView.clearUserView();
                    // FORCE also turns auto-run off and destroys the SDK room manager whether or
                    // not the page is visible.
                    if (liveTakeTwoCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        layoutMaskGuide.setVisibility(View.VISIBLE);
                        ILiveRoomManager.getInstance().onDestory();
                    }
                    // This type destroys the room manager only when hidden; a visible page gets
                    // the guide rebuilt instead.
                    if (liveTakeTwoCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        layoutMaskGuide.setVisibility(View.VISIBLE);
                        if (!isUserVisible) {
                            ILiveRoomManager.getInstance().onDestory();
                        } else {
                            guideShowing = false;
                            showEntryView();
                        }
                    }
                    // BACKGROUND, which the exit button, the countdown and several failure paths
                    // post, turns auto-run off and rebuilds the guide if the page is visible.
                    if (liveTakeTwoCloseEvent.closeType.equals(LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND)) {
                        Log.i(TAG, "onEventBus LiveTakeTwoCloseEvent BACKGROUND isAutoRunLive = " + LiveConstants.isAutoRunLive);
                        LiveConstants.isAutoRunLive = false;
                        layoutMaskGuide.setVisibility(View.VISIBLE);
                        if (isUserVisible) {
                            guideShowing = false;
                            showEntryView();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Log.i(TAG, "onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getTabName());
        // On API levels below 18 the finishing and destroyed checks are skipped and only the null
        // check applies.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                || !getActivity().isFinishing() && !getActivity().isDestroyed())
                && liveToMainTabEvent != null) {
            liveSource = liveToMainTabEvent.getTabName();
            // True when the selected tab name is anything other than "videochat".
            boolean onPageShow = !liveSource.equals("videochat");
            if (!LiveConstants.isTakeTwoSuspended) {
                if (onPageShow) {
                    // An auto-run session carried off this tab moves to the floating window, which
                    // needs the overlay permission.
                    if (LiveRoomManager.getInstance().isEnterRoom() && LiveConstants.isAutoRunLive) {
                        Log.i(TAG, "111111111111111111111 =  " + LiveConstants.isTakeTwoSuspended);
                        if (!LiveConstants.isTakeTwoSuspended) {
                            checkFloatPermission();
                        }
                    }
                    // A room entered while the guide mask is still up is left when switching to
                    // another tab.
                    if (LiveRoomManager.getInstance().isEnterRoom() && layoutMaskGuide.getVisibility() == View.VISIBLE) {
                        LiveRoomManager.getInstance().exitRoom();
                        Log.i(TAG, "22222222222222222222");
                    }
                } else {
                    Log.i(TAG, "33333333333333");
                    // Coming back to the "videochat" tab removes the floating window.
                    stopFloatService();
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M) /**判断权限集合*/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 3 and 4 match the ones used by requestRecordPermission and
        // requestCameraPermission; the handlers re-check the permission instead of reading
        // grantResults.
        switch (requestCode) {
            //麦克风权限
            case 3:
                handleRecordAudioPermission();
                break;
            //摄像头权限
            case 4:
                handleCameraPermission();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 麦克风被拒绝要求用户手动打开
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleRecordAudioPermission() {
        //判断录音权限
        if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager
                .PERMISSION_GRANTED) {
            //成功就处理之前的逻辑
            showVoiceMemoDialog();
        } else {
            // Without the microphone a dialog offers a deep link to the permission settings; with
            // it, the record dialog opens straight away.
            try {
                ConfirmDialog dialog = new ConfirmDialog(getActivity()).builder();
                dialog.setTitle("麦克风没有声音");
                dialog.setMessage("请打开手机设置中" + getResources().getString(R.string.appname) + "的录音权限");
                dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkRouter.route("in://power?type=sound", getActivity());
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                AppLog.error(e.getMessage());
            }


        }
    }

    /**
     * 摄像头拒绝要求用户手动打开
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void handleCameraPermission() {
        //判断摄像头权限
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // A granted camera rebuilds the camera view; errors from that are logged and not
            // rethrown.
            AppLog.info("拿到权限了");
            try {
                reopenCamera();
            } catch (Exception e) {
                AppLog.error(e.getMessage());
            }
        } else {
            // A denied camera ends the session first, then offers a deep link to the camera
            // settings.
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
            try {
                ConfirmDialog dialog = new ConfirmDialog(getActivity()).builder();
                dialog.setTitle("摄像头启动失败");
                dialog.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
                dialog.setPositiveButton("立即设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkRouter.route("in://power?type=camera", getActivity());
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                AppLog.error(e.getMessage());
            }

        }
    }

    /**
     * 权限检查
     */
    private void requestRecordPermission() {
        // Below API 23 runtime permissions are not requested, so the record dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            //判断权限是否同意
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissionList.size() > 0) {
                String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(permissions, 3);
            } else {
                showVoiceMemoDialog();
            }
        } else {
            showVoiceMemoDialog();
        }
    }

    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Example: the counter is 0, rises to 1, and the camera is either requested or
            // enabled; a second call before a reset does nothing on API 23+, whereas below API 23
            // every call enables camera 0.
            if (cameraPermissionRequests < 1){
                cameraPermissionRequests++;
                List<String> permissionList = new ArrayList<>();
                //判断权限是否同意
                if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
                if (permissionList.size() > 0) {
                    String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                    requestPermissions(permissions, 4);
                } else {
                    ILiveRoomManager.getInstance().enableCamera(0, true);
                }
            }
        } else {
            ILiveRoomManager.getInstance().enableCamera(0, true);
        }
    }

    /**
     * Both sliders store their level for the toast shown on release and push the value to the
     * preprocessor, which setupBeautyProcessor creates first if needed.
     */
    private void setupBeautySeekBars() {
        qavBeautyProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SxbLog.d("SeekBar", "onStopTrackingTouch");
                ToastUtil.showToast("美颜度:" + beautyLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SxbLog.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                beautyLevel = progress;
                if (beautyType == 1) {
                    setupBeautyProcessor();
                    // Integer scaling: progress 50 gives 350 / 100 = 3, and progress 100 gives 7.
                    videoPreprocessor.setBeautyLevel(progress * 7 / 100);
                } else {
                    ILiveRoomManager.getInstance().enableBeauty(beautyProgressToValue(progress));
                }
            }
        });

        qavWhiteProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SxbLog.d("SeekBar", "onStopTrackingTouch");
                ToastUtil.showToast("美白度:" + whitenessLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SxbLog.d("SeekBar", "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                Log.i(TAG, "onProgressChanged " + progress);
                whitenessLevel = progress;
                if (beautyType == 1) {
                    setupBeautyProcessor();
                    // Whiteness scales by 9 with integer division, e.g. progress 50 gives 4.
                    videoPreprocessor.setWhitenessLevel(progress * 9 / 100);
                } else {
                    ILiveRoomManager.getInstance().enableWhite(beautyProgressToValue(progress));
                }
            }
        });
    }

    private float beautyProgressToValue(int progress) {
        Log.i(TAG, "getBeautyProgress: " + progress);
        // Float division keeps fractions, e.g. progress 50 gives 4.5.
        return 9 * progress / 100f;
    }

    /**
     * Creates the preprocessor once with default levels and hooks it into every preview frame;
     * later calls do nothing until onQuitRoomComplete has released it.
     */
    private void setupBeautyProcessor() {
        try {
            if (videoPreprocessor == null) {
                SxbLog.d(TAG, "FILTER->created");
                videoPreprocessor = new TXCVideoPreprocessor(getActivity(), false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    videoPreprocessor.setBeautyStyle(0);
                    videoPreprocessor.setBeautyLevel(5);
                    videoPreprocessor.setWhitenessLevel(3);
                    videoPreprocessor.setRuddyLevel(1);
                }
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // The null check covers frames that arrive while the processor is being
                        // released.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && videoPreprocessor != null) {
                            videoPreprocessor.processFrame(videoFrame.data, videoFrame.width, videoFrame.height,
                                    videoFrame.rotate, videoFrame.videoFormat, videoFrame.videoFormat);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the room, passing whether take-two had started, clears the room id and the session
     * flags, stops both services and cancels the countdown.
     */
    void quitRoom(String roomId) {
        LiveRoomManager.getInstance().closeRoom(roomId, LiveConstants.isTakeTwoStarted);
        LiveConstants.liveTakeTwoRoomId = -1;
        LiveConstants.isRoomCreated = false;
        LiveConstants.isTakeTwoStarted = false;
        LiveConstants.isLiveTakeTwoing = false;
        stopFloatService();
        stopTakeTwoService();
        cancelBackgroundCountdown();
    }

    void showFloatPermissionDialog() {
        try {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), R.style.CustomDialog, "需要开启您的悬浮框权限",
                    new ConfirmDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                FloatPermissionSettings.openSettings(getActivity());
                            } else {
                                dialog.dismiss();
                            }
                        }


                    });
            dialog.create().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#9a9a9a").setPositiveText("确认").setNegativeText("取消").setTitle("温馨提示").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the overlay permission the floating window service starts; without it the user is told,
     * the room is quit and auto-run is turned off. An exception only shows the dialog.
     */
    void checkFloatPermission() {
        try {
            if (FloatPermissionChecker.getInstance().checkPermission(getActivity())) {
                Log.i(TAG, "checkFloatPerssion ok");
                startFloatService();
            } else {
                Log.i(TAG, "checkFloatPerssion failed");
                showFloatPermissionDialog();
                quitRoom("");
                LiveConstants.isAutoRunLive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showFloatPermissionDialog();
        }
    }

    public void startFloatService() {
        try {
            // Skipped while the window is already showing, so repeated checks do not start the
            // service twice.
            if (!LiveConfigManager.getInstance().isFloatWindowShowing()) {
                Intent intent = new Intent(getActivity(),
                        FloatLiveWindowsService.class);
                MiChatApplication.getInstance().startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("请开启悬浮框权限");
        }
    }

    public void stopFloatService() {
        try {
            // Only stops the service when the window is reported as showing.
            if (LiveConfigManager.getInstance().isFloatWindowShowing()) {
                Intent intent = new Intent(getActivity(),
                        FloatLiveWindowsService.class);
                MiChatApplication.getInstance().stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBackgroundCountdown() {
        // Any previous timer is cancelled first, which also restores the full timeout before
        // counting starts.
        cancelBackgroundCountdown();
        backgroundTimer = new Timer();
        // counts down once a second and closes the session when the background time runs out
        backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // First tick after 100 ms, then one per second; with a 60000 ms timeout the close
                // is posted on the 60th tick, about 59.1 s in, and the resulting quitRoom cancels
                // this timer.
                backgroundCountdown = backgroundCountdown - 1000;
                if (backgroundCountdown <= 0) {
                    EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.BACKGROUND));
                    Log.i(TAG, " background timeout force offline ");
                }
            }
        }, 100, 1000);
    }

    /**
     * Restoring the timeout only when a timer existed leaves the counter untouched if none was
     * running.
     */
    public void cancelBackgroundCountdown() {
        try {
            if (backgroundTimer != null) {
                backgroundTimer.cancel();
                backgroundTimer = null;
                backgroundCountdown = LiveConstants.backgroundTimeout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the entry view for the camera preview and opens the camera on a new thread; the open
     * callback goes to cameraListener.
     */
    void showCameraPreview() {
        try {
            if (layoutEntryRoom.getVisibility() == View.VISIBLE) {
                layoutEntryRoom.setVisibility(View.GONE);
            }

            if (layoutCameraPreview.getVisibility() == View.GONE) {
                layoutCameraPreview.setVisibility(View.VISIBLE);
            }
            new Thread() {
                @Override
                public void run() {
                    CameraManager.getInstance().openCamera(cameraListener);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse of showCameraPreview: the entry view returns, the preview hides and the camera is
     * closed on a new thread.
     */
    void hideCameraPreview() {
        try {
            if (layoutEntryRoom.getVisibility() == View.GONE) {
                layoutEntryRoom.setVisibility(View.VISIBLE);
            }

            if (layoutCameraPreview.getVisibility() == View.VISIBLE) {
                layoutCameraPreview.setVisibility(View.GONE);
            }
            new Thread() {
                @Override
                public void run() {
                    CameraManager.getInstance().closeCamera();
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final class CameraOpenedListener implements CameraManager.CameraOpenCallback {

        private CameraOpenedListener() {
        }

        /**
         * Starts the preview on the surface view's holder with previewRatio once CameraManager
         * reports the camera open.
         */
        @Override
        public void onCameraOpened() {
            Log.i(TAG, "cameraHasOpened");
            surfaceHolder = cameraSurface.getSurfaceHolder();
            CameraManager.getInstance().startPreview(surfaceHolder, previewRatio);
        }

    }
}
