/*
 * Holds app-wide live settings in one eagerly created instance, in three places. Prices and texts
 * live in memory fields, so they start empty on each run. The voice signature and system
 * parameters go through PrefStore on every call, so they outlast the process. The take-two flag
 * sits in LiveConstants' static field, where other code reads it. showStartGuide and
 * hideStartGuide share guideView, so only one view pulses at a time.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;

/**
 * The live and take-two settings of this run: the prices and texts the server's live config
 * gives, and the state of the take-two room.
 */
public class LiveConfigManager {

    /**
     * Created at class load, so getInstance never returns null and every caller shares the same
     * fields.
     */
    private static final LiveConfigManager INSTANCE = new LiveConfigManager();

    private static final String KEY_VOICE_MEMO_URL = "voice_memo_url";
    private static final String KEY_VOICE_MEMO_DURATION = "voice_memo_duration";

    /** The income line of a paid call, as the live config gives it. */
    private String income = "";
    /** What a minute of video chat with the user costs, as the fee request last gave it. */
    private String videoChatPrice = "";
    /**
     * Memory only: it is false at each start of the process until setFloatWindowShowing(true)
     * runs.
     */
    private boolean floatWindowShowing;
    /** The view the start guide animates. */
    private View guideView;

    public static LiveConfigManager getInstance() {
        return INSTANCE;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getVideoChatPrice() {
        return videoChatPrice;
    }

    public void setVideoChatPrice(String price) {
        videoChatPrice = price;
    }

    /** The stored system parameters, or null while none are stored. */
    public SysParamBean getSysParam() {
        // Reads the stored text on every call, with "" when the key is absent, and leaves parsing
        // to SysParamBean.paseSysPamData; nothing is cached here.
        return SysParamBean.paseSysPamData(new PrefStore(PrefNames.SYS_PARAM_PREF).getString(AppConstants.Keys.SYS_PARAM, ""));
    }

    /** The take-two room of a user: the room numbered by the userid; -1 when it is not a number. */
    public long getTakeTwoRoomId(String userid) {
        try {
            // Examples: "10023" gives 10023. A null, "", "abc" or a number beyond the long range
            // all throw NumberFormatException and give -1.
            return Long.parseLong(userid);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The user's voice signature ("" when none) as the profile last gave it. */
    public String getVoiceMemoUrl() {
        return new PrefStore(PrefStore.PREF_NAME).getString(KEY_VOICE_MEMO_URL, "");
    }

    /** The voice signature's length in seconds. */
    public int getVoiceMemoDuration() {
        try {
            // The duration is kept as text (see setVoiceMemo), so it is parsed back. A missing key
            // reads as "0", and unparsable text such as "" also gives 0.
            return Integer.parseInt(new PrefStore(PrefStore.PREF_NAME).getString(KEY_VOICE_MEMO_DURATION, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setVoiceMemo(String url, int duration) {
        PrefStore store = new PrefStore(PrefStore.PREF_NAME);
        // A null url is stored as "", so getVoiceMemoUrl's "" always means no signature.
        store.putString(KEY_VOICE_MEMO_URL, url == null ? "" : url);
        // The duration is stored as decimal text, e.g. 15 becomes "15", which getVoiceMemoDuration
        // parses back.
        store.putString(KEY_VOICE_MEMO_DURATION, String.valueOf(duration));
    }

    /** True while FloatLiveWindowsService shows the take-two room over other apps. */
    public boolean isFloatWindowShowing() {
        return floatWindowShowing;
    }

    public void setFloatWindowShowing(boolean showing) {
        floatWindowShowing = showing;
    }

    /** The user waits in their take-two room: a call that comes in now is taken from it. */
    public void onTakeTwoStarted() {
        // Sets the static flag in LiveConstants, seen by any code that reads it; onTakeTwoStopped
        // clears it again.
        LiveConstants.isLiveTakeTwoing = true;
    }

    public void onTakeTwoStopped() {
        LiveConstants.isLiveTakeTwoing = false;
    }

    /** Points the user at the start button: it pulses until hideStartGuide. */
    public void showStartGuide(View view) {
        // Any running guide is cleared first, so a second call moves the pulse rather than leaving
        // the old view animating forever.
        hideStartGuide(null);
        // Scales from 100% to 108% in both directions, pivoting on the view's own centre (0.5 of
        // its width and height).
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 600 ms each way, reversed and repeated without end, so one grow-and-shrink cycle takes
        // 1.2 s.
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
        // Remembered so hideStartGuide can stop this exact view later.
        guideView = view;
    }

    /** Stops the start guide (on the view it runs on, whichever view is passed). */
    public void hideStartGuide(View view) {
        if (guideView != null) {
            // clearAnimation ends the infinite pulse; nulling the field makes a repeated call do
            // nothing.
            guideView.clearAnimation();
            guideView = null;
        }
    }
}
