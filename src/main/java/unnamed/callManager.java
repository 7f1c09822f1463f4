/*
 * Lazily created singleton. On first use it registers itself with the call SDK for call and
 * incoming-call events, and with the IM manager for new messages, so getInstance must run before a
 * call can be heard. It keeps MiChatApplication.callState in step: 1 while a call rings out or in,
 * 2 once answered or connected, and 0 after a reject, a hangup or a remote end. Two id sets let
 * onCallEnd tell local ends from remote ones and connected calls from unanswered ones. It then
 * files the peer into the application's maps to match.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.utils.SimulateCallVideoUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's side of the call SDK: it dials, answers, rejects and ends calls, opens the call
 * screen for a call coming in, and turns the SDK's call events and the call signalling that
 * comes over IM into bus events (callStateEvent, cameraEvent, chatMessageEvent, ...).
 */
public class callManager implements ILVCallListener, ILVIncomingListener, TIMMessageListener {

    private static callManager instance;

    /** Calls this side ended itself: their end is not reported as the other side's. */
    private final Set<Integer> localEnds = new HashSet<>();
    /** Calls that connected. */
    private final Set<Integer> established = new HashSet<>();

    /**
     * Registration happens only here, once per process, because the instance is never replaced.
     */
    private callManager() {
        ILVCallManager.getInstance().addCallListener(this);
        ILVCallManager.getInstance().addIncomingListener(this);
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * synchronized, so listeners cannot be registered twice by two threads creating the instance
     * together.
     */
    public static synchronized callManager getInstance() {
        if (instance == null) {
            instance = new callManager();
        }
        return instance;
    }

    /**
     * Calls toUserId with this user's card (plus "isMode" and "calledTips" when given) as the
     * call's custom text. Returns the call id, or -1 when the SDK refused (not logged in). The
     * audio manager and the echo values are the SDK's audio settings, which the stand-in SDK
     * does not use.
     */
    public int dial(AudioManager audioManager, String toUserId, int callType, float echoParam1, float echoParam2,
                    String inMode, String calledTips) {
        // The card is built from the current session: user id, nickname, head picture URL and sex.
        SendCallCustomParam card = new SendCallCustomParam();
        card.userid = UserSession.getUserid();
        card.nickname = UserSession.getNickname();
        card.headpho = UserSession.getHeadUrl();
        card.sex = UserSession.getUserSex();
        // Converted to a Gson tree so the optional keys land in the same JSON object before it
        // becomes the custom string.
        JsonObject custom = new Gson().toJsonTree(card).getAsJsonObject();
        if (!StringUtil.isEmpty(inMode)) {
            custom.addProperty("isMode", inMode);
        }
        if (!StringUtil.isEmpty(calledTips)) {
            custom.addProperty("calledTips", calledTips);
        }
        // Of the audio arguments none reaches the SDK; only callType and the custom string go into
        // the option.
        ILVCallOption option = new ILVCallOption().setCallType(callType).setCustomParam(custom.toString());
        int callId = ILVCallManager.getInstance().makeCall(toUserId, option);
        // -1 records nothing and leaves callState alone. Otherwise the peer is stored by call id
        // for onCallEnd, and callState 1 marks a call ringing out.
        if (callId != -1) {
            MiChatApplication.getInstance().callIdMap.put(callId, toUserId);
            MiChatApplication.callState = 1;
        }
        return callId;
    }

    /** Answers callId, which hostId made. Returns the SDK's result (0, or -1 for a call that is over). */
    public int answer(int callId, String hostId, int callType, float echoParam1, float echoParam2) {
        AppLog.d("callManager", "answer " + callId + " from " + hostId);
        // As with dial, the echo values are not passed on.
        int result = ILVCallManager.getInstance().acceptCall(callId, new ILVCallOption().setCallType(callType));
        // Only a successful accept moves callState to 2; on failure it keeps its previous value.
        if (result == 0) {
            MiChatApplication.callState = 2;
        }
        return result;
    }

    public int reject(int callId) {
        // Marked before the SDK call, so the end event for this id is treated as local and posts
        // nothing.
        localEnds.add(callId);
        MiChatApplication.callState = 0;
        // callState is reset whatever rejectCall returns.
        return ILVCallManager.getInstance().rejectCall(callId);
    }

    public int hangup(int callId) {
        // Same order as reject: the local mark and callState 0 come first, then the SDK end.
        localEnds.add(callId);
        MiChatApplication.callState = 0;
        return ILVCallManager.getInstance().endCall(callId);
    }

    /**
     * Ends callId; with notifyScreen the call screens hear the end (callStateEvent status 4) as
     * they hear a call that the other side ended.
     */
    public int hangupCall(int callId, boolean notifyScreen) {
        // hangup has already marked the end as local, so onCallEnd stays silent. This post gives
        // the screens the same status 4 a remote end of an unanswered call would give, with 0 as
        // the result field.
        int result = hangup(callId);
        if (notifyScreen) {
            EventBus.getDefault().post(new callStateEvent(4, callId, 0));
        }
        return result;
    }

    /** Routes the call's sound to the loudspeaker (on) or the earpiece. */
    public void setSpeakerphone(AudioManager audioManager, boolean on, boolean callEstablished) {
        // Only on is used; callEstablished has no effect.
        audioManager.setSpeakerphoneOn(on);
    }

    /** Stops any ringing and marks no call going on. */
    public void resetState() {
        // Unlike hangup, this does not touch the SDK or the id sets.
        RingtonePlayer.stop();
        MiChatApplication.callState = 0;
    }

    @Override
    public void onCallEstablish(int callId) {
        // Recorded so onCallEnd can tell that this call connected; status 3 tells the screens it
        // is up.
        established.add(callId);
        MiChatApplication.callState = 2;
        EventBus.getDefault().post(new callStateEvent(3, callId, 0));
    }

    /**
     * Keeps the ended call: one that never connected in callInfoMap (a screen opened late for it
     * closes at once), one that did among the call orders. An end this side did not make is
     * posted: status 6 for a connected call, 4 for one that never connected.
     */
    @Override
    public void onCallEnd(int callId, int endResult, String endInfo) {
        MiChatApplication app = MiChatApplication.getInstance();
        // peer is null for ids neither dialled nor received through this manager, and such calls
        // are filed nowhere.
        String peer = app.callIdMap.get(callId);
        // remove both reads and clears the mark, so the set does not grow from call to call.
        boolean connected = established.remove(callId);
        if (peer != null) {
            if (connected) {
                // Example: call 42 connected with user u1, so "42" joins callOrders and 42 maps to
                // u1 in callOrderUserMap.
                app.callOrders.add(String.valueOf(callId));
                app.callOrderUserMap.put(callId, peer);
            } else {
                app.callInfoMap.put(callId, peer);
            }
        }
        // A local end stops here after filing, and removing the mark keeps the set small.
        // callState was already set to 0 by reject or hangup.
        if (localEnds.remove(callId)) {
            return;
        }
        MiChatApplication.callState = 0;
        // Example: the other side ends unanswered call 7, which posts callStateEvent(4, 7,
        // endResult); had it connected, the status would be 6.
        EventBus.getDefault().post(new callStateEvent(connected ? 6 : 4, callId, endResult));
    }

    /** Opens the call screen as the callee; the caller's card (customParam) says who calls. */
    @Override
    public void onNewIncomingCall(int callId, int callType, String sponsorId, String customParam) {
        MiChatApplication app = MiChatApplication.getInstance();
        // Stored so onCallEnd can file this call under its caller; callState 1 marks a call
        // ringing in.
        app.callIdMap.put(callId, sponsorId);
        MiChatApplication.callUserList.add(sponsorId);
        MiChatApplication.callState = 1;
        String inMode = "";
        String calledTips = "";
        // org.json's optString gives an empty string for an absent key. Malformed JSON is only
        // logged and leaves both values empty, and the screen still opens.
        try {
            JSONObject custom = new JSONObject(customParam);
            inMode = custom.optString("isMode");
            calledTips = custom.optString("calledTips");
        } catch (Exception e) {
            AppLog.e("callManager", "custom param " + e.getMessage());
        }
        // The application context has no task, so the activity can only be started from it with
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = app;
        Intent intent = new Intent(context, CallVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's id goes in as both HostId and FriendID, and the unparsed customParam goes
        // in as AcceptUserInfo. This incoming path always sends isCall as 0.
        intent.putExtra("HostId", sponsorId);
        intent.putExtra("FriendID", sponsorId);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", callType);
        intent.putExtra("AcceptUserInfo", customParam);
        intent.putExtra("isCall", 0);
        intent.putExtra("inmode", inMode);
        intent.putExtra("calledTips", calledTips);
        context.startActivity(intent);
    }

    /**
     * Every message goes out as chatMessageEvent; a custom message is also read by its userAction
     * (CallMessageParser) into the matching call event.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Every message is posted as a chat message first, whether or not it carries call
            // signalling.
            ChatMessage chatMessage = new ChatMessage(msg);
            EventBus.getDefault().post(new chatMessageEvent(chatMessage));
            // Only a message whose first element is custom is checked for call signalling; any
            // other message stops here.
            if (msg.getElementCount() == 0 || msg.getElement(0).getType() != TIMElemType.Custom) {
                continue;
            }
            String desc = ((TIMCustomElem) msg.getElement(0)).getDesc();
            switch (CallMessageParser.parseUserAction(chatMessage.getDesc())) {
                case CallMessageParser.ACTION_CAMERA_STATUS:
                    EventBus.getDefault().post(new cameraEvent(chatMessage.getDesc()));
                    break;
                case CallMessageParser.ACTION_SIMULATE_CALL:
                    SimulateCallVideoUtils.getInstance().onStatusReceived(desc);
                    break;
                case CallMessageParser.ACTION_CAMERA_COMMAND:
                    EventBus.getDefault().post(new onOffCameraEvent(desc));
                    break;
                case CallMessageParser.ACTION_SYSTEM_TIPS:
                    // The desc is parsed into a CallSystemTipsBean, and that bean itself is the
                    // posted event.
                    EventBus.getDefault().post(JsonUtils.fromJson(desc, CallSystemTipsBean.class));
                    break;
                case CallMessageParser.ACTION_OFFLINE:
                    EventBus.getDefault().post(new outLineCallEvent(desc));
                    break;
                // An unknown action gets nothing beyond the chatMessageEvent already posted.
                default:
                    break;
            }
        }
        // Returning false does not claim the messages, so other registered message listeners still
        // receive them.
        return false;
    }
}
