/*
 * Keeps a minimised video call on screen as a small overlay window. onStartCommand builds the
 * window once, and only for the float type FLOAT_VIDEO_CALL. While the window exists, the service
 * listens on EventBus: time events refresh the caption and the shared callTimeHolder.callDuration,
 * and an end-of-call state event releases the call and stops the service. A tap on the window
 * reopens CallVideoActivity and stops the service instead. Either way onDestroy unregisters and
 * removes the view, so a non-null floatView means the window and the EventBus registration both
 * exist.
 */
package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.utils.CallVideoUtils;
import com.tencent.callsdk.ILVCallConstants;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.view.AVRootView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StringUtil;
import unnamed.UserSession;
import unnamed.callStateEvent;
import unnamed.callTimeEvent;
import unnamed.callTimeHolder;

/**
 * The minimised video call: a small window over other apps showing the call's video and time.
 * Tapping it opens the call screen again (restored, entryStatus 1); the call ending closes it.
 * Started with CallVideoUtils.floatTypeKey = 1000.
 */
public class FloatVideoWindowService extends Service {

    /**
     * The value the starting intent must carry under CallVideoUtils.floatTypeKey for a window to
     * be built.
     */
    public static final int FLOAT_VIDEO_CALL = 1000;

    private WindowManager windowManager;
    private FrameLayout floatView;
    private TextView timeText;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service runs only through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The floatView check keeps a second start command from adding a second window and
        // registering on EventBus twice. A missing extra (default 0) or any other value does
        // nothing.
        if (intent != null && intent.getIntExtra(CallVideoUtils.floatTypeKey, 0) == FLOAT_VIDEO_CALL && floatView == null) {
            showWindow();
        }
        // START_NOT_STICKY: after its process is killed the system does not recreate the service
        // with a null intent, which the check above would ignore anyway.
        return START_NOT_STICKY;
    }

    private void showWindow() {
        // Pixel sizes below scale by density, e.g. at density 2 the window is 200 by 300 pixels
        // for 100 by 150.
        float density = getResources().getDisplayMetrics().density;
        floatView = new FrameLayout(this);
        floatView.setBackgroundColor(Color.BLACK);
        AVRootView rootView = new AVRootView(this);
        floatView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Hands the new AVRootView to the call manager as the view for the call's video.
        ILVCallManager.getInstance().initAvView(rootView);
        timeText = new TextView(this);
        timeText.setTextColor(Color.WHITE);
        // Starts from the last formatted duration, so the caption is not blank until the next time
        // event arrives.
        timeText.setText(callTimeHolder.callDuration);
        floatView.addView(timeText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToCall();
            }
        });
        // The overlay type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE keeps key input going to whatever lies beneath, while the window
        // still takes taps.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                (int) (100 * density), (int) (150 * density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pinned to the top corner on the END side.
        lp.gravity = Gravity.TOP | Gravity.END;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatView, lp);
        // Registers only after the window is up; onDestroy unregisters only when floatView is set,
        // so the two stay paired.
        EventBus.getDefault().register(this);
    }

    /** Opens the call screen on the call that goes on, and closes the window. */
    private void backToCall() {
        Intent intent = new Intent(this, CallVideoActivity.class);
        // Needed because the start comes from a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entryStatus", 1);
        // isCall 1 is what Launcher.launchChat sends when this user places the call, so HostId is
        // this user then and the friend otherwise.
        intent.putExtra("HostId", CallVideoUtils.isCall == 1 ? UserSession.getUserid() : CallVideoUtils.friendId);
        intent.putExtra("FriendID", CallVideoUtils.friendId);
        intent.putExtra("CallId", CallVideoUtils.callId);
        intent.putExtra("isCall", CallVideoUtils.isCall);
        intent.putExtra("CallType", ILVCallConstants.CALL_TYPE_VIDEO);
        // Cleared before startActivity and stopSelf, as the window is about to go.
        CallVideoUtils.isFloatWindow = false;
        startActivity(intent);
        // stopSelf leads to onDestroy, which removes the window and unregisters.
        stopSelf();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(callTimeEvent event) {
        // Acts only on type-3 events, and only while the caption exists.
        if (event.type == 3 && timeText != null) {
            // Updates both the shared holder and the caption, e.g. 3600000 or more goes through
            // formatHourTime and 3599999 through formatMinuteTime. The long is cast to int before
            // formatting.
            callTimeHolder.callDuration = event.time >= 3600000
                    ? StringUtil.formatHourTime((int) event.time) : StringUtil.formatMinuteTime((int) event.time);
            timeText.setText(callTimeHolder.callDuration);
        }
    }

    /** The call ended while minimised: its state is dropped, which closes the window. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(callStateEvent event) {
        // Ends the call only for statuses 4 and 6 carrying this call's id; events about another
        // call id are ignored.
        if ((event.status == 4 || event.status == 6) && event.callid == CallVideoUtils.callId) {
            CallVideoUtils.getInstance().stopCallTimer();
            CallVideoUtils.getInstance().release();
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // A null floatView means showWindow never ran because of a wrong or missing extra, so
        // there is neither a registration nor a view to undo.
        if (floatView != null) {
            EventBus.getDefault().unregister(this);
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
