package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;

import unnamed.AccessModel;
import unnamed.ResultCallback;

/**
 * Says hello to a user: shows their head picture and nickname, takes a greeting and sends it
 * through the server, which passes it on to them.
 */
@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseBottomDialog {

    String userid;
    String nickname;
    String headpho;

    public SayHellowDialog() {
    }

    public SayHellowDialog(String userid, String nickname, String headpho) {
        this.userid = userid;
        this.nickname = nickname;
        this.headpho = headpho;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_say_hellow;
    }

    @Override
    public void bindView(View view) {
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        Glide.with(this).load(headpho).into(head);
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(nickname);
        final EditText content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    toast("说点什么吧~");
                    return;
                }
                sendHello(text);
            }
        });
    }

    private void sendHello(String text) {
        final Context context = getContext().getApplicationContext();
        new AccessModel().sayHello(userid, text, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(context, "打招呼成功", Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
