/*
 * A bottom dialog shows the user's avatar and nickname, with the memo field filled in with the
 * nickname. Confirm trims the text, refuses an empty one, and sends it through
 * AccessModel.setMemoName. On success it posts the event, shows a toast and closes; on failure it
 * shows the server message and stays open so the user can try again.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccessModel;
import unnamed.NicknameChangeEvent;
import unnamed.ResultCallback;

/**
 * Sets the memo (remark) name the viewer gives a user. Once the server has it, a
 * NicknameChangeEvent tells the open profile to show it.
 */
@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseBottomDialog {

    /**
     * These are set only by the four-argument constructor; the empty one leaves them all null.
     */
    String userid;
    String headpho;
    String nickname;
    Activity activity;

    public SetMemoNameDialog() {
    }

    public SetMemoNameDialog(String userid, String headpho, String nickname, Activity activity) {
        this.userid = userid;
        this.headpho = headpho;
        this.nickname = nickname;
        this.activity = activity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_set_memo_name;
    }

    @Override
    public void bindView(View view) {
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        // Glide.with(this) ties the image load to the dialog's lifecycle.
        Glide.with(this).load(headpho).into(head);
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(nickname);
        final EditText memoName = (EditText) view.findViewById(R.id.et_memoname);
        // Because of the pre-fill, confirming without an edit sets the memo to the current
        // nickname.
        memoName.setText(nickname);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name of only spaces counts as empty and is refused.
                String name = memoName.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(activity, "请输入备注名", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveMemoName(name);
            }
        });
    }

    private void saveMemoName(final String name) {
        new AccessModel().setMemoName(userid, name, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The event carries only the new name, not the userid, so listeners must already
                // know whose profile it is for.
                EventBus.getDefault().post(new NicknameChangeEvent(name));
                Toast.makeText(activity, "备注设置成功", Toast.LENGTH_SHORT).show();
                // The reply can come after the host has saved its state, when a plain dismiss()
                // would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int code, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
