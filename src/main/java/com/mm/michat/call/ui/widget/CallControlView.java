/*
 * Holds a CallController and mirrors its loudspeaker and mute state on two icons found among its
 * own children. setCallControl redraws at once, and CallBottomView calls refresh, which is
 * package-private, after the loudspeaker or mute button is clicked. Until a controller is set, the
 * icons stay as the layout drew them.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;

import unnamed.CallController;

/**
 * The row of in-call controls (loudspeaker, mute, camera, beauty, gift); its loudspeaker and mute
 * icons show the CallController's state.
 */
public class CallControlView extends LinearLayout {

    private CallController callControl;

    public CallControlView(Context context) {
        super(context);
    }

    public CallControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallControl(CallController callControl) {
        this.callControl = callControl;
        // Redrawn straight away, so the icons match the new controller before any click.
        refresh();
    }

    /** Shows the controller's loudspeaker and mute state on their icons. */
    void refresh() {
        // Keeps the layout's icons while no controller is attached.
        if (callControl == null) {
            return;
        }
        ((ImageView) findViewById(R.id.iv_call_speaker)).setImageResource(callControl.isLoudSpeaker()
                ? R.drawable.ic_call_speaker_selected : R.drawable.ic_call_speaker_nomal);
        ((ImageView) findViewById(R.id.iv_call_mute)).setImageResource(callControl.micEnabled
                ? R.drawable.ic_call_mute_selected : R.drawable.ic_call_mute_nomal);
    }
}
