package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.google.gson.Gson;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.call.model.SimulateCallVideoModel;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.model.CallVideoCamera;
import com.mm.michat.chat.service.FloatVideoWindowService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.utils.CallVideoUtils;
import com.mm.michat.utils.SimulateCallVideoUtils;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.callsdk.ILVCallConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.beautyRendererImpl;
import unnamed.ConfirmDialog;
import unnamed.AppLog;
import unnamed.SingleButtonDialog;
import unnamed.DeviceConfig;
import unnamed.callManager;
import unnamed.CallController;
import unnamed.cameraCommand;
import unnamed.callHeartEvent;
import unnamed.onOffCameraEvent;
import unnamed.simulateCallEvent;
import unnamed.callStateEvent;
import unnamed.callControlListener;
import unnamed.callTipsBean;
import unnamed.textMessageRequest;
import unnamed.backOrFrontEvent;
import unnamed.callTimeEvent;
import unnamed.cameraEvent;
import unnamed.chatMessageEvent;
import unnamed.destroyEvent;
import unnamed.callActivityInterface;
import unnamed.outLineCallEvent;
import unnamed.chatSenderImpl;
import unnamed.FollowManager;
import unnamed.AppConstants;
import unnamed.DeepLinkRouter;
import unnamed.ResultCallback;
import unnamed.giftConstants;
import unnamed.giftPopupWindow;
import unnamed.UserInfoCache;
import unnamed.acceptEvent;
import unnamed.ActivityLauncher;
import unnamed.sendMessageHelper;
import unnamed.callEstablishedEvent;
import unnamed.LiveCloseEvent;
import unnamed.LiveConfigManager;
import unnamed.UserSession;
import unnamed.RingtonePlayer;
import unnamed.PrefNames;
import unnamed.ActionThrottle;
import unnamed.audioFocusManager;
import unnamed.DisplayUtil;
import unnamed.FloatPermissionChecker;
import unnamed.JsonUtils;
import unnamed.FloatPermissionSettings;
import unnamed.callQueue;
import unnamed.CallMessageParser;
import unnamed.VolumeHelper;
import unnamed.PrefStore;
import unnamed.screenUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.Analytics;
import unnamed.callIdHolder;
import unnamed.logger;
import unnamed.callTimeHolder;
import unnamed.videoPlayerImpl;
import unnamed.RoundedCornerTransformation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SensorEventListener so the proximity sensor can blank or restore the screen.
 * Implements callActivityInterface, whose setMode receives the speaker choice from outside.
 */
public class CallVideoActivity extends CallBaseActivity implements SensorEventListener,callActivityInterface {
	private static final String TAG = CallVideoActivity.class.getSimpleName();

	private CallVideoTopView topView;
	private CallBottomView bottomView;
	/**
	 * Static, so it is shared by all instances and is replaced by each new instance's
	 * initAudioManager. It is also the AudioManager handed to callManager, VolumeHelper and the
	 * dial call.
	 */
	public static AudioManager audioManager = null; // 通话设置类
    private CallAudioCenterView callCenterView;
    private AVRootView avRootView;
	private ImageView bgHeadImage;
	private SensorManager sensorManager;
	private RelativeLayout callLayout;
	private LinearLayout systemTipsLayout;
	private LinearLayout controlLayout;
	private LinearLayout beautyDetailLayout;
	private MyBeautyControlView beautyControlView;
    private beautyRendererImpl beautyRenderer;
	private boolean beautyPanelOpen = false;
	private boolean uiVisible = true;
	/**
	 * Passed unchanged as the last two numeric arguments of both callManager.dial and
	 * callManager.answer.
	 */
	private float echoParam1 = 20.0f;
    private float echoParam2 = 4.0f;
    private sendMessageHelper sendMessageHelper = new sendMessageHelper();
	/**
	 * Used twice: as the starting value of simulateCallSeconds (a 45-tick ring timeout), and as
	 * the number of elapsed call seconds after which a call whose heartbeat never arrived is hung
	 * up in the callTimeEvent handler.
	 */
	private int defaultCallSeconds = 45;
    /**
     * Stays -1 when the intent has no isCall extra. The analytics reports below branch only on 1
     * and 0, so a -1 call reports nothing.
     */
    private int isCall = -1; // 0:接听 1：拨打
	private SendGiftsViewPager giftsPager;
	private giftPopupWindow giftPopup;
	private GiftsListsInfo giftsInfo;
	private chatSenderImpl chatSender;
    boolean paused = false;
	boolean destroyed = false;
    boolean callEstablished = false;
	/**
	 * hideCountdown is decremented once per second by scheduleHideControls and reset to
	 * hideDelaySeconds by cancelHideTimer. The system-tips event adds another hideDelaySeconds to
	 * it so new tips stay on screen longer.
	 */
	int hideDelaySeconds = 5;
	int hideCountdown = hideDelaySeconds;
	Timer hideTimer = null;
	Timer loginTimer = null;
	/**
	 * Starting budget, in one-second ticks, for waitLoginTimeout. cancelLoginTimer puts it back to
	 * 8 so the next wait starts from the full budget.
	 */
	int loginWaitSeconds = 8;
    String mode = "";
	CallSystemTipsBean systemTips = null;
	/**
	 * showSystemTips keeps the shared tip list at this length, and tipsViews has one slot per kept
	 * tip, bound in initSystemTipsView.
	 */
	int maxTipsCount = 3;
	TextView[] tipsViews = new TextView[maxTipsCount];
    int maxCallTime;
    private SendCallCustomParam customParam;
    private int callMode = 0;  // 0 是听筒，1是扬声器
    MessageChangeReceiver messageChangeReceiver;
    /**
     * The audio mode found before initAudioManager switched to a call mode. onDestroy writes it
     * back.
     */
    int savedAudioMode = 0;
    private BroadcastReceiver headsetReceiver;
    AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Set after the first Accept so a repeated tap does not answer twice. The acceptEvent is still
     * posted on every Accept tap.
     */
    private boolean callAccepted = false;
    /**
     * -1 is the normal fresh-entry path. Any other value makes initView skip the caller and callee
     * layouts and call initFrameMode and restoreAudioState instead, and makes the status-4 handler
     * compare against CallVideoUtils.callId rather than this instance's callId.
     */
    private int entryStatus = -1;
    public TextureView textureView;
    /**
     * Every renderer call (onSurfaceCreated, per-frame rendering, release) is posted to this one
     * thread, so they run in the order they were posted.
     */
    private HandlerThread glThread;
    private Handler glHandler;
    private TextView serverHintView;
    /**
     * Set to 1 when overlay permission is granted through the checker's callback. onResume then
     * starts the float window if the permission check now passes, and clears the flag either way.
     */
    private int minimizeFlag = 0;
    private TextView cameraStatusTips;
    RelativeLayout simulateBeCallLayout;
    RelativeLayout simulateCallLayout;


    ImageView rejectSimulateView;
    ImageView acceptSimulateView;
    private String unusedTip;
    /**
     * Stamped when the call is accepted. The Hangup control ignores presses within 2000 ms of it.
     */
    long lastActionTime = 0;

    private final int stateA = 3, stateB = 4, stateC = 5;
    private String inMode = "";
    private String calledTipsText = "";
    private boolean isPaidCall = false;
    /**
     * Counts onResume calls. Only the first two re-enable the camera.
     */
    private int resumeCount = 0;
    TextView simulateCallTips;

    /**
     * Fraction of full brightness in 0..1, refreshed from the system setting by brightnessObserver
     * and used when the proximity sensor clears.
     */
    private float brightness = 0.8f;
    private String calledTipsCache = "";
    /**
     * Seconds left in a server-ordered blackout of the video view, counted down by
     * cameraCountdownRunnable.
     */
    private int cameraOffCountdown = 0;
    int simulateType = 0;   //0:正常视频 1：模拟呼出 2：模拟呼入;
    /**
     * simulateUserInfo is filled only in mode 1 and simulateCalledInfo only in mode 2. Each stays
     * null in the other modes, which is why every use is null-checked.
     */
    ReverseUserListInfoModel simulateUserInfo = null;
    SimulateCallVideoModel simulateCalledInfo = null;
    String talent_video_url = "";
    int simulateCallSeconds = defaultCallSeconds;  // 模拟拨打倒计时
    Timer callTimeoutTimer = null;   //模拟拨打过程中的超时计时器
    /**
     * Bound to the main looper. Runs checkRunnable and cameraCountdownRunnable so both can touch
     * views.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * First posted 10 seconds after the call is established. It reposts itself every 10 seconds
     * until isSameCallOrder finds a duplicate order, which also ends the call.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSameCallOrder()) {
                mMainHandler.removeCallbacks(checkRunnable);
            } else {
                mMainHandler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Called when the call ends (status 4) and in onDestroy. It removes any pending posts of both
     * runnables and drops the references, so neither can run again on this instance.
     */
    private void removeAllCallbacks() {
        if (checkRunnable != null) {
            mMainHandler.removeCallbacks(checkRunnable);
            checkRunnable = null;
        }
        if (cameraCountdownRunnable != null) {
            mMainHandler.removeCallbacks(cameraCountdownRunnable);
            cameraCountdownRunnable = null;
        }
    }

	/**
	 * Returns true, after ending the call and reporting it with code "5", only when
	 * callOrderUserMap holds a key equal to callId whose value equals friendId. Example: map {123:
	 * "u1"}, callId 123, friendId "u1" gives true; friendId "u2" gives false and the call goes on.
	 */
	public boolean isSameCallOrder()
    {
        boolean isExist = false;

        // With no recorded orders, or an empty order map, there is nothing to compare, so the call
        // is left alone.
        if(MiChatApplication.getInstance().callOrders.size() == 0)
        {
        	return false;
        }
        if(MiChatApplication.getInstance().callOrderUserMap.size() == 0)
        {
        	return false;
        }
        for(Object keyCallId : MiChatApplication.getInstance().callOrderUserMap.keySet())
        {
            // keyCallId is an Object and callId is boxed for the comparison, so a match needs the
            // key to be the same boxed type with the same value.
            isExist  = keyCallId.equals(callId);

            AppLog.d("devuser","比对mCallId:"+callId+"和map"+keyCallId+"是否相同= "+ isExist);
            if(isExist)
            {
                isExist = MiChatApplication.getInstance().callOrderUserMap.get(keyCallId).equals(friendId);
                if(isExist)
                {
                    AppLog.d("devuser","检查到相同的话单ID和通话人= "+isExist);
					endCall();
					logger.warn(TAG,"相同的话单ID挂断");
                    // Both reportCall branches put the calling side's user id first and the called
                    // side's second, so the order flips with isCall.
                    if (isCall == 1) {
                        Analytics.getInstance().reportCall(UserSession.getUserid(), friendId, String.valueOf(callId),"相同的话单ID挂断","5");
                    } else if (isCall == 0) {
                        Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"相同的话单ID挂断","5");
                    }
                    return isExist;
                }
                else
                {
                    AppLog.d("devuser","检查到相同的话单ID和通话人= "+isExist);
                }
            }
        }
        return isExist;
    }


	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content view is set, so it is done
        // ahead of super.beforeCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
        // Screen state, brightness observer, headset and message receivers, audio mode and sensor
        // are set up here. onDestroy undoes each of them.
        screenUtil.saveScreenState(this);
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),true, brightnessObserver);
        brightness = getScreenBrightness();
        screenUtil.setBrightness(this, brightness);
        screenUtil.enableWakeLock();
        registerMessageReceiver();
        registerHeadsetReceiver();
        initAudioManager();
        registerSensor();
    }

    /**
     * Stores the current mode in savedAudioMode before switching, so onDestroy can restore it.
     * MODE_IN_COMMUNICATION is the VoIP mode on API 11 and later; MODE_IN_CALL is used below that.
     */
    private void initAudioManager()
    {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        savedAudioMode = audioManager.getMode();
        AppLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode-----"+audioManager.getMode());

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        else
        {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        // Makes the hardware volume keys control the voice-call stream while this screen is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        AppLog.e("ILiveSDKManager", "video  onCreate   start ok");
		super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. Every @Subscribe handler below depends on
        // this registration.
        EventBus.getDefault().register(this);
        AppLog.e("ILiveSDKManager", "video  onCreate   start end");
        logger.info(TAG,"onCreate");
        AppLog.d("TokenListener","getIntentData");
	}

    /**
     * A device without a proximity sensor, or any failure while registering, is only logged. The
     * call then runs without screen blanking.
     */
    void registerSensor() {
        try {
            sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the system wired-headset plug broadcast and hands this activity to the
     * HeadsetReceiver.
     */
    void registerHeadsetReceiver(){
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(headsetReceiver, filter);
    }

    void unregisterHeadsetReceiver(){
        if (headsetReceiver!=null) {
            unregisterReceiver(headsetReceiver);
        }
    }

	/**
	 * Listens for the app's own "callStateAction131" broadcast, handled by MessageChangeReceiver.
	 */
	void registerMessageReceiver() {  
        IntentFilter filter = new IntentFilter();  
        filter.addAction("callStateAction131");
        messageChangeReceiver = new MessageChangeReceiver();  
        registerReceiver(messageChangeReceiver, filter);  
    } 
	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * the call is wrapped.
	 */
	void unregisterMessageReceiver() {
        try {
            if (messageChangeReceiver != null) {
                unregisterReceiver(messageChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_call_video;
	}

	/**
	 * Simulated modes take the friend from the serialized info extra and force isCall to 0. The
	 * normal path reads call type, direction, time limit and tip text from extras. Each path
	 * copies isCall and friendId into CallVideoUtils statics for other components.
	 */
	@Override
	protected void getIntentData() {
        super.getIntentData();
        logger.info(TAG,"getIntentData");
        Intent intent = getIntent();

        simulateType = intent.getIntExtra("is_simulater_call_video",0);
        // Stored statically so other components see the mode. onDestroy sets it back to 0.
        CallVideoUtils.simulateType = simulateType;
        if(simulateType == 1)       //模拟主动拨打
        {
            talent_video_url = intent.getStringExtra("talent_video_url");
            // Both simulated modes treat the local user as the called side. This sets the
            // analytics argument order and the onRemoteCallEnd branch.
            isCall = 0;
            simulateUserInfo = (ReverseUserListInfoModel)intent.getSerializableExtra("simulate_user_info");
            CallVideoUtils.isCall = isCall;
            if(simulateUserInfo != null)
            {
                CallVideoUtils.friendId = simulateUserInfo.userid;
                friendId = simulateUserInfo.userid;
            }
        }
        else if(simulateType == 2)      //模拟别人呼入视频
        {
            isCall = 0;
            simulateCalledInfo = (SimulateCallVideoModel)intent.getSerializableExtra("simulate_called_info");
            CallVideoUtils.isCall = isCall;
            if(simulateCalledInfo != null)
            {
                CallVideoUtils.friendId = simulateCalledInfo.userId;
                friendId = simulateCalledInfo.userId;
                // The simulateCallEvent handler finishes the screen only for events carrying this
                // call id.
                SimulateCallVideoUtils.currentCallId = simulateCalledInfo.getCallid();
            }
        }
        else
        {
            // maxCallTime is in seconds; the callTimeEvent handler compares it to elapsed
            // milliseconds divided by 1000.
            mCallType = intent.getIntExtra("CallType", ILVCallConstants.CALL_TYPE_VIDEO);
            isCall = intent.getIntExtra("isCall", -1);
            maxCallTime = intent.getIntExtra("maxCallTime",MiChatActivity.defaultMaxCallTime);
            mode = intent.getStringExtra("mode");
            entryStatus = intent.getIntExtra("entryStatus",-1);
            inMode = intent.getStringExtra("inmode");
            calledTipsText = intent.getStringExtra("calledTips");
            CallVideoUtils.isCall = isCall;
            // This branch does not read friendId from the intent. It copies whatever value the
            // field already holds.
            CallVideoUtils.friendId = friendId;
        }
	}

	/**
	 * A gift-loading failure is only logged, so the screen still opens without gifts. The minimize
	 * flag is cleared for each new screen.
	 */
	@Override
	protected void initData() {
        super.initData();
		logger.info(TAG,"initData");
        try
        {
            loadGifts();
        }catch (Exception e)
        {
            e.printStackTrace();
			logger.info(TAG,"error");
        }
        minimizeFlag = 0;
	}
	
	/**
	 * disconnected == false switches to the in-call layout and stops the preview clip.
	 * disconnected == true does something only in simulated modes: it starts the ring timeout,
	 * stops the ringtone for mode 1, and for mode 2 shows the invitation layout, its tip text and
	 * the talent clip.
	 */
	void updateCallerView(boolean disconnected){
		if (!disconnected) {
            callCenterView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            if (simulateBeCallLayout.getVisibility() == View.VISIBLE) {
                simulateBeCallLayout.setVisibility(View.GONE);
            }
            stopVideoPlayer();
        } else if (simulateType > 0)   //等待通话接听时候的处理
        {
            startCallTimeoutTimer();
            if (simulateType == 1)   //模拟呼出
            {
                RingtonePlayer.stop();
            } else if (simulateType == 2)   //模拟别人呼入
            {
                if (simulateBeCallLayout.getVisibility() == View.GONE)
                    simulateBeCallLayout.setVisibility(View.VISIBLE);
                simulateCallLayout.setVisibility(View.VISIBLE);
                callCenterView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                if (avRootView != null) {
                    avRootView.setVisibility(View.GONE);
                }
                if(simulateCalledInfo != null && !StringUtil.isEmpty(simulateCalledInfo.call_tips))
                {
                    simulateCallTips.setText(simulateCalledInfo.getCall_tips());
                }

                if(simulateCalledInfo != null && !StringUtil.isEmpty(simulateCalledInfo.getTalent_video_url())) {
                    playVideo(simulateCalledInfo.getTalent_video_url());
                }
            }
        }

	}

	/**
	 * Mode 1 shows the waiting status, sends a CALL status to the friend, and then queues handler
	 * messages 9 and 10. Mode 2 shows the invitation text and hides the camera icon. Mode 0 leaves
	 * the views untouched.
	 */
	void initCallStatusView(){
        if(simulateType == 1)
        {
            if(topView!= null)
                topView.setCallStatus("正在等待对方视频呼叫...");
            if(callCenterView != null)
            {
                callCenterView.tipsText.setText("");
            }

            if(simulateUserInfo != null)
            {
                if(topView != null)
                    topView.setSimulateUserInfo(simulateUserInfo);
            }
            SimulateCallVideoUtils.getInstance().sendSimulateCallStatus(CallVideoUtils.friendId, SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL.getNumVal());
            // Message 9 selects camera 1 after 500 ms and message 10 selects camera 0 after 1000
            // ms, so camera 0 is the last one set.
            mHandler.sendEmptyMessageDelayed(9, 500);
            mHandler.sendEmptyMessageDelayed(10, 1000);
        }
        else if(simulateType == 2)
        {
            topView.setCallStatus("邀请你视频呼叫...");
            topView.setCamearImageVisiable(false);
            if(simulateCalledInfo != null)
            topView.setSimulateCalledInfo(simulateCalledInfo);
        }
    }
    /**
     * Reached when the user accepts a simulated incoming call. On a successful check it fills the
     * fields startCall needs (video type, maxCallTime, callNumbers) and dials. On failure it shows
     * the error text and closes the screen.
     */
    void checkBeforeCall()     // 模拟呼叫视频之--》拨打前检查
    {
        SimulateCallVideoUtils.getInstance().checkBeforeCall(this, 1000,CallVideoUtils.friendId, SimulateCallVideoUtils.inMode, new SimulateCallVideoUtils.CheckCallback() {
            @Override
            public void onResult(String json) {
                Log.i(TAG," remote getBeforCallCheck data = "+json);
                callTipsBean callTips = CallMessageParser.parseCallTips(json);
                mCallType = ILVCallConstants.CALL_TYPE_VIDEO;
                if(callTips != null)
                {
                    maxCallTime = callTips.getMaxCallTime();
                }
                else
                {
                    maxCallTime = MiChatActivity.defaultMaxCallTime;
                }
                // startCall dials callNumbers.get(0), so the friend is added only when the list is
                // missing or empty. An existing first entry is dialled as it is.
                if(callNumbers == null)
                {
                    callNumbers = new ArrayList<String>();
                    callNumbers.add(CallVideoUtils.friendId);
                }
                else if(callNumbers.size() == 0)
                {
                    callNumbers.add(CallVideoUtils.friendId);
                }
                inMode = SimulateCallVideoUtils.inMode;
                topView.setCamearImageVisiable(true);
                // Camera 0 is selected before dialling, and the camera icon hidden in
                // initCallStatusView is shown again.
                ILVCallManager.getInstance().switchCamera(0);
                startCall();
            }

            @Override
            public void onFail(int errCode, String errMS) {
                ToastUtil.showToast(errMS);
                CallVideoActivity.this.finish();
            }
        });
    }
	/**
	 * Runs on the main thread through handler message 8 when the ring countdown reaches zero. Both
	 * simulated modes report CALL_TIMEOUT to the friend and close; only mode 1 shows a toast.
	 */
	void onCallTimeout()
    {
        if(simulateType == 1)
        {
            ToastUtil.showToast("呼叫超时");
            SimulateCallVideoUtils.getInstance().sendSimulateCallStatus(CallVideoUtils.friendId, SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_TIMEOUT.getNumVal());
            finish();
        }
        else if(simulateType == 2)   //模拟呼入视频的呼叫超时场景
        {
            SimulateCallVideoUtils.getInstance().sendSimulateCallStatus(CallVideoUtils.friendId, SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_TIMEOUT.getNumVal());
            finish();
        }
    }

	/**
	 * An empty url does nothing. Otherwise a new player is built on the TextureView with a fresh
	 * MediaPlayer and the view is made visible.
	 */
	void playVideo(String url){
        if(!StringUtil.isEmpty(url)) {
            videoPlayer = new videoPlayerImpl(textureView,new MediaPlayer(), url);
            if (textureView != null) {
                textureView.setVisibility(View.VISIBLE);
            }
        }
	}

	/**
	 * Has an effect only in simulated modes: the call view is shown again, the clip view hidden
	 * and the player released. Errors are only logged, because this also runs from onDestroy.
	 */
	void stopVideoPlayer(){
        try {
            if (simulateType != 0) {
                if (avRootView != null) {
                    avRootView.setVisibility(View.VISIBLE);
                }
                if (textureView != null) {
                    textureView.setVisibility(View.GONE);
                }
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	videoPlayerImpl videoPlayer;

	/**
	 * Shows the gift list cached in preferences at once, then asks the server for the call gift
	 * list and replaces it on success. On failure the cached list stays.
	 */
	private void loadGifts() {
		String key     = AppConstants.GiftKeys.GIFTS_KEY + giftConstants.GIFT_TYPE_CALL;
		String giftsJson = new PrefStore(PrefNames.GIFTS_PREF_NAME).getString (key, "");

		giftsInfo = GiftsListsInfo.parseJsonData(giftsJson);
        if(giftsInfo!=null&&!friendId.equals("")) {
            giftsPager.setGiftsData(giftsInfo, friendId, giftConstants.GIFT_SCENE_CALL);
        }
		sendMessageHelper.requestGifts ("0", giftConstants.GIFT_TYPE_CALL, friendId, new ResultCallback() {

			@Override
			public void onSuccess(Object data) {
				onGiftsLoaded((GiftsListsInfo) data);
			}

			public void onGiftsLoaded(GiftsListsInfo giftsList) {
				giftsInfo = giftsList;
                if(!friendId.equals("")) {
                    giftsPager.setGiftsData(giftsInfo, friendId, giftConstants.GIFT_SCENE_CALL);
                }
			}

			@Override
			public void onFail(int errCode, String errMsg) {
			}
		});
	}
	/**
	 * 1 turns the loudspeaker off and sets audio output mode 0; any other value turns it on with
	 * output mode 1. The icon and CallVideoUtils.callMode follow the same value.
	 */
	@Override
	public void setMode(int callback) {
		Log.i(TAG, "callback = "+callback);
		callMode = callback;
        CallVideoUtils.callMode = callback;
		if (callMode == 1) {
            callControl.setLoudSpeaker(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            callManager.getInstance().setSpeakerphone(audioManager,false,callEstablished);
			bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_nomal);
		}else{
			callControl.setLoudSpeaker(true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            callManager.getInstance().setSpeakerphone(audioManager, true, callEstablished);
			bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_selected);
		}
	}


    /**
     * Only simulated mode 1 reacts here: the new intent carries the real incoming call's host,
     * call id and tips. The screen then stops the clip and answers that call. Other modes ignore
     * new intents.
     */
    @Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent");
        logger.info(TAG,"video onNewIntent");
        if(simulateType == 1)
        {
            mCallType = intent.getIntExtra("CallType", ILVCallConstants.CALL_TYPE_VIDEO);
            hostId = intent.getStringExtra("HostId");
            friendId = intent.getStringExtra("FriendID");
            callId = intent.getIntExtra("CallId", 0);
            mode = intent.getStringExtra("mode");
            entryStatus = intent.getIntExtra("entryStatus",-1);
            inMode = intent.getStringExtra("inmode");
            calledTipsText = intent.getStringExtra("calledTips");
            CallVideoUtils.friendId = friendId;
            // The waiting screen's ring timeout ends with the answer.
            cancelCallTimeoutTimer();
            stopVideoPlayer();
            // The ring timeout is already cancelled and the clip stopped, so answering cannot be
            // cut off by the simulated timeout.
            acceptCall();
        }
	}

    /**
     * Handles status 3. It stops the ring timeout and ringtone, asks for the missing permissions,
     * re-applies the call audio mode and current speaker route, and records the call id in three
     * places. It also lays out the video views and starts the call timer and heartbeat. Any
     * exception is only logged and skips the steps after it.
     */
    public void onCallEstablished(int mId) {

        try {
			logger.info(TAG,"onCallEstablish callId = "+mId);
            cancelCallTimeoutTimer();
            RingtonePlayer.stop();
            EventBus.getDefault().post(new callEstablishedEvent());

            callEstablished = true;

			// The caller already requested the camera in initView, so only the microphone is asked
			// for here. The callee asks for camera and microphone together with request code 5.
			if(isCall == 1)
			{
				requestRecordPermission();
			}
			else
			{
				requestCallPermissions();
			}

            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            else
            {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            // The speaker route chosen before connection is applied again now that callEstablished
            // is true, since that flag is passed to setSpeakerphone.
            if(callControl.isLoudSpeaker())
            {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                }
                callManager.getInstance().setSpeakerphone(audioManager, true, callEstablished);
                bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_selected);
                AppLog.info("call" + "Control免提");
            }
            else
            {
                if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                    ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                }
                callManager.getInstance().setSpeakerphone(audioManager, false, callEstablished);
                bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_nomal);
                AppLog.info("call" + "Control听筒");
            }

            scheduleHideControls();
            // callId is also written to callIdHolder and CallVideoUtils, which the float window
            // and re-entry paths read.
            callId = mId;
            callIdHolder.callId = callId;
            CallVideoUtils.callId = mId;
			// Swaps the views at indexes 0 and 1 so the view at index 1 fills the screen.
			avRootView.swapVideoView(0, 1);
			// Indexes 1 to 9 are each placed 20 px from the right edge and made draggable.
			// Example: screen width 1080 and view width 270 give a left edge of 790.
			for (int i = 1; i <10 ; i++) {
				final AVVideoView minorView = avRootView.getViewByIndex(i);
				Log.i(TAG, "minorView11  = "+minorView+" index = "+i);
				minorView.setPosLeft(DisplayUtil.getScreenWidth ( CallVideoActivity.this ) - minorView.getWidth() - 20);
				minorView.autoLayout();
				Log.i(TAG, "getMyUserId = "+ILiveLoginManager.getInstance().getMyUserId()+" getIdentifier="+minorView.getIdentifier());
				// Only the view showing the local user's own stream is mirrored.
				if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier()))
					minorView.setMirror(true);
				// The loop index is copied into a final local so that a single tap on that view
				// swaps it into the full-screen slot.
				final int index = i;
				minorView.setDragable(true);
				minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						avRootView.swapVideoView(0, index);
						Log.i(TAG, "index = "+index);
						return false;
					}
				});
			}

			CallVideoUtils.getInstance().startCallTimer();
			bottomView.showControls();
            CallVideoUtils.getInstance().startHeartbeat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Codes 3, 4 and 5 come from requestRecordPermission, requestCameraPermission and
	 * requestCallPermissions. grantResults is not read; each dialog method checks the permission
	 * again itself.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
		switch (requestCode) {
			case 3:
				showRecordPermissionDialog();
				break;

			case 4:
				showCameraPermissionDialog();
				break;

			case 5:
				showRecordPermissionDialog();
				showCameraPermissionDialog();
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Shows nothing when recording is already granted. Otherwise it offers a deep link into the
	 * app's sound permission page; a dialog failure is only logged.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void showRecordPermissionDialog(){
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
				!= PackageManager.PERMISSION_GRANTED) {
			try{
				final ConfirmDialog dialog = new ConfirmDialog(this).builder();
				dialog.setTitle("麦克风没有声音");
				dialog.setMessage("请打开手机设置中" + getResources().getString(R.string.appname) + "的录音权限");
				dialog.setPositiveButton("立即设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeepLinkRouter.route("in://power?type=sound", CallVideoActivity.this);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}catch (Exception e)
			{
				AppLog.warn(e.getMessage());
			}
		}
	}
	/**
	 * If the camera is granted, resumes the video view and enables the current camera. Otherwise
	 * it offers the camera permission page.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void showCameraPermissionDialog(){
		if (checkSelfPermission(Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			AppLog.info("拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了拿到权限了");
			try{
				avRootView.onResume();
				ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
			}catch (Exception e)
			{
				AppLog.warn(e.getMessage());
			}
		}
		else
		{
			try{
				final ConfirmDialog dialog = new ConfirmDialog(this).builder();
				dialog.setTitle("摄像头启动失败");
				dialog.setMessage("请检查手机设置中" + getResources().getString(R.string.appname) + "的相机权限");
				dialog.setPositiveButton("立即设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DeepLinkRouter.route("in://power?type=camera", CallVideoActivity.this);
					}
				});
				dialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}catch (Exception e)
			{
				AppLog.warn(e.getMessage());
			}
		}
	}
	/**
	 * Requests only what is missing, so nothing is requested when both are granted. Below API 23
	 * permissions are granted at install time and no request is made.
	 */
	private void requestCallPermissions() {
		if (Build.VERSION.SDK_INT >= 23) {

			int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			int recordPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

			List<String> permission = new ArrayList<String>();
			if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.CAMERA);
			}
			if (recordPermission != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permission.size() > 0) {
				requestPermissions(permission.toArray(new String[permission.size()]),
						5);
			}
		}
	}
	/**
	 * Same pattern with only CAMERA and request code 4.
	 */
	private void requestCameraPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
			List<String> permission = new ArrayList<String>();
			if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.CAMERA);
			}
			if (permission.size() > 0) {
				requestPermissions(permission.toArray(new String[permission.size()]),
						4);
			}
		}
	}

	/**
	 * Same pattern with only RECORD_AUDIO and request code 3.
	 */
	private void requestRecordPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			int isPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
			List<String> permission = new ArrayList<String>();
			if (isPermission != PackageManager.PERMISSION_GRANTED) {
				permission.add(Manifest.permission.RECORD_AUDIO);
			}
			if (permission.size() > 0) {
				requestPermissions(permission.toArray(new String[permission.size()]),
						3);
			}
		}
	}
    /**
     * The view changes are wrapped so that a missing view cannot stop the answer below. If the
     * user is in a live room, the app leaves it first and answers from either quit callback, so a
     * failed quit still answers the call.
     */
    protected void acceptCall() {
        try
        {
            if(customParam != null) {
                topView.setUserInfo(customParam);
            }
            bottomView.setCallState(1);
            topView.setVisibility(View.VISIBLE);
            topView.resetCallView();
            callCenterView.setVisibility(View.INVISIBLE);
            bgHeadImage.setVisibility(View.GONE);
            callManager.getInstance().resetState();
            topView.setCallStatus("正在接通中，请耐心等待...");
            bottomView.showControls();
        }catch (Exception e)
        {

        }

        if(!ILiveRoomManager.getInstance().isEnterRoom())
        {
            AppLog.d("ILiveSDKManager", "ILiveRoomManager没有在房间中="+ILiveRoomManager.getInstance().isEnterRoom());
            callManager.getInstance().answer(callId,hostId,mCallType,echoParam1,echoParam2);
        }
        else
        {
            AppLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间="+ILiveRoomManager.getInstance().isEnterRoom());
            LiveConstants.liveTakeTwoClosed = true;
            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
            ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    AppLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出成功然后接听"+data.toString());
                    callManager.getInstance().answer(callId, hostId, mCallType, echoParam1, echoParam2);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    AppLog.d("ILiveSDKManager", "ILiveRoomManager在房间中调用退出房间=退出失败 s=" + module + "---i=" + errCode + "---s1=" + errMsg);
                    // Answering goes ahead even when leaving the room fails.
                    callManager.getInstance().answer(callId, hostId, mCallType, echoParam1, echoParam2);
                }
            });
        }
		logger.info(TAG,"acceptCall mHostId = "+hostId + " mCallId = "+callId);
    }

    /**
     * Prompts to follow the friend when the call lasted long enough and they are not followed yet.
     * It then hangs up callId, stops the timer, releases CallVideoUtils and closes the screen. Any
     * exception skips the steps after it.
     */
    protected void endCall() {
		try {
			AppLog.e(TAG, "endcall "+callId);

            // CallVideoUtils.callDuration must be strictly above 180000 for the follow prompt.
            if(CallVideoUtils.callDuration > 180000)
            {
                if(!UserInfoCache.isFollowed(friendId)) {
                    ActivityLauncher.showFollowDialog(friendId);
                }
            }

			callManager.getInstance().hangup(callId);
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().release();
            finish();
			logger.info(TAG,"endCall = "+callId);
		}catch (Exception e)
		{
			e.printStackTrace();
		}

    }

    /**
     * Used when dial returned -1. It hangs up by the current live room id instead of callId, and
     * does so before the follow check.
     */
    protected void endCallWithId()
    {
        try {
            AppLog.e(TAG, "endcall "+callId);
            callManager.getInstance().hangup(ILiveRoomManager.getInstance().getRoomId());
            if(CallVideoUtils.callDuration > 180000)
            {
                if(!UserInfoCache.isFollowed(friendId)) {
                    ActivityLauncher.showFollowDialog(friendId);
                }
            }
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().release();
            finish();
            logger.info(TAG,"endCall = "+callId);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }	

	/**
	 * Rejects the pending call and closes the screen without the release step done by endCall.
	 */
	protected void rejectCall() {
        callManager.getInstance().reject(callId);
        CallVideoUtils.getInstance().stopCallTimer();
        finish();
		logger.info(TAG,"rejectCall = "+callId);
    }

    /**
     * Dials only while no call id is set and a number exists, so a late handler message 5 cannot
     * dial a second time once a call id exists.
     */
    private void startCall() {
        if(callId == 0&&callNumbers.size() >= 1) {
            callId = callManager.getInstance().dial(audioManager, callNumbers.get(0), mCallType, echoParam1, echoParam2,inMode,calledTipsText);
            // -1 from dial is the failure result: it is reported with code "2", shown to the user,
            // and the call is torn down through endCallWithId.
            if(callId == -1){
				Analytics.getInstance().reportCallFailure();
				logger.warn(TAG,"通话异常");
					if (isCall == 1) {
						Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"通话异常","2");
					} else if (isCall == 0) {
						Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"通话异常","2");
					}
				ToastUtil.showToast("通话异常，请重试");
				endCallWithId();
			}
        }
    }

	/**
	 * The caller side always closes. The callee side closes only when callUserList has one or no
	 * entries; with more it drops the last entry and stays. Example: size 2 removes index 1.
	 */
	public void onRemoteCallEnd(int id,int reason) { 
		AppLog.e(TAG,"onCallEnd->id: "+id+"|"+reason);
		logger.info(TAG,"onRemoteCallEnd->id: "+id+"|"+reason);
        if(isCall == 1)   // 主叫
        {
            CallVideoUtils.getInstance().stopCallTimer();
            finish();
        }
        if(isCall == 0)  // 被叫界面收到callend消息
        {
            int numbers = MiChatApplication.callUserList.size();
            Log.i(TAG,"callUserListBean size = "+numbers);
            if(numbers > 1)
            {
                MiChatApplication.callUserList.remove(numbers - 1);
				logger.info(TAG,"onRemoteCallEnd->33333333");
            }
            else
            {
                CallVideoUtils.getInstance().stopCallTimer();
				logger.info(TAG,"onRemoteCallEnd->id111111");
                finish();
				logger.info(TAG,"onRemoteCallEnd->22222222");
            }
        }
    }

    /**
     * Reacts only when the broadcast's userId equals hostId. It rejects the call and closes the
     * screen.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
			logger.info(TAG,"MessageChangeReceiver");
			String userId = intent.getStringExtra("userId");
			if (userId != null && userId.equals(hostId)){
				logger.info(TAG,"MessageChangeReceiver mHostId = "+hostId);
				callManager.getInstance().reject(callId);
				CallVideoUtils.getInstance().stopCallTimer();
				finish();
			}
			Log.i(TAG, "onReceive boardcast");
        }
    }
	/**
	 * Binds the three tip slots in display order and places the tip area below the top bar, with a
	 * margin chosen by screen width in pixels.
	 */
	void initSystemTipsView(){
		
		tipsViews[0] = (TextView) this.findViewById(R.id.txt_joke);
		tipsViews[1] = (TextView) this.findViewById(R.id.txt_error);
		tipsViews[2] = (TextView) this.findViewById(R.id.txt_notice);
		systemTipsLayout =  (LinearLayout) this.findViewById(R.id.layout_call_system_msg_tips);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) systemTipsLayout.getLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		// Width 720 or less gives a 100 px margin, 721 to 1080 gives 150, and wider gives 160.
		// Example: 1080 gives 150.
		if (screenWidth <= 720) {
			layoutParams.topMargin = 100;
		}else if (screenWidth > 720 && screenWidth <= 1080) {
			layoutParams.topMargin = 150;
		}else {
			layoutParams.topMargin = 160;
		}
	}

	/**
	 * Parses the JSON into a tips bean and passes it to showSystemTips.
	 */
	void showSystemTipsJson(String json){
		CallSystemTipsBean tipsBean = JsonUtils.fromJson(json, CallSystemTipsBean.class);
		showSystemTips(tipsBean);
	}
	/**
	 * type must be "joke", "error" or "notice"; each maps to its own icon drawn at 60 by 54 px
	 * with 5 px padding.
	 */
	void showTipsIcon(int index,String type){
		Drawable drawable = null;
		if (type.equals("joke")) {
			drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
		}
		if (type.equals("error")) {
			drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
		}
		if (type.equals("notice")) {
			drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
		}
		drawable.setBounds(0, 0, 60, 54);// 必须设置图片大小，否则不显示
		tipsViews[index].setVisibility(View.VISIBLE);
		tipsViews[index].setCompoundDrawablePadding(5);
		tipsViews[index].setCompoundDrawables(drawable, null, null, null);
	}
	/**
	 * Tips are appended to the static CallSystemTipsBean.tips list, which outlives this screen,
	 * and the oldest are dropped so at most maxTipsCount remain. A bean with no data hides the tip
	 * area.
	 */
	void showSystemTips(CallSystemTipsBean tips){
		systemTips = tips; 
		if (tips != null) {
			int num = tips.getData().size();

			if (num == 0) {
				systemTipsLayout.setVisibility(View.GONE);
			}else {
				if (num > 0) {
					systemTipsLayout.setVisibility(View.VISIBLE);
				}

				// Trimming happens after each add. Example: two stored tips plus two new ones: the
				// third add brings the list to 3, the fourth brings it to 4 and removes index 0,
				// leaving 3.
				for (int i = 0;i < num;i ++) {
					CallSystemTipsBean.tips.add(tips.getData().get(i));
					if (CallSystemTipsBean.tips.size() > maxTipsCount) {
						CallSystemTipsBean.tips.remove(0);
					}
				}

				int len = CallSystemTipsBean.tips.size();

				// List entry i is drawn into slot i. Joke and notice text is white and error text
				// red; a slot whose tip has another type keeps its old text.
				for (int i = 0;i < len;i ++) {
					if (CallSystemTipsBean.tips.get(i).getType().equals("joke")) {
						tipsViews[i].setText(CallSystemTipsBean.tips.get(i).content);
						tipsViews[i].setTextColor(Color.rgb(255, 255, 255));
						showTipsIcon(i,"joke");
					}
					if (CallSystemTipsBean.tips.get(i).getType().equals("error")) {
						tipsViews[i].setText(CallSystemTipsBean.tips.get(i).content);
						tipsViews[i].setTextColor(Color.rgb(255, 0, 0));
						showTipsIcon(i,"error");
					}
					if (CallSystemTipsBean.tips.get(i).getType().equals("notice")) {
						tipsViews[i].setText(CallSystemTipsBean.tips.get(i).content);
						tipsViews[i].setTextColor(Color.rgb(255, 255, 255));
						showTipsIcon(i,"notice");
					}
				}
			}
		}
	}
	
	/**
	 * Shows the tip area again only if the last tips bean had entries. Used after answering, since
	 * the area can be hidden before that.
	 */
	void showTipsIfAny(){
		if (systemTips != null && systemTips.getData().size() > 0) {
			systemTipsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * With overlay permission the float window starts at once. Otherwise permission is requested
	 * and a grant sets minimizeFlag, so onResume starts the window when the user returns.
	 */
	void minimizeWindow(){
        try {
            FloatPermissionChecker checker = FloatPermissionChecker.getInstance();

            if (checker.checkPermission(this)) {
                startFloatWindow();
            } else {
                checker.requestPermission(this, new FloatPermissionChecker.PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        minimizeFlag = 1;
                        CallVideoUtils.getInstance().showNotification("视频最小化,点击继续");
                    }
                });
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
	}
	
	/**
	 * Starts the float service in video-call mode, marks isFloatWindow so onResume and onPause
	 * skip the ILVCallManager resume and pause, and closes this screen.
	 */
	public void startFloatWindow() {
        try {
            Intent serviceIntent = new Intent(MiChatApplication.getInstance(), FloatVideoWindowService.class);
            serviceIntent.putExtra(CallVideoUtils.floatTypeKey, FloatVideoWindowService.FLOAT_VIDEO_CALL);
            MiChatApplication.getInstance().startService(serviceIntent);
            CallVideoUtils.isFloatWindow = true;
            finish();
        }catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
    }
    /**
     * A single button opens the system overlay settings for this app.
     */
    void showFloatPermissionDialog() {
        SingleButtonDialog dialog = new SingleButtonDialog(this, R.style.CustomOnlyButtonDialog, "视频最小化,需要开启您的悬浮框权限", new SingleButtonDialog.SingleButtonDialogListener() {
            @Override
            public void onClick(Dialog v) {
                FloatPermissionSettings.openSettings(CallVideoActivity.this);
            }
        }).setTitle("温馨提示").
                setMessage("视频最小化,需要开启您的悬浮框权限");
        dialog.show();
    }

	/**
	 * Reached through handler message 7 when the user accepts during a live co-host session. It
	 * binds the video root again before answering and resets liveTakeTwoClosed once the answer has
	 * started.
	 */
	void acceptCallInLiving(){ 
		try {
			avRootView = (AVRootView) findViewById(R.id.av_root_view);
			avRootView.setAutoOrientation(false);
			avRootView.setLocalFullScreen(true);
			ILVCallManager.getInstance().initAvView(avRootView);
			// Blocks the main thread for 100 ms between binding the view and answering.
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
			else
			{
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
			acceptCall();
			lastActionTime = System.currentTimeMillis();

            AppLog.d("TokenListener","acceptCallInLiving +cleanAcceptCallList");
			callQueue.cleanAcceptCallList();
            showTipsIfAny();
			LiveConstants.liveTakeTwoClosed = false;
        } catch (Exception e) {
           e.printStackTrace();
        }
	}
    /**
     * Tests only whether the key "isMode" exists, whatever its value. Example: {"isMode":0} gives
     * true. Invalid JSON gives false.
     */
    boolean hasModeFlag(String json){
        boolean flag = false;
        try {
            JSONObject data = new JSONObject(json);
            if (data.has("isMode")) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
    /**
     * Returns "" when the JSON is invalid or has no "calledTips" key.
     */
    String parseCalledTips(String json) {
        try {
            JSONObject data = new JSONObject(json);
            if (data.has("calledTips")) {
                return data.getString("calledTips");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns HTML for Html.fromHtml, with the middle words in orange.
     */
    String getInviteText(){
        String styler = "<font color='#ff8330'>视频聊</font>";
        return "收到对方"+styler+"邀请";
    }

    /**
     * Runs for every call type. In mode 0 both updateCallerView(true) and initCallStatusView
     * change nothing, so only the simulated-call views are bound.
     */
    void initSimulateViews()
    {
        textureView = (TextureView)findViewById(R.id.tex_video_view);
        simulateBeCallLayout = (RelativeLayout)findViewById(R.id.layout_simulater_be_call);
        simulateCallTips = (TextView)findViewById(R.id.txt_simulate_call_tips);
        rejectSimulateView = (ImageView)findViewById(R.id.img_reject_simulate_called);
        acceptSimulateView = (ImageView)findViewById(R.id.img_accept_simulate_called);
        simulateCallLayout = (RelativeLayout)findViewById(R.id.layout_simulater_call);
        // Rejecting a simulated invitation sends CALL_REJECT to the friend and closes the screen.
        rejectSimulateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimulateCallVideoUtils.getInstance().sendSimulateCallStatus(CallVideoUtils.friendId,SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_REJECT.getNumVal());
                finish();
            }
        });
        // Accepting starts the pre-call check, which dials on success, and switches at once to the
        // in-call layout.
        acceptSimulateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ring timeout ends with the answer, so it cannot close the screen mid-dial.
                cancelCallTimeoutTimer();
                checkBeforeCall();
                updateCallerView(false);
            }
        });
        // Starts the simulated ring timeout and invitation UI, then the status text for the mode.
        updateCallerView(true);
        initCallStatusView();
    }

	/**
	 * Builds the call views, the beauty pipeline and the call controller, then picks the layout
	 * from entryStatus and callId and sets the default speaker route. A fresh caller dials or
	 * waits for login. Any exception in the main block is logged and the rest of that block is
	 * skipped.
	 */
	@Override
	protected void initView() {
		super.initView();
			logger.info(TAG,"initView");
        cameraStatusTips = (TextView)findViewById(R.id.txt_dst_camear_status_tips);
        // The focus listener only logs focus changes; none of them change call state.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        AppLog.d("视频页面说话", "AUDIOFOCUS_GAIN == 取得焦点" + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        AppLog.d("视频页面说话", "focusChange 失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        AppLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT 暂时性失去焦点== " + focusChange);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        AppLog.d("视频页面说话", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK 暂时性失去焦点 可播放== " + focusChange);
                        break;
                }
            }
        };
        audioFocusManager.getInstance().addListener(audioFocusListener);
        audioFocusManager.getInstance().setStreamType(2);

        try {
            Gson gson = new Gson();
            giftsPager = new SendGiftsViewPager(this, getSupportFragmentManager());
            giftAnimation = new ChatGiftAnimation(this);

            // Quick replies go through this sender to hostId, until sendCustomVideoMsg replaces
            // it.
            chatSender = new chatSenderImpl(hostId, TIMConversationType.C2C);

            // 获取自定义消息, 首先从makeUserInfo中获取，为空的话从acceptUserInfo中获取
            try {
                // The invitation data comes from makeUserInfo when present, otherwise from
                // acceptUserInfo, and only the accept path caches the friend's user info.
                if (!StringUtil.isEmpty(makeUserInfo)) {
                    customParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
                    isPaidCall = hasModeFlag(makeUserInfo);
                    calledTipsCache = parseCalledTips(makeUserInfo);
                } else if(!StringUtil.isEmpty(acceptUserInfo)){
                    customParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                    isPaidCall = hasModeFlag(acceptUserInfo);
                    calledTipsCache = parseCalledTips(acceptUserInfo);
                    UserInfoCache.cacheUser(friendId);
                }
            }catch (Exception e)
            {
                // A parse failure clears customParam but leaves isPaidCall and calledTipsCache as
                // they were, and the views below null-check customParam.
                customParam = null;
            }

            avRootView = (AVRootView) findViewById(R.id.av_root_view);
            bgHeadImage = (ImageView )findViewById(R.id.iv_bgheadpho);
            topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
            callCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);

            bottomView = (CallBottomView) findViewById(R.id.callBottomView);
            beautyDetailLayout = (LinearLayout) bottomView.findViewById(R.id.ll_beautifuldetail);
            controlLayout = (LinearLayout) bottomView.findViewById(R.id.ll_control_layout);
            callLayout = (RelativeLayout) topView.findViewById(R.id.ll_call_layout);


            serverHintView = (TextView) findViewById(R.id.tv_serverhint);

            // If any step here throws, the renderer or GL thread may not exist; the failure is
            // only logged and the controller is still created below.
            try
            {
                ILVCallManager.getInstance().initAvView(avRootView);
                //初始化电话美颜模块
                beautyRenderer = new beautyRendererImpl.Builder(this)
                        .setCameraMode(1)
                        .setOrientation(Surface.ROTATION_90)
                        .setBeautyEnabled(true)
                        .setStickerEnabled(false)
                        .setListener(null)
                        .build();
                beautyControlView = bottomView.beautyControlView;
                beautyControlView.setOnFUControlListener(beautyRenderer);
                // A frame's render and the renderer's release both go through glHandler, so they
                // cannot run at the same time.
                glThread = new HandlerThread(TAG + "_gl");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());

                glHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        beautyRenderer.onSurfaceCreated();
                    }
                });
                // Each preview frame passes through the beauty renderer before the SDK goes on.
                ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
                    @Override
                    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                        // The SDK's preview callback blocks until the GL thread has processed this
                        // frame. onDestroy removes this listener before posting the release; a
                        // frame already in flight then finds no handler, or a quit thread that
                        // refuses the post, and returns without waiting.
                        final CountDownLatch latch = new CountDownLatch(1);
                        final Handler handler = glHandler;
                        //在GL线程处理当前帧，并等待处理完成
                        if (handler == null || !handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The camera id is flipped with 1 minus the current id, and the
                                // frame's rotate value is turned into degrees. Example: rotate 1
                                // gives 90.
                                beautyRenderer.setRotation(1 - ILiveRoomManager.getInstance().getCurCameraId(), videoFrame.rotate * 90);
                                beautyRenderer.renderFrame(videoFrame.data, videoFrame.width, videoFrame.height);
                                latch.countDown();
                            }
                        })) {
                            return;
                        }

                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });


            }catch (Exception e)
            {
                AppLog.warn(e.getMessage());
            }
            // All control callbacks and the speaker and mic code use this controller, so it is
            // built even when the beauty setup failed.
            callControl = new CallController(avRootView);


            // The caller asks for the camera before dialling; the callee asks after connection in
            // onCallEstablished.
            if (isCall == 1) {
                requestCameraPermission();
                bottomView.outCallLayout.setVisibility(View.VISIBLE);
            }

            // On a fresh entry, callId 0 means no incoming call id was given, so the outgoing
            // layout is shown. A non-zero id shows the invitation layout with Accept and Reject.
            if(entryStatus == -1) {
                if (callId == 0) {
                    bottomView.showCallingState();
                    bottomView.setCallState(1);
                    topView.setCallStatus("正在接通中，请耐心等待...");
                    topView.setVisibility(View.VISIBLE);
                    bgHeadImage.setVisibility(View.GONE);
                    callCenterView.setVisibility(View.GONE);
                    if (customParam != null && topView != null)
                        topView.setUserInfo(customParam);
                } else {
                    // The callee layout hides the top bar and shows the centre card with the
                    // inviter's info and a blurred-style rounded head photo, or a stock image when
                    // there is none.
                    bottomView.showCalledState();
                    bottomView.setCallState(2);
                    topView.setVisibility(View.GONE);
                    callCenterView.setVisibility(View.VISIBLE);
                    callCenterView.setUserInfo(customParam);
                    // A paid invitation shows the HTML invite text and the income from
                    // LiveConfigManager; otherwise the price is hidden.
                    if (isPaidCall) {
                        String inviteText = getInviteText();
                        callCenterView.setCallStatus(Html.fromHtml(inviteText));
                        String incomes = "收益<font color='#ff8330'>" + LiveConfigManager.getInstance().getIncome();
                        callCenterView.setCallPrice(Html.fromHtml(incomes));
                    } else {
                        callCenterView.setCallPriceHide();
                        callCenterView.setCallStatus("正在邀请您进行视频聊天~");
                    }
                    if (!StringUtil.isEmpty(calledTipsCache)) {
                        callCenterView.setCallTips(calledTipsCache);
                    }
                    if (customParam != null && !StringUtil.isEmpty(customParam.headpho)) {
                        Glide.with(this).load(customParam.headpho).dontAnimate().bitmapTransform(new RoundedCornerTransformation(this, 8, 3)).into(bgHeadImage);
                    } else {
                        Glide.with(this).load(R.drawable.login_bg2).dontAnimate().bitmapTransform(new RoundedCornerTransformation(this, 8, 3)).into(bgHeadImage);
                    }
                }
            }else if(entryStatus != -1)
            {
                // Re-entry skips both invitation layouts and restores the in-call layout and the
                // audio, mic and camera choices saved in CallVideoUtils.
                initFrameMode();
                restoreAudioState();
            }
            initFollowButton();
            initSystemTipsView();
            //初始化默认外放状态
            if(entryStatus == -1) {
                // With no wired headset the call starts on the loudspeaker; with one it uses the
                // earpiece route. callMode, the controller, the SDK output mode and the icon are
                // all set to match.
                if(!audioManager.isWiredHeadsetOn()) {
                    callControl.setLoudSpeaker(true);
                    callMode = 1;
                    callManager.getInstance().setSpeakerphone(audioManager, true, callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    }
                    bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_selected);
                }else
                {
                    callMode = 0;
                    callControl.setLoudSpeaker(false);
                    callManager.getInstance().setSpeakerphone(audioManager,false,callEstablished);
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    }
                    bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_nomal);
                }
            }

            // Both bars share the same controller and listener, so a control tap anywhere goes
            // through controlListener.
            bottomView.setCallControl(callControl);
            topView.setCallControl(callControl);
            bottomView.controlView.setCallControl(callControl);
            bottomView.setOnControlListener(controlListener);
            topView.setOnControlListener(controlListener);
            // A fresh caller dials now if the IM login is done; otherwise waitLoginTimeout polls
            // for up to 8 ticks.
            if(isCall == 1 && entryStatus == -1) {
                Log.i(TAG,"MiChatApplication.isLoginOk = "+MiChatApplication.isLoginOk);
                if (MiChatApplication.isLoginOk) {
                    startCall();
                }else {
                    waitLoginTimeout();
                }
            }
            Log.i(TAG, "isLiveTakeTwoing = "+LiveConstants.isLiveTakeTwoing);
            if(!LiveConstants.isLiveTakeTwoing) {   // 不是直播连麦则初始化摄像头，用于启动视频
                // Depending on DeviceConfig.autoOrientationSupported the video root is bound now,
                // or after 2 seconds through handler message 4.
                if (DeviceConfig.autoOrientationSupported) {
                    avRootView.setAutoOrientation(false);
                    ILVCallManager.getInstance().initAvView(avRootView);
                } else {    // 否则延迟2秒再初始化
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(4);
                        }
                    }, 2000);
                }
            }
            Log.e("ILiveSDKManager", "video activity start ok");
			logger.info(TAG,"iniview  stop = "+(-1));
        }catch (Exception e)
        {
			logger.info(TAG,"init error = "+(-1));
            e.printStackTrace();
        }
        // Outside the try block, so the simulated-call views are set up even when the main setup
        // failed.
        initSimulateViews();
	}

    /**
     * Re-applies the choices kept in CallVideoUtils statics. Speaker is set directly; mic and
     * camera set the controller field to the opposite state and then call toggleMic and
     * switchCamera.
     */
    void restoreAudioState()
    {
        if(CallVideoUtils.isLoudSpeaker)
        {
            callControl.setLoudSpeaker(true);
            callManager.getInstance().setSpeakerphone(audioManager, true, true);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
            }
            bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_selected);
        }else
        {
            callControl.setLoudSpeaker(false);
            if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
            }
            callManager.getInstance().setSpeakerphone(audioManager,false,true);
            bottomView.speakerImage.setImageResource(R.drawable.ic_call_speaker_nomal);
        }

        // The saved flag is written inverted into callControl.micEnabled right before toggleMic;
        // the mute icon follows the saved flag.
        if(CallVideoUtils.micEnabled)
        {
            callControl.micEnabled = false;
			bottomView.muteImage.setImageResource(R.drawable.ic_call_mute_selected);
        }else
        {
            callControl.micEnabled = true;
			bottomView.muteImage.setImageResource(R.drawable.ic_call_mute_nomal);
        }

        callControl.toggleMic();

        // curCameraId is set to the camera other than the saved one right before switchCamera.
        if(CallVideoUtils.cameraId == 1)
        {
            callControl.curCameraId = 0;
        }
        else
        {
            callControl.curCameraId = 1;
        }
        callControl.switchCamera();
    }

    /**
     * Layout for re-entry into a running call: top bar shown, centre card and head photo hidden,
     * pending accepted calls cleared. The controls then auto-hide.
     */
    void initFrameMode(){
        try {
            if (customParam != null)
                topView.setUserInfo(customParam);

            callCenterView.setVisibility(View.INVISIBLE);
            topView.setVisibility(View.VISIBLE);
            bgHeadImage.setVisibility(View.GONE);
            AppLog.d("TokenListener","frameMode +cleanAcceptCallList");
            callQueue.cleanAcceptCallList();
            showTipsIfAny();
            avRootView.swapVideoView(0, 1);
            // The small views are set up when the SDK reports them created, the same way
            // onCallEstablished sets them up.
            avRootView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
                @Override
                public void onSubViewCreated() {
                    Log.i(TAG, "onSubViewCreated ");

                    for (int i = 1; i < 10; i++) {
                        final AVVideoView minorView = avRootView.getViewByIndex(i);

                        Log.i(TAG, "minorView  = " + minorView + " index = " + i);
                        minorView.setPosLeft(DisplayUtil.getScreenWidth(CallVideoActivity.this) - minorView.getWidth() - 20);
                        minorView.autoLayout();
                        Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + minorView.getIdentifier());
                        if (ILiveLoginManager.getInstance().getMyUserId().equals(minorView.getIdentifier())) {
                            minorView.setMirror(true);
                        }
                        final int index = i;
                        minorView.setDragable(true);
                        minorView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                avRootView.swapVideoView(0, index);
                                Log.i(TAG, "index = " + index);
                                return false;
                            }
                        });
                    }
                }
            });
			bottomView.showControls();
			bottomView.setCallState(1);
            scheduleHideControls();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Hides the follow button for a friend already followed. A successful follow updates the cache
    * and hides the button; a failure shows the server message.
    */
   void initFollowButton(){
        if (UserInfoCache.isFollowed(friendId)) {
            topView.followButton.setVisibility(View.GONE);
        }else {
            topView.followButton.setVisibility(View.VISIBLE);
        }
        topView.followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                new FollowManager().follow(friendId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String resluts) {
                        UserInfoCache.setFollowed(friendId, "Y");
                        topView.followButton.setVisibility(View.GONE);
                        ToastUtil.showToast("关注成功");
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
			}
		});
    }
    
    /**
     * The argument is inverted: true hides the top bar, centre card, bottom bar and tips, and
     * false shows the top bar, bottom bar and tips. uiVisible records the resulting shown state.
     * The work is posted to the UI thread because the hide timer calls this from its own thread.
     */
    private void setUiVisible(final boolean visible) {
        runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (visible) {
					uiVisible = false;
					topView.setVisibility(View.INVISIBLE);
		            callCenterView.setVisibility(View.GONE);
		        	bottomView.setVisibility(View.GONE);
					systemTipsLayout.setVisibility(View.GONE);
				}else {
					uiVisible = true;
		            topView.setVisibility(View.VISIBLE);
		            bottomView.setVisibility(View.VISIBLE);
					systemTipsLayout.setVisibility(View.VISIBLE);
				}
			}
		});
    }

    /**
     * Only acts once the call is established or on re-entry. It flips the controls' visibility and
     * restarts the auto-hide countdown.
     */
    void toggleUi(){
        if (callEstablished || entryStatus != -1) {
            if (bottomView.getVisibility() == View.GONE) {
                setUiVisible(false);
            }else {
                setUiVisible(true);
            }
            scheduleHideControls();
        }
    }
    /**
     * Only ACTION_DOWN runs the panel and visibility logic, using raw screen coordinates. The
     * event is then passed to the window, and the result returned comes from onTouchEvent in both
     * branches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppLog.d("callllllllll", "dispatchTouchEvent ");
        if (ev.getAction () == MotionEvent.ACTION_DOWN) {
            int touchx = (int) ev.getRawX ();
            int touchy = (int) ev.getRawY ();

            if (callEstablished || entryStatus != -1) {

                // While the beauty panel is open, a touch outside it closes it, restores the
                // controls and restarts auto-hide.
                if (beautyPanelOpen) {
                    if (!isPointInView(beautyDetailLayout, touchx, touchy)) {
                        beautyPanelOpen = false;
                        beautyDetailLayout.setVisibility(View.GONE);
                        controlLayout.setVisibility(View.VISIBLE);
                        setUiVisible(false);
                        scheduleHideControls();
                    }
                }else {
                    // With controls shown, a touch outside the control bar and the top call bar
                    // hides them; with controls hidden, any touch shows them and restarts the
                    // countdown.
                    if (uiVisible) {
                        if (!isPointInView(controlLayout, touchx, touchy) &&
                                !isPointInView(callLayout, touchx,  touchy)) {
                            setUiVisible(true);
                        }
                    }else {
                        setUiVisible(false);
                        scheduleHideControls();
                    }
                }
            }else {
                    // Before connection only the beauty panel reacts: a touch outside it closes
                    // it, and the controls are not auto-hidden.
                    if (!callEstablished && entryStatus == -1 && !isPointInView(beautyDetailLayout, touchx, touchy) && beautyPanelOpen) {

                            beautyDetailLayout.setVisibility (View.GONE);
                            controlLayout.setVisibility (View.VISIBLE);
                            beautyPanelOpen = false;

                    }
            }
            // Called here by hand on every ACTION_DOWN.
            onUserInteraction();
        }
        if ( getWindow ().superDispatchTouchEvent (ev) ) {
            Log.i(TAG, "dispatchTouchEvent11111111 ");
            //消息已经被消费
            return onTouchEvent( ev );
        }
        return onTouchEvent(ev);
    }
    /**
     * 判断触摸屏幕事件x，y是否在某个view上面
     * @param view
     * @param event
     * @return
     */
    private boolean isTouchOnView(View view, MotionEvent event) {
        // Requests focus for the view as a side effect, then compares the event's getX and getY
        // with the view's on-screen origin and size.
        view.requestFocus();//获取焦点
        int[] mLocationOnScreen = new int[2]; //获取view所在屏幕上的位置
        view.getLocationOnScreen(mLocationOnScreen);
        int x = mLocationOnScreen[0];
        int y = mLocationOnScreen[1];
        AppLog.d("callllllllll", "x="+x+"-----y="+y);
        //点击范围判断
        if (event.getX() < x
                || event.getX() > x + view.getWidth()
                || event.getY() < y
                || event.getY() > y + view.getHeight()) {
            //触摸点不在对象上
            return false;
        }
        return true;
    }

     /**
      * Edges count as inside, sizes are the measured ones, and a null view gives false. Example: a
      * view at (0,1800) measuring 1080 by 200 contains (500,1900).
      */
     private boolean isPointInView(View view, int x, int y) {
      boolean isInView = false;
      if (view != null) {
       int[] locate = new int[2];
       view.getLocationOnScreen(locate);
       int left = locate[0];
       int top = locate[1];
       int right = left + view.getMeasuredWidth();
       int bottom = top + view.getMeasuredHeight();
       if ( y >= top && y <= bottom && x >= left
         && x <= right) {
        isInView = true;
       }
      }
      return isInView;
     }

	/**
	 * Volume keys change the level through VolumeHelper and are still passed on to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "onKeyDown max:"+keyCode);
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			VolumeHelper.volumeUp(audioManager);
		}
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			VolumeHelper.volumeDown(audioManager);
		}
		// The back key is consumed here, so the screen is not closed by it.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}
	/*以下为Messages区域*/

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(simulateCallEvent info){
        // Acts only while the event is younger than its timeout and its call id matches
        // SimulateCallVideoUtils.currentCallId. Cancel and reject show their message before
        // closing; other types close silently.
        Log.i(TAG, "SimulateCallEvent");

        // isDestroyed exists from API 17. Every handler with this guard ignores events that arrive
        // while the screen is finishing or already destroyed.
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }
        String message = "";
        if(info.info.getType() == SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_CANCEL.getNumVal())
        {
            message = "对方取消了和你的视频邀请";
        }
        else if(info.info.getType() == SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_REJECT.getNumVal())
        {
            message = "对方拒绝了你的视频邀请";
        }
        long curTime = System.currentTimeMillis() / 1000;

        // The timestamp is in seconds. Example: timestamp 100, now 105 and timeout 30 give an age
        // of 5, so the event is handled; at now 131 it is ignored.
        if(curTime - info.info.getTimestamp() < info.info.getTimeout())
        {
            if(SimulateCallVideoUtils.currentCallId == info.info.getCallid())    //表示是对方挂断的当前电话
            {
                if(!StringUtil.isEmpty(message))
                    ToastUtil.showToast(message);
                finish();
            }
            else
            {
                Log.i(TAG, "SimulateCallEvent call no equel");
            }
        }
    }
	/**
	 * Unless the call moved to a float window, the task goes to the background and the video root
	 * is bound and resumed again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(backOrFrontEvent activityToBackOrFontEvent) {
		Log.i(TAG, "activityToBackOrFontEvent");

		if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
			return;
		}

		if (!activityToBackOrFontEvent.isFloating) {
			Log.i(TAG, "activityToBackOrFontEvent 0001");
			moveTaskToBack(false);
			avRootView.setAutoOrientation(false);
			ILVCallManager.getInstance().initAvView(avRootView);
			avRootView.onResume();
		}
	}

    /**
     * Status 3 marks the call as established and starts the duplicate-order check 10 seconds
     * later. Status 4 ends a matching call. Status 6 is a remote hang-up that ends the call from
     * this side. Other statuses do nothing.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(callStateEvent data){
		logger.info(TAG,"TIMCallStateEvent data = "+data.status);
        Log.i(TAG, "TIMCallStateEvent data = " + data.status);
        if(data.status == 3)
        {
            onCallEstablished(data.callid);
            mMainHandler.postDelayed(checkRunnable, 10000);
        }
        else if(data.status == 4)
        {
            AppLog.e("ILiveSDKManager", "onEventBus TIMCallStateEvent");
            // A fresh entry compares against its own callId; re-entry compares against the id kept
            // in CallVideoUtils.
            if(entryStatus == -1)
            {
                if(data.callid == callId)
                {
                    onRemoteCallEnd(data.callid,data.reason);
                }
            }
            else
            {
                if(data.callid == CallVideoUtils.callId)
                {
                    onRemoteCallEnd(data.callid,data.reason);
                }
            }

            // Runs for every status 4, whether or not the call id matched.
            removeAllCallbacks();
        }
        else if(data.status == 5)
        {
           
        }
        else if(data.status == 6)
        {
        	// Reported with code "6". endCall already calls finish, and finish is called again
        	// here.
        	ToastUtil.showToast("对方已挂断");
        	endCall();
			if (isCall == 1) {
				Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"通话接听异常挂断","6");
			} else if (isCall == 0) {
				Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"通话接听异常挂断","6");
			}
        	finish();
        }
    }
    
    /**
     * New tips also push the auto-hide deadline 5 seconds further.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean callSystemTipsBean){
		logger.info(TAG,"callSystemTipsBean");
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }

        Log.i(TAG, "onEventBus CallSystemTipsBean");
        if (callSystemTipsBean != null) {
        	try{
				showSystemTips(callSystemTipsBean);
				hideCountdown += hideDelaySeconds;
			}catch (Exception e)
			{
				e.printStackTrace();
			}
        }
    }
    
    
    /**
     * Only messages from the current friend count. A time-over action ends the call with report
     * code "7". A received text whose second element is a custom element with desc "1" shows a
     * busy dialog whose two buttons both end the call.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(chatMessageEvent event){
		logger.info(TAG,"ChatMessageEvent");
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }

        ChatMessage msg = event.getChatMessage();
        if (msg != null && msg.getSender().equals(friendId)) {
            Log.i(TAG, "onEventBus1 FriendID =  " + friendId +" getSender = " + msg.getSender());
            logger.info(TAG, "onEventBus1 FriendID =  " + friendId +" getSender = " + msg.getSender());
            int userAction = CallMessageParser.parseUserAction(msg.getDesc());
            if (userAction == CallMessageParser.ACTION_CALL_TIME_OVER) {
                Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                logger.info(TAG, "onEventBus  userAction = " + userAction);
                endCall();
                logger.warn(TAG,"收到通话时长消息挂断");
                if (isCall == 1) {
                    Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"收到通话时长消息挂断","7");
                } else if (isCall == 0) {
                    Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"收到通话时长消息挂断","7");
                }
            }else {
                try
                {
                    if(msg.getMessageType().equals(ChatMessage.MessageType.RECEIVE_TEXT) && msg.getTimMessage().getElementCount() > 1)
                    {
                        AppLog.d("callaudio chatMessage","chatMessage"+msg.getTimMessage().getElement(1));
                        if(msg.getTimMessage().getElement(1).getType().equals(TIMElemType.Custom))
                        {
                            String desc = ((TIMCustomElem) msg.getTimMessage().getElement(1)).getDesc();
                            if(!StringUtil.isEmpty(desc))
                            {
                                if (desc.equals("1")) {
                                    final ConfirmDialog dialog = new ConfirmDialog(this).builder();
                                    dialog.setTitle("对方暂时不方便接听~");
                                    dialog.setMessage(msg.getDesc());
                                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            endCall();
                                        }
                                    });
                                    dialog.setNegativeButton("关闭", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            endCall();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    }
                }catch (Exception e)
                {
                    AppLog.info(e.getMessage());
                }
            }
        }
    }

    /**
     * camera_status "0" records that the friend's camera is off and shows the notice; any other
     * value clears both. Events for other users are ignored.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(cameraEvent callVideoCamearEvent){
		logger.info(TAG,"callVideoCamearEvent");
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }

        Log.i(TAG, "onEventBus callVideoCamearEvent");
        try {
            String userId = "";
            String cameraStatus = "";
            JSONObject data = new JSONObject(callVideoCamearEvent.json);
            if (data.has("userId")) {
                userId = data.getString("userId");
            }
            if (data.has("camera_status")) {
                cameraStatus = data.getString("camera_status");
            }
            if (userId.equals(friendId)) {
                if (cameraStatus.equals("0")) {
                    CallVideoUtils.remoteCameraClosed = true;
                    cameraStatusTips.setVisibility(View.VISIBLE);
                } else {
                    CallVideoUtils.remoteCameraClosed = false;
                    cameraStatusTips.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * POSTING delivers on the poster's thread, so this handler touches no views. When the host
     * goes offline it rejects and releases the call but does not close the screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(outLineCallEvent outLineCallEvent){

        Log.d(TAG,"OutLineCallEvent");
		logger.info(TAG,"OutLineCallEvent");

        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (outLineCallEvent != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
            if (outLineCallEvent.userId.equals(hostId)){
                callManager.getInstance().reject(callId);
                CallVideoUtils.getInstance().stopCallTimer();
                CallVideoUtils.getInstance().release();
                logger.info(TAG,"OutLineCallEvent outLineCallEvent.userId = "+outLineCallEvent.userId+"mHostId = "+hostId);
            }
        }
    }

    /**
     * A good heartbeat sets the ok flag and restores the remaining count to the full interval.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onEventBus(callHeartEvent callHeartBeat){
        if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
            return;
        }

        if (callHeartBeat != null && callHeartBeat.isHeartbeatOk()) {

            CallVideoUtils.heartbeatOk = true;
            CallVideoUtils.heartbeatRemaining = CallVideoUtils.heartbeatInterval;

            // If CallVideoUtils has no video timer when a good heartbeat arrives, handler message
            // 1 hangs up the call with report code "3".
            if ( CallVideoUtils.videoTimer == null) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Type 3 carries the elapsed call time in milliseconds; other types do nothing here.
     */
    @RequiresApi (api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(callTimeEvent callEvent){
        Log.i(TAG, "CallEvent "+callEvent.type+" callEvent time ="+ callEvent.time);

        if(callEvent.type == 1)
        {

        }
        else if(callEvent.type == 3) {

            long time = callEvent.time;
            // 3600000 ms is one hour, so a time of an hour or more uses the hour format. Example:
            // 125000 ms uses the minute format.
            if (time >= 3600000) {
                callTimeHolder.callDuration = StringUtil.formatHourTime((int) time);
            } else {
                callTimeHolder.callDuration = StringUtil.formatMinuteTime((int) time);
            }
            topView.setCallStatus("通话时长:" + callTimeHolder.callDuration);

            // If no good heartbeat has arrived after 45 seconds, handler message 1 hangs up.
            if(!CallVideoUtils.heartbeatOk && time/1000 >= defaultCallSeconds)
            {
                mHandler.sendEmptyMessage(1);
            }

            // Only the caller enforces the limit. Example: maxCallTime 600 triggers handler
            // message 2 once time reaches 600000 ms.
            if(isCall == 1) {
                if (time/1000 >= maxCallTime) {
                    Log.i(TAG, "超过最大单次通话时长： " + time);

					mHandler.sendEmptyMessage(2);
                    CallVideoUtils.getInstance().stopCallTimer();
                    CallVideoUtils.getInstance().release();
                }
            }
        }
    }

	/**
	 * The SDK is resumed only when no float window owns the call. A pending minimize request is
	 * finished here after the user comes back from the permission screen.
	 */
	@Override
	protected void onResume() {
        AppLog.d("TokenListener","页面onresume");
		if (beautyControlView != null) {
			beautyControlView.onResume();
		}
		if(!CallVideoUtils.isFloatWindow)
        {
            ILVCallManager.getInstance().onResume();
        }

        try {
            Log.i(TAG, "onResume enableCamera");
            resumeCount++;
            // The camera is enabled only for the first two resumes of this instance.
            if (resumeCount <= 2) {
                ILVCallManager.getInstance().enableCamera(ILVCallManager.getInstance().getCurCameraId(), true);
            }
        }catch (Exception e)
        {
        	AppLog.warn(e.getMessage());
        }
        logger.info(TAG,"onResume");
        try
        {
            // The flag is cleared even when permission is still missing, so the float window is
            // not tried again on later resumes.
            if(minimizeFlag == 1)
            {
                FloatPermissionChecker checker = FloatPermissionChecker.getInstance();
                if (checker.checkPermission(this)) {
                    startFloatWindow();
                }
                minimizeFlag = 0;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            ToastUtil.showToast("视频最小化不支持此设备");
        }
		super.onResume ();
	}

	/**
	 * Pauses the SDK only when no float window is showing the call.
	 */
	@Override
	protected void onPause() {
		if(!CallVideoUtils.isFloatWindow)
        {
            ILVCallManager.getInstance().onPause();
        }
		Log.i(TAG, "onPause");
		logger.info(TAG,"onPause");
		super.onPause ();
	}
    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        logger.info(TAG,"onStop");
        super.onStop();
    }
	/**
	 * Stops the clip, ringtone, timeout and handler posts first. It then detaches the beauty
	 * pipeline and undoes each registration made at creation, and restores the audio mode saved
	 * there.
	 */
	@Override
  	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
        stopVideoPlayer();
        RingtonePlayer.stop();
        cancelCallTimeoutTimer();
		removeAllCallbacks();
		callAccepted = false;
		logger.info(TAG,"onDestroy");
        CallVideoUtils.simulateType = 0;
        try
        {
            ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
            glHandler.post(new Runnable() {
                @Override
                public void run() {
                    beautyRenderer.release();
                    glThread.quitSafely();
                }
            });
            // Cleared right after posting. The posted runnable releases the renderer and quits the
            // thread in that order; frames queued before the quit still run, so none is left waiting.
            glHandler = null;

        }catch (Exception e)
        {
            AppLog.warn(e.getMessage());
        }

        // The destroy event is posted while this screen is still registered, then it unregisters.
        EventBus.getDefault().post(new destroyEvent());
        EventBus.getDefault().unregister(this);
	    getContentResolver().unregisterContentObserver(brightnessObserver);
        callManager.getInstance().resetState();
        // Only a fresh entry clears the heartbeat flag; on re-entry the flag stays as it is.
        if (entryStatus==-1) {

            CallVideoUtils.heartbeatOk= false;
        }
        paused = false;
		destroyed = false;
        callEstablished = false;
		screenUtil.restoreScreenState();
		cancelHideTimer();
		cancelLoginTimer();
        unregisterHeadsetReceiver();
		if (sensorManager != null) sensorManager.unregisterListener (this);
		if (giftPopup != null) giftPopup.dismiss();
        unregisterMessageReceiver();
		logger.info(TAG,"onDestroy end");
        audioFocusListener = null;
        audioFocusManager.getInstance().release();
        FloatPermissionChecker.getInstance().release();
        AppLog.d("AudioManagerOndestoryMode","AudioManagerOndestoryMode"+audioManager.getMode());
        // Returns the audio mode to the value found before initAudioManager changed it.
        audioManager.setMode(savedAudioMode);
		//恢复后台计时的可能
		if (!ActionThrottle.isRunning (MiChatApplication.getInstance())) {
			ActionThrottle.start (getApplicationContext());
		}
		super.onDestroy ();
	}
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	Log.i(TAG, "accuracy = "+accuracy);
    }
    
    /**
     * Values of 1.0 or more mean nothing is near and restore the brightness read from settings;
     * smaller values turn the screen off. Many proximity sensors report only 0 or their maximum
     * range.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    	Log.i(TAG, "onSensorChanged");
    	if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {  
            if ((event.values[0] >= 1.0)) {
            	screenUtil.setBrightness(this,getScreenBrightness());
            	Log.i(TAG, "onSensorChanged  leave");
            } else {
            	screenUtil.turnOffScreen(this);
            	Log.i(TAG, "onSensorChanged  into");
            }  
        }  
    }
	/**
	 * Replaces the chatSender field with one for id, so later quick replies go to that id.
	 */
	public void sendCustomVideoMsg(String id,int userAction,String desc){
		Log.i(TAG, "sendCustomVideoMsg   UserAction = "+userAction+"  desc "+desc);
		chatSender = new chatSenderImpl(id, TIMConversationType.C2C);
		CustomMessage msg = new CustomMessage(userAction, desc);
		chatSender.sendMessage(msg, new ResultCallback() {
			
			@Override
			public void onSuccess(Object data) {
				onMessageSent((ChatMessage) data);
			}
			
			public void onMessageSent(ChatMessage chatMessage) {
				
			}

			@Override
			public void onFail(int errCode, String errMsg) {
				
			}
		});
	}

	/**
	 * Runs on a Timer thread: first tick after 100 ms, then every second. Starting from 5, the
	 * controls hide on the fifth tick, about 4.1 seconds later. It cancels any earlier timer
	 * first, which resets the countdown.
	 */
	public void scheduleHideControls(){
		cancelHideTimer();
		hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				hideCountdown--;
				Log.i(TAG, "屏幕触摸 = "+hideCountdown);
				if (hideCountdown <= 0) {
					cancelHideTimer();
					setUiVisible(true);
				}
			}
		}, 100, 1000);
	}
	
	/**
	 * Resets hideCountdown only when a timer existed.
	 */
	public void cancelHideTimer(){
		try {
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
				hideCountdown = hideDelaySeconds;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Counts simulateCallSeconds down once per second on a Timer thread and sends handler message
     * 8 at zero. From 45 that is the 45th tick, about 44.1 seconds.
     */
    public void startCallTimeoutTimer()
    {
        cancelCallTimeoutTimer();
        callTimeoutTimer = new Timer();
        callTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                simulateCallSeconds--;
                Log.i(TAG, "模拟呼叫 = "+simulateCallSeconds);
                if (simulateCallSeconds <= 0) {
                    cancelCallTimeoutTimer();
                    mHandler.sendEmptyMessage(8);
                }
            }
        }, 100, 1000);
    }
    /**
     * Also sets simulateCallSeconds to 0 when a timer existed.
     */
    public void cancelCallTimeoutTimer() {
        try {
            if (callTimeoutTimer != null) {
                callTimeoutTimer.cancel();
                callTimeoutTimer = null;
                simulateCallSeconds = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 	/**
 	 * Polls the login flag once per second. Example: if login is done by the third tick, the
 	 * counter is 5 and handler message 5 dials. If it reaches 0 first, message 6 shows the network
 	 * error dialog.
 	 */
 	public void waitLoginTimeout(){
		cancelLoginTimer();
		loginTimer = new Timer();
        loginTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				loginWaitSeconds --;
                Log.i(TAG, "waitLoginIMTimeout = "+loginWaitSeconds+" isLoginOk = "+MiChatApplication.isLoginOk);
				if (loginWaitSeconds > 0 && MiChatApplication.isLoginOk) {
					mHandler.sendEmptyMessage(5);
					cancelLoginTimer();
				}
				if (loginWaitSeconds <= 0) {
					cancelLoginTimer();
					mHandler.sendEmptyMessage(6);
				}
			}
		}, 100, 1000);
	}
    /**
     * Its single button ends the call and reports it with code "1".
     */
    void showCallErrorDialog(Context context,String title,String message)
    {
        SingleButtonDialog dialog = new SingleButtonDialog(context, R.style.CustomOnlyButtonDialog,message ,new SingleButtonDialog.SingleButtonDialogListener() {
            @Override
            public void onClick(Dialog v) {
                v.dismiss();
                endCall();
				logger.warn(TAG,"主叫未登录问题挂断");
                if (isCall == 1) {
                    Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"主叫未登录问题挂断","1");
                } else if (isCall == 0) {
                    Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"主叫未登录问题挂断","1");
                }
            }
        }).setTitle(title)
                .setMessage(message);
        dialog.show();
    }
	/**
	 * Restores the 8-tick budget so the next wait starts in full.
	 */
	public void cancelLoginTimer(){
		try {
			if (loginTimer != null) {
				loginTimer.cancel();
				loginWaitSeconds = 8;
				loginTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Back presses hang up callId without closing the screen here.
     */
    @Override
    public void onBackPressed() {
        callManager.getInstance().hangup(callId);
    }

	/**
	 * Created on the main thread, so it runs there. It is the hand-off point for Timer threads and
	 * delayed work: 1 heartbeat hang-up, 2 time-limit end, 3 end, 4 bind video root, 5 dial, 6
	 * login error, 7 accept during live, 8 simulated timeout, 9 and 10 camera selection.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// hangupCall gets true as its second argument, unlike the other hang-up paths.
				case 1:
					callManager.getInstance().hangupCall(callId, true);
					logger.warn(TAG,"通话心跳超时挂断2");
					if (isCall == 1) {
						Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"通话心跳超时挂断2","3");
					} else if (isCall == 0) {
						Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"通话心跳超时挂断2","3");
					}
					break;
				case 2:
					endCall();
					logger.warn(TAG,"超过最大时间挂断");
					if (isCall == 1) {
						Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"超过最大时间挂断","5");
					} else if (isCall == 0) {
						Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"超过最大时间挂断","5");
					}
					// 继续执行下一分支的挂断
				case 3:
					endCall();
					break;
				// The delayed binding of the video root used by initView.
				case 4:
					avRootView.setAutoOrientation(false);
					ILVCallManager.getInstance().initAvView(avRootView);
					break;
				case 5:
					startCall();
					break;
				case 6:
					Log.i(TAG, "callErrorTips");
					showCallErrorDialog(CallVideoActivity.this,"系统提示","网络异常，请稍后再拨!");
					break;
                case 7:
                    acceptCallInLiving();
                    break;
				case 8:
					onCallTimeout();
					break;
                //切换后置摄像头
                case 9:
                    ILVCallManager.getInstance().switchCamera(1);
                    break;
                //切换前置摄像头
                case 10:
                    ILVCallManager.getInstance().switchCamera(0);
                    break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

    /**
     * Receives every control tap from the top and bottom bars.
     */
    callControlListener controlListener = new callControlListener() {

		@Override
		public void onOperation(OperationType operation) {
			switch (operation) {
			case Hangup:
                // An unanswered simulated call is cancelled by sending CALL_CANCEL to the friend
                // and closing, without touching callManager.
                if(simulateType > 0 && !callEstablished) {
                    SimulateCallVideoUtils.getInstance().sendSimulateCallStatus(CallVideoUtils.friendId, SimulateCallVideoUtils.ENUM_SIMULATE_CALL_TYPE.CALL_CANCEL.getNumVal());
                    finish();
                    break;
                }
				// Presses within 2 seconds of accepting are ignored.
				if (System.currentTimeMillis() - lastActionTime > 2000) {
					logger.warn(TAG,"用户主动手动挂断");
					endCall();
                    if (isCall == 1) {
                        Analytics.getInstance().reportCall(UserSession.getUserid(),friendId, String.valueOf(callId),"用户主动手动挂断","4");
                    } else if (isCall == 0) {
                        Analytics.getInstance().reportCall(friendId, UserSession.getUserid(), String.valueOf(callId),"用户主动手动挂断","4");
                    }
				}
				break;
			case Accept:
                // During a live co-host session the live room is closed first, tagged LIVE with
                // its room id for paid calls or NORMAL otherwise. The answer then runs through
                // handler message 7 instead of directly.
                if(!callAccepted) {
                    if (LiveConstants.isLiveTakeTwoing) {
                        LiveConstants.liveTakeTwoClosed = true;
						if (isPaidCall) {
							Analytics.getInstance().trackEvent(Analytics.TAKE_TWO_EVENT);
                            EventBus.getDefault().post(new LiveCloseEvent(String.valueOf(LiveConstants.liveTakeTwoRoomId), LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.LIVE));
						}else {
                            EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.NORMAL));
						}
                        mHandler.sendEmptyMessage(7);
                    }else {

						if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
							audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
						}
						else
						{
							audioManager.setMode(AudioManager.MODE_IN_CALL);
						}
						acceptCall();
						lastActionTime = System.currentTimeMillis();
                        AppLog.d("TokenListener","acceptCall +cleanAcceptCallList");
						callQueue.cleanAcceptCallList();
                        showTipsIfAny();
                    }
                    callAccepted = true;
                }

			    // Posted on every Accept tap, including repeats.
			    EventBus.getDefault().post(new acceptEvent());
                break;
			case Reject:
				rejectCall();
				break;
			// The new camera id is saved for restoreAudioState.
			case ChangeCamera:
				callControl.switchCamera();
                CallVideoUtils.cameraId = callControl.curCameraId;
				break;
			// Flips the route and saves it statically; the icon is not updated here.
			case LoudSpeaker:
				if (callControl.isLoudSpeaker()) {
                    callControl.setLoudSpeaker(false);
                    CallVideoUtils.isLoudSpeaker = false;
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
                    }
                    callManager.getInstance().setSpeakerphone(audioManager,false,callEstablished);
                }
                else {
                    callControl.setLoudSpeaker(true);
                    CallVideoUtils.isLoudSpeaker = true;
                    if (ILiveSDK.getInstance().getAvAudioCtrl() != null) {
                        ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
                    }
                    callManager.getInstance().setSpeakerphone(audioManager, true, callEstablished);
                }
				break;
			// Toggles the mic and saves the resulting flag statically.
			case Muted:
				callControl.toggleMic();
                CallVideoUtils.micEnabled = callControl.micEnabled;
				break;
			// Opening the beauty panel stops the auto-hide countdown so the panel is not hidden
			// while in use.
			case Beauty:
				beautyControlView.updateBeautyPanel();
				if (beautyDetailLayout.getVisibility() == View.GONE) {
					beautyDetailLayout.setVisibility(View.VISIBLE);
					controlLayout.setVisibility(View.GONE);
					beautyPanelOpen = true;
                    cancelHideTimer();
				}else {
					beautyDetailLayout.setVisibility(View.GONE);
					controlLayout.setVisibility(View.VISIBLE);
					beautyPanelOpen = false;
				}
				break;

			case SendGift:

				// Returns from onOperation rather than breaking out of the switch.
				if (Build.VERSION.SDK_INT >= 17 && (isFinishing() || isDestroyed())) {
					return;
				}
	            
				bindGiftsPager(giftsPager, CallVideoActivity.this);
	            // Popup height is three rows of a four-column grid plus 61 dp, using integer
	            // division. Example: width 1080 at density 3: (1080 - 96) / 4 * 3 = 738, plus 183
	            // gives 921.
	            int width = DisplayUtil.getScreenWidth(CallVideoActivity.this);  
	            int gridHeight = (width - DisplayUtil.dpToPx(CallVideoActivity.this, 32)) / 4 * 3;
	            int totalHeight = gridHeight + DisplayUtil.dpToPx(CallVideoActivity.this, 61);
	            
	            
	            giftPopup = new giftPopupWindow.Builder(CallVideoActivity.this)
	                .setSize(width, totalHeight)
	                .setContentView(giftsPager)
                        .setFocusable(false)
	                .setDimAmount(0.7f)
	                .setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							Log.e("TAG", "onDismiss");
						}
					})
	                .build()
                    .showAt(bgHeadImage, Gravity.BOTTOM, 0, 0);
				    // Gift data is filled after the popup is shown, and only when both the friend
				    // and a gift list exist.
				    if(!StringUtil.isEmpty(friendId) && giftsInfo != null) {
                        giftsPager.setGiftsData(giftsInfo, friendId, giftConstants.GIFT_SCENE_CALL);
                    }
				break;
            case QuickReply:
                // The three replies come from preferences with built-in defaults, and choices 1 to
                // 3 map to them in order.
                PrefStore refuseMessagePro =  new PrefStore("refusemessage");
                final String refuseOne = refuseMessagePro.getString("refuseone","现在不方便接电话");
                final String refuseTwo = refuseMessagePro.getString("refusetwo","请半小时后再打来");
                final String refuseThree = refuseMessagePro.getString("refusethree","亲爱的 先送我礼物哦~");
                ActionSheetDialog.OnSheetItemClickListener replyListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 1:
                                sendQuickReply(refuseOne);
                                break;
                            case 2:
                                sendQuickReply(refuseTwo);
                                break;
                            case 3:
                                sendQuickReply(refuseThree);
                                break;
                        }
                    }
                };
                new ActionSheetDialog(CallVideoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true).setTextColor(Color.parseColor("#333333"))
                        .addSheetItem(refuseOne, ActionSheetDialog.SheetItemColor.BLAK,replyListener)
                        .addSheetItem(refuseTwo, ActionSheetDialog.SheetItemColor.BLAK,replyListener)
                        .addSheetItem(refuseThree, ActionSheetDialog.SheetItemColor.BLAK,replyListener)
                        .show();
                break;
			// Minimizing is refused only for an unanswered simulated outgoing call.
			case Packup:
                if(simulateType == 1 && !callEstablished)
                {
                    ToastUtil.showToast("未接通视频，不支持窗口最小化");
                    break;
                }
				minimizeWindow();
				break;
            // Toggles the local camera, tells the friend the new status and updates the icon.
            case CloseCamear:
                if(callControl.isCameraEnable())
                {
                    AppLog.d("涉黄提示"," 用户正常关闭摄像头  ");
                    callControl.setCameraEnable(false);
                    sendCameraStatusMsg("0");
                    bottomView.cameraCloseImage.setImageResource(R.drawable.call_camera_close_press_icon);
                }
                else
                {
                    AppLog.d("涉黄提示"," 用户正常打开摄像头  ");
                    callControl.setCameraEnable(true);
                    sendCameraStatusMsg("1");
                    bottomView.cameraCloseImage.setImageResource(R.drawable.call_camera_close_normal_icon);
                }
                break;
			default:
				break;
			}
		}
	};

	private void bindGiftsPager(SendGiftsViewPager pager, Context context){
		 
	}

	/**
	 * rejectCall runs right after the send is queued and again in whichever send callback fires.
	 */
	protected void sendQuickReply(String replyMessage){
        textMessageRequest msg = new textMessageRequest(replyMessage, 1);
        chatSender.sendMessage(msg,new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                onMessageSent((ChatMessage)data);
            }

            public void onMessageSent(ChatMessage msg){
                AppLog.info(msg);
                rejectCall();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                AppLog.info(errMsg);
                rejectCall();
            }

        });

        rejectCall();
    }

    /**
     * A server command applies only when its call id is non-zero and equals callId and its user is
     * the friend. Action 1 restores the video at once. Actions 2 and 3 hide it, start the
     * countdown from the given seconds and show the server's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(onOffCameraEvent onAndOffCameraEvent) {

        Log.i(TAG, "onEventBus hostExceptionOfflineEvent");
		logger.warn(TAG," hostExceptionOfflineEvent");
        if(onAndOffCameraEvent != null) {
            try
            {
                String json = onAndOffCameraEvent.getJson();
                Gson gson = new Gson();
                cameraCommand command = gson.fromJson(json,cameraCommand.class);
                int callid = command.getCallid();
                String userId = command.getUserid();

                AppLog.d("涉黄提示", " mCallId= "+callId+"服务器下发callid="+callid);

                AppLog.d("涉黄提示", " FriendID= "+friendId+"服务器下发userid="+userId);
                if(callid != 0 && callid == callId)
                {
                    if(!StringUtil.isEmpty(userId) && userId.equals(friendId))
                    {
                        if(command.getAction() == 1)  //打开摄像头
                        {
                            AppLog.d("涉黄提示", " 服务器打开摄像头");
                            cameraOffCountdown = 0;
                            avRootView.setVisibility(View.VISIBLE);
                            serverHintView.setVisibility(View.GONE);
                            mMainHandler.removeCallbacks(cameraCountdownRunnable);
                        }
                        else if(command.getAction() == 2)    //关闭摄像头并提示
                        {
                            AppLog.d("涉黄提示", " 服务器关闭摄像头  开始计时");
                            avRootView.setVisibility(View.GONE);
                            cameraOffCountdown = command.getCountdown();
                            mMainHandler.postDelayed(cameraCountdownRunnable,0);
                            showCameraTips(command.getText());
                        }
                        else if(command.getAction() == 3)   //关闭摄像头
                        {
                            avRootView.setVisibility(View.GONE);
                            cameraOffCountdown = command.getCountdown();
                            mMainHandler.postDelayed(cameraCountdownRunnable,0);
                            showCameraTips(command.getText());
                        }
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the call screen's brightness in step with the system setting while the call is open.
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            AppLog.info("mBrightnessObserver" + selfChange);
            brightness = getScreenBrightness();
            screenUtil.setBrightness(CallVideoActivity.this, brightness);
        }
    };
    /**
     * The setting runs from 0 to 255 and is scaled to 0..1. Example: 204 gives 0.8. A missing
     * setting returns the 0.8 default.
     */
    public float getScreenBrightness() {
        float bh = 0.8f;
        try {
            int nr = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            bh = Float.valueOf(nr) / 255;
            AppLog.info("亮度变化" + bh);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return bh;
    }

    /**
     * Sends a custom message carrying the local user id and status to the friend; the send result
     * is only logged.
     */
    void sendCameraStatusMsg(final String cameraStatus)   // 通知对方摄像头状态  camera_status  0表示关闭  1打开
    {
        try
        {

            CallVideoCamera callVideoCamera = new CallVideoCamera(UserSession.getUserid(),cameraStatus);
            final CustomMessage msg = new CustomMessage(callVideoCamera);
            new chatSenderImpl(friendId, TIMConversationType.C2C).sendMessage(msg, new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    onMessageSent((ChatMessage)data);
                }

                public void onMessageSent(ChatMessage msg){
                    Log.i(TAG,"sendCamearCloseMsg onSuccess   "+cameraStatus);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i(TAG,"sendCamearCloseMsg onFail   "+cameraStatus);
                }

            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
   /**
    * The first run comes right after posting, and each run subtracts one. Example: a countdown of
    * 3 shows 2, then 1, and restores the video on the third run, about 2 seconds after it started.
    */
   private Runnable cameraCountdownRunnable = new Runnable() {
       @Override
       public void run() {

           AppLog.d("涉黄提示", " 倒计时= "+cameraOffCountdown);
           cameraOffCountdown--;
           if(cameraOffCountdown <= 0)
           {
               cameraOffCountdown = 0;
               mMainHandler.removeCallbacks(cameraCountdownRunnable);
               avRootView.setVisibility(View.VISIBLE);
               serverHintView.setVisibility(View.GONE);
           }
           else
           {
               AppLog.d("涉黄提示", " 倒计时继续");
               mMainHandler.postDelayed(this,1000);
               serverHintView.setVisibility(View.VISIBLE);
               serverHintView.setText("黑屏处罚时间" + cameraOffCountdown + "秒 ");
           }
       }
   };
	/**
	 * Empty text shows no dialog; otherwise a single button closes it.
	 */
	public void showCameraTips(String text){
		if (!StringUtil.isEmpty(text)) {
			final ConfirmDialog dialog = new ConfirmDialog(this).builder();
			dialog.setTitle("提示");
			dialog.setMessage(text);
			dialog.setPositiveButton("知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

}
