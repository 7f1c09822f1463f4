/*
 * Callbacks from LiveRoomManager across the live room's lifecycle: entering, dropping, quitting,
 * and starting and stopping the stream push.
 */
package unnamed;

import com.tencent.ilivesdk.data.ILivePushRes;

/**
 * What LiveRoomManager tells about the user's live room. Status 0 means success, any other value
 * is the SDK's error code.
 */
public interface RoomStateListener {

    /** The room roomId was entered (status 0, succ true) or could not be. */
    void onEnterRoomComplete(int status, boolean succ, long roomId);

    /** The room's connection dropped. */
    void onRoomDisconnect(int errCode, String errMsg);

    /**
     * Leaving the room has finished; status and succ follow the same 0-means-success rule.
     */
    void onQuitRoomComplete(int status, boolean succ);

    /** The room's stream is pushed to the addresses of res. */
    void onPushStreamSuccess(ILivePushRes res);

    void onStopStreamSuccess();
}
