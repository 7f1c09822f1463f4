// Stand-in for the Tencent call SDK (com.tencent.callsdk), not the real SDK: no peer is reached.
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one calls. Every call, made or coming in (simulateIncomingCall), gets the next id.
 * Accepting one enters the room of that id, shows both users and tells the call listeners it is
 * established; rejecting or ending it tells them it ended. A made call rings on: no peer answers.
 * Listeners hear on the main Looper. Camera and microphone calls go to ILiveRoomManager.
 */
public class ILVCallManager {

    private static final ILVCallManager INSTANCE = new ILVCallManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ILVCallListener> callListeners = new ArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<>();
    /** Peer of each call not yet ended, by call id. */
    private final Map<Integer, String> peers = new HashMap<>();
    private int lastCallId;

    public static ILVCallManager getInstance() {
        return INSTANCE;
    }

    public void initAvView(AVRootView view) {
        ILiveRoomManager.getInstance().setRootView(view);
    }

    public void addCallListener(ILVCallListener listener) {
        callListeners.add(listener);
    }

    public void removeCallListener(ILVCallListener listener) {
        callListeners.remove(listener);
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        incomingListeners.add(listener);
    }

    public void removeIncomingListener(ILVIncomingListener listener) {
        incomingListeners.remove(listener);
    }

    /** Calls toUserId; returns the new call's id, or -1 when nobody is logged in. */
    public int makeCall(String toUserId, ILVCallOption option) {
        if (ILiveLoginManager.getInstance().getMyUserId().isEmpty()) {
            return -1;
        }
        int callId = ++lastCallId;
        peers.put(callId, toUserId);
        return callId;
    }

    /**
     * Hands a call from fromUserId to the incoming listeners, as if the peer had dialled.
     * Returns the new call's id.
     */
    public static int simulateIncomingCall(final String fromUserId, final int callType, final String customParam) {
        final ILVCallManager manager = getInstance();
        final int callId = ++manager.lastCallId;
        manager.peers.put(callId, fromUserId);
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener listener : new ArrayList<>(manager.incomingListeners)) {
                    listener.onNewIncomingCall(callId, callType, fromUserId, customParam);
                }
            }
        });
        return callId;
    }

    /** Answers callId; returns -1 for a call that is unknown or over. */
    public int acceptCall(final int callId, ILVCallOption option) {
        String peer = peers.get(callId);
        if (peer == null) {
            return -1;
        }
        ILiveRoomManager room = ILiveRoomManager.getInstance();
        if (room.isEnterRoom()) {
            room.quitRoom(null);
        }
        room.createRoom(callId, null);
        if (room.getRootView() != null) {
            room.getRootView().showUsers(ILiveLoginManager.getInstance().getMyUserId(), peer);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEstablish(callId);
                }
            }
        });
        return 0;
    }

    public int rejectCall(int callId) {
        return finish(callId, ILVCallConstants.CALL_END_REJECT, "reject");
    }

    public int endCall(int callId) {
        return finish(callId, ILVCallConstants.CALL_END_HANGUP, "hangup");
    }

    private int finish(final int callId, final int endResult, final String endInfo) {
        if (peers.remove(callId) == null) {
            return -1;
        }
        if (ILiveRoomManager.getInstance().getRoomId() == callId) {
            ILiveRoomManager.getInstance().quitRoom(null);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEnd(callId, endResult, endInfo);
                }
            }
        });
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable) {
        return ILiveRoomManager.getInstance().enableCamera(cameraId, enable);
    }

    public int enableMic(boolean enable) {
        return ILiveRoomManager.getInstance().enableMic(enable);
    }

    public int getCurCameraId() {
        return ILiveRoomManager.getInstance().getCurCameraId();
    }

    public int switchCamera(int cameraId) {
        return ILiveRoomManager.getInstance().switchCamera(cameraId);
    }

    public void onResume() {
        ILiveRoomManager.getInstance().onResume();
    }

    public void onPause() {
        ILiveRoomManager.getInstance().onPause();
    }
}
