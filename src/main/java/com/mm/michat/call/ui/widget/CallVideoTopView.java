/*
 * Inflates view_call_video_top into itself and shows the other party of a call. It has three
 * setters for the three kinds of call model, and all of them go through showUser. It also has a
 * status line, a follow button the screen wires itself, and the switch-camera and minimise
 * buttons. Those two buttons send ChangeCamera and Packup to the control listener if one is set.
 * resetCallView clears the status and shows the camera button again. Unlike CallBottomView, it
 * sets no orientation, so the LinearLayout lays out horizontally by default.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.call.model.SimulateCallVideoModel;

import unnamed.CallController;
import unnamed.UserImageLoader;
import unnamed.callControlListener;

/**
 * The call screen's top bar: the other user's head, name and the call's status line, the follow
 * button, and the switch-camera and minimise controls.
 */
public class CallVideoTopView extends LinearLayout {

    /** Follows the other user (the call screen wires it). */
    public TextView followButton;

    private final ImageView headImage;
    private final TextView nicknameText;
    private final TextView statusText;
    private final ImageView changeCameraImage;
    private CallController callControl;
    private callControlListener listener;

    public CallVideoTopView(Context context) {
        this(context, null);
    }

    public CallVideoTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's children under this view, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_call_video_top, this, true);
        headImage = (ImageView) findViewById(R.id.iv_call_top_head);
        nicknameText = (TextView) findViewById(R.id.tv_call_top_nickname);
        statusText = (TextView) findViewById(R.id.tv_call_top_status);
        followButton = (TextView) findViewById(R.id.tv_call_top_follow);
        changeCameraImage = (ImageView) findViewById(R.id.iv_call_top_camera);
        // The click listeners read the listener field when a click happens, so
        // setOnControlListener can be called after construction.
        changeCameraImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send(OperationType.ChangeCamera);
            }
        });
        findViewById(R.id.iv_call_top_packup).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send(OperationType.Packup);
            }
        });
    }

    private void send(OperationType operation) {
        // A click with no listener set does nothing.
        if (listener != null) {
            listener.onOperation(operation);
        }
    }

    public void setCallStatus(String status) {
        statusText.setText(status);
    }

    /** Shows or hides the switch-camera control. */
    public void setCamearImageVisiable(boolean visible) {
        // GONE, so the other views in the bar close up the gap.
        changeCameraImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * info must not be null, since its fields are read without a check; a null nickname shows as
     * empty.
     */
    public void setUserInfo(SendCallCustomParam info) {
        showUser(info.nickname, info.headpho);
    }

    /** The user an anchor invited (simulated outgoing call). */
    public void setSimulateUserInfo(ReverseUserListInfoModel info) {
        showUser(info.nickname, info.headpho);
    }

    /** The anchor who invited this user (simulated incoming call). */
    public void setSimulateCalledInfo(SimulateCallVideoModel info) {
        showUser(info.nickname, info.headpho);
    }

    private void showUser(String nickname, String headpho) {
        // A null name becomes "", which clears the previous user's name.
        nicknameText.setText(nickname == null ? "" : nickname);
        UserImageLoader.loadHeadImage(headpho, headImage);
    }

    /** Back to the bar of a call being connected: status cleared, the camera control shown. */
    public void resetCallView() {
        statusText.setText("");
        // Undoes setCamearImageVisiable(false) along with clearing the status.
        changeCameraImage.setVisibility(VISIBLE);
    }

    public void setCallControl(CallController callControl) {
        this.callControl = callControl;
    }

    public void setOnControlListener(callControlListener listener) {
        this.listener = listener;
    }
}
