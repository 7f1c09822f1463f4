/*
 * Wraps Umeng's MobclickAgent in one shared instance that always reports through the application
 * context, so callers need no Context of their own. Plain events, labelled events, a keyed
 * call-end event and error texts each map to one MobclickAgent call. The named helpers fix the
 * event ids used by particular screens.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.app.MiChatApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's usage statistics, sent through Umeng's MobclickAgent.
 */
public class Analytics {

    /** A failure worth counting; the label says what failed. */
    public static final String EVENT_ERROR = "error";
    /** A paid call taken while waiting in the video-chat room. */
    public static final String TAKE_TWO_EVENT = "take_two_call";
    /** The video-chat waiting room was opened. */
    public static final String EVENT_VIDEO_CHAT_START = "video_chat_start";

    /**
     * Created eagerly; the class holds no state, so the single instance only gives callers one
     * access point.
     */
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * Taken from MiChatApplication on every call rather than stored, so the context is looked up
     * at the moment of sending.
     */
    private Context context() {
        return MiChatApplication.getContext();
    }

    /** Counts one event of the given id, e.g. "follow" or "call_video". */
    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(context(), eventId);
    }

    /** Counts an event with a label. */
    public void track(String eventId, String label) {
        MobclickAgent.onEvent(context(), eventId, label);
    }

    /** Counts the home page's sub-tab at position, labelled with its key. */
    public void onTabSelected(List<String> tabKeys, int position) {
        // An out-of-range position, e.g. 3 with three keys, is dropped silently instead of
        // throwing.
        if (position >= 0 && position < tabKeys.size()) {
            track("home_tab", tabKeys.get(position));
        }
    }

    /** Counts a tap on a live room in the live list. */
    public void trackClick() {
        trackEvent("live_room_click");
    }

    /** Counts an invitation sent from the video-call invite screen. */
    public void recordInviteCall() {
        trackEvent("invite_call");
    }

    /** Counts a dial that the call SDK refused. */
    public void reportCallFailure() {
        trackEvent("call_failure");
    }

    /** Records how a call ended: caller, callee, call id, the reason text and its code. */
    public void reportCall(String callerId, String calleeId, String callId, String reason, String code) {
        // Each argument becomes one attribute of the "call_end" event, under the keys caller,
        // callee, callid, reason and code.
        Map<String, String> map = new HashMap<>();
        map.put("caller", callerId);
        map.put("callee", calleeId);
        map.put("callid", callId);
        map.put("reason", reason);
        map.put("code", code);
        MobclickAgent.onEvent(context(), "call_end", map);
    }

    /** Sends an error text to Umeng's error report. */
    public void reportError(String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        MobclickAgent.reportError(context(), String.valueOf(message));
    }

    /** Sends an error text with up to two more parts (left out when empty). */
    public void report(String message, String part1, String part2) {
        // Parts are joined with single spaces; for example ("pay", "", "42") gives "pay 42"
        // because the empty first part is skipped.
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (!StringUtil.isEmpty(part1)) {
            sb.append(' ').append(part1);
        }
        if (!StringUtil.isEmpty(part2)) {
            sb.append(' ').append(part2);
        }
        reportError(sb.toString());
    }
}
