/*
 * Callback with no state; an implementer gets either the room id or the error.
 */
package unnamed;

/** The answer of starting a take-two: the room it runs in, or the server's errno and message. */
public interface RoomEnterCallback {

    void onSuccess(int roomId);

    void onFail(int code, String msg);
}
