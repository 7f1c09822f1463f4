/*
 * Listens for the headset-plug broadcast and passes a simple mode to the call screen it was built
 * with. Other broadcasts are ignored.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.callActivityInterface;

/**
 * Hears a wired headset plugged in or out (android.intent.action.HEADSET_PLUG) and tells the call
 * screen: mode 1 plugged in, 0 out.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    /**
     * Must not be null, since every headset-plug broadcast calls it.
     */
    private final callActivityInterface callActivity;

    public HeadsetReceiver(callActivityInterface callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // Only a state of 1 counts as plugged in. A missing extra defaults to 0, and any other
            // value also gives mode 0.
            callActivity.setMode(intent.getIntExtra("state", 0) == 1 ? 1 : 0);
        }
    }
}
