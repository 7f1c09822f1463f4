/*
 * Creates the floating video window when the service starts and removes it when the service stops.
 * While the window is shown, its AVRootView is the live SDK's video view. The float-window flag in
 * LiveConfigManager is set last in onCreate and cleared first in onDestroy, so it marks whether
 * the window exists.
 */
package com.mm.michat.liveroom.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;

import unnamed.DisplayUtil;
import unnamed.LiveConfigManager;

/**
 * Shows the user's take-two room in a small window over other screens while the user is away
 * from the "videochat" tab; tapping it brings the app back. Needs the overlay permission.
 */
public class FloatLiveWindowsService extends Service {

    private WindowManager windowManager;
    private AVRootView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatView = new AVRootView(this);
        // The window is 90 by 160 dp. From Android O on, apps must use TYPE_APPLICATION_OVERLAY,
        // and older versions take TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input go to whatever
        // lies beneath the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                DisplayUtil.dpToPx(this, 90), DisplayUtil.dpToPx(this, 160),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the window to the top corner at the end of the screen, which is the right side in
        // left-to-right layouts.
        params.gravity = Gravity.TOP | Gravity.END;
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatLiveWindowsService.this, HomeActivity.class);
                // NEW_TASK is required to start an activity from a service. REORDER_TO_FRONT
                // brings an existing HomeActivity forward instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        windowManager.addView(floatView, params);
        // The room's video now shows in the small window.
        ILVLiveManager.getInstance().setAvVideoView(floatView);
        LiveConfigManager.getInstance().setFloatWindowShowing(true);
    }

    @Override
    public void onDestroy() {
        // Cleared before the view is removed, mirroring onCreate, which sets the flag only after
        // the view has been added.
        LiveConfigManager.getInstance().setFloatWindowShowing(false);
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
