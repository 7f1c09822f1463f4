/*
 * Inflates view_call_bottom into itself and connects nine buttons, each to one OperationType. A
 * click goes to the control listener if one is set. For loudspeaker and mute it then redraws the
 * control row's icons, so they show the controller's state after the listener has handled the
 * click. Two separate switches decide what is shown. showCallingState and showCalledState show or
 * hide the in-call control row. setCallState chooses between the answer row and the hang-up row.
 * The listener can be set at any time, since each click reads it when it happens.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.faceunity.beautycontrolview.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.CallController;
import unnamed.callControlListener;

/**
 * The call screen's bottom: the beauty panel (ll_beautifuldetail), the in-call control row
 * (ll_control_layout), the answer row of a call ringing for this user (reject, quick reply,
 * accept) and the hang-up button (outCallLayout). Every control goes to the control listener.
 */
public class CallBottomView extends LinearLayout {

    /**
     * Public, so the call screen can reach these icons directly.
     */
    public ImageView speakerImage;
    public ImageView muteImage;
    public ImageView cameraCloseImage;
    /** The hang-up button's row. */
    public View outCallLayout;
    public MyBeautyControlView beautyControlView;
    public CallControlView controlView;

    private final View calledLayout;
    private CallController callControl;
    private callControlListener listener;

    public CallBottomView(Context context) {
        this(context, null);
    }

    public CallBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_call_bottom, this, true);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.beauty_control_view);
        controlView = (CallControlView) findViewById(R.id.ll_control_layout);
        speakerImage = (ImageView) findViewById(R.id.iv_call_speaker);
        muteImage = (ImageView) findViewById(R.id.iv_call_mute);
        cameraCloseImage = (ImageView) findViewById(R.id.iv_call_camera_close);
        calledLayout = findViewById(R.id.ll_call_called);
        outCallLayout = findViewById(R.id.ll_call_out);
        // Wiring must come after the inflate, because wire looks each button up by id in the
        // inflated children.
        wire(R.id.iv_call_speaker, OperationType.LoudSpeaker);
        wire(R.id.iv_call_mute, OperationType.Muted);
        wire(R.id.iv_call_camera_close, OperationType.CloseCamear);
        wire(R.id.iv_call_beauty, OperationType.Beauty);
        wire(R.id.iv_call_gift, OperationType.SendGift);
        wire(R.id.iv_call_reject, OperationType.Reject);
        wire(R.id.iv_call_quick_reply, OperationType.QuickReply);
        wire(R.id.iv_call_accept, OperationType.Accept);
        wire(R.id.iv_call_hangup, OperationType.Hangup);
    }

    /**
     * The operation is captured as a final value, so each button always reports the same
     * OperationType.
     */
    private void wire(int id, final OperationType operation) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is dropped, but loudspeaker and mute still
                // redraw their icons.
                if (listener != null) {
                    listener.onOperation(operation);
                }
                if (operation == OperationType.LoudSpeaker || operation == OperationType.Muted) {
                    // Redraws only if the control row has its own controller; otherwise refresh
                    // returns without changing anything.
                    controlView.refresh();
                }
            }
        });
    }

    /** This user calls: the control row is there while it rings. */
    public void showCallingState() {
        controlView.setVisibility(VISIBLE);
    }

    /** A call rings for this user: only the answer row until it is answered. */
    public void showCalledState() {
        // GONE, so the row takes no space while the answer row is shown.
        controlView.setVisibility(GONE);
    }

    /** 1 a call being made or connected (the hang-up button), 2 ringing here (the answer row). */
    public void setCallState(int state) {
        // Any value other than 2, including 1 and 0, shows the hang-up row. For example, state 2
        // shows reject, quick reply and accept and hides hang-up, while state 1 does the reverse.
        calledLayout.setVisibility(state == 2 ? VISIBLE : GONE);
        outCallLayout.setVisibility(state == 2 ? GONE : VISIBLE);
    }

    /** Shows the in-call controls. */
    public void showControls() {
        // The whole bottom view is made visible too, because the row cannot show while its parent
        // is hidden.
        setVisibility(VISIBLE);
        controlView.setVisibility(VISIBLE);
    }

    public void setCallControl(CallController callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(callControlListener listener) {
        this.listener = listener;
    }
}
