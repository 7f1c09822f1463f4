/*
 * Wraps the iLive SDK's room calls and the take-two server requests in one app-wide instance. init
 * registers the single listener; until then, room results are dropped, because every callback
 * checks it for null. Entering keeps LiveConstants.isEnteringRoom true until the SDK answers.
 * closeRoom pairs the server's take-two stop with leaving the SDK room. Start and heartbeat go to
 * the server via BaseHttpClient.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own live room over the iLive SDK (ILiveRoomManager), and the take-two session the
 * server runs in it: enter and leave the room, start and stop the take-two, its heartbeat. What
 * happens to the room reaches the RoomStateListener given to init.
 */
public class LiveRoomManager extends BaseHttpClient {

    /**
     * One shared instance, so its listener is shared too, and a later init replaces an earlier
     * one.
     */
    private static final LiveRoomManager instance = new LiveRoomManager();

    private RoomStateListener listener;

    public static LiveRoomManager getInstance() {
        return instance;
    }

    /**
     * Only the latest listener hears enter and quit results.
     */
    public void init(Activity activity, RoomStateListener listener) {
        this.listener = listener;
    }

    /** Enters room roomId; the listener hears onEnterRoomComplete. */
    public void enterLiveRoom(final long roomId) {
        // Set before the SDK call and cleared in both callbacks, so it is true exactly while the
        // create request is pending.
        LiveConstants.isEnteringRoom = true;
        ILiveRoomManager.getInstance().createRoom((int) roomId, new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                LiveConstants.isEnteringRoom = false;
                if (listener != null) {
                    // Success is reported as code 0 with true; the error path passes the SDK's
                    // errCode with false.
                    listener.onEnterRoomComplete(0, true, roomId);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveConstants.isEnteringRoom = false;
                AppLog.e("LiveRoomManager", "enter room " + roomId + ": " + module + " " + errCode + " " + errMsg);
                if (listener != null) {
                    listener.onEnterRoomComplete(errCode, false, roomId);
                }
            }
        });
    }

    /**
     * Asks the SDK each time rather than a local flag, so it follows the SDK's own state.
     */
    public boolean isEnterRoom() {
        return ILiveRoomManager.getInstance().isEnterRoom();
    }

    /** Leaves the room the user is in; the listener hears onQuitRoomComplete. */
    public void exitRoom() {
        // The result reaches the listener in the same shape as entering: 0 and true, or the SDK's
        // errCode and false.
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                if (listener != null) {
                    listener.onQuitRoomComplete(0, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (listener != null) {
                    listener.onQuitRoomComplete(errCode, false);
                }
            }
        });
    }

    /**
     * Closes room roomId (null or "" for the room the user is in): a started take-two is stopped on
     * the server, and the user leaves the room.
     */
    public void closeRoom(String roomId, boolean takeTwoStarted) {
        // An empty roomId falls back to the SDK's current room, e.g. null while the SDK is in room
        // 10023 sends "10023".
        String room = StringUtil.isEmpty(roomId) ? String.valueOf(ILiveRoomManager.getInstance().getRoomId()) : roomId;
        if (takeTwoStarted) {
            Map<String, String> params = new HashMap<>();
            params.put("roomid", room);
            // The stop request is not awaited: success does nothing, failure is only logged, and
            // leaving the room below goes ahead either way.
            postForContent("live/taketwo/stop", params, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(int code, String message) {
                    AppLog.e("LiveRoomManager", "stop take-two " + code + " " + message);
                }
            });
        }
        // The SDK room is left only when the SDK says the user is in one, so outside a room
        // closeRoom just sends the stop (when takeTwoStarted).
        if (isEnterRoom()) {
            exitRoom();
        }
    }

    /**
     * Starts the take-two in room roomId on the server: from now on calls may come to the user
     * there. callback gets the room, or the server's errno (-4 not verified, -99 no voice
     * signature yet, ...) and message.
     */
    public void startTakeTwo(String title, long roomId, final RoomEnterCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", String.valueOf(roomId));
        params.put("title", title);
        post("live/taketwo/start", params, TakeTwoRoom.class, new ResultCallback<TakeTwoRoom>() {
            @Override
            public void onSuccess(TakeTwoRoom data) {
                // A null parsed reply gives the callback room 0 instead of a failure.
                callback.onSuccess(data == null ? 0 : data.roomid);
            }

            @Override
            public void onFail(int code, String message) {
                // The server's errno and message are passed through unchanged.
                callback.onFail(code, message);
            }
        });
    }

    /** Tells the server the take-two of heart goes on (LiveTakeTwoService sends it regularly). */
    public void sendTakeTwoHeart(LiveTakeTwoHeart heart) {
        // The heartbeat's fields are sent as form text: type as decimal, roomId and userId as
        // given.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(heart.type));
        params.put("roomid", heart.roomId);
        params.put("userid", heart.userId);
        // Like the stop request, the outcome is only logged on failure.
        postForContent("live/taketwo/heart", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int code, String message) {
                AppLog.e("LiveRoomManager", "take-two heart " + code + " " + message);
            }
        });
    }

    /** The server's answer to a take-two start. */
    static class TakeTwoRoom {
        /**
         * Read by startTakeTwo's success path; as an int it is 0 unless the reply sets it.
         */
        int roomid;
    }
}
