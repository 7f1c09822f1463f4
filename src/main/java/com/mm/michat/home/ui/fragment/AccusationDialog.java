/*
 * Shows a bottom dialog listing fixed report reasons; tapping one sends that reason, with the
 * userid, type and trendid given to the constructor, through AccessModel.accuse. Success shows a
 * thanks toast and closes the dialog; failure shows the server's message and leaves the dialog
 * open so another reason can be tried. Cancel closes it without sending.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.common.widget.BaseBottomDialog;

import unnamed.AccessModel;
import unnamed.ResultCallback;

/**
 * Reports a user, or one of their trends, to the service: the user picks a reason and the report
 * goes to the server. type says what is reported ("2" a trend, named by trendid).
 */
@SuppressLint("ValidFragment")
public class AccusationDialog extends BaseBottomDialog {

    /**
     * Each row's text is sent to the server as the reason exactly as written here.
     */
    private static final String[] REASONS = {"色情低俗", "广告骚扰", "诈骗钱财", "辱骂攻击", "其他"};

    String userid;
    String type;
    String trendid;

    /**
     * This form leaves userid, type and trendid null; the framework uses it when it recreates the
     * dialog.
     */
    public AccusationDialog() {
    }

    public AccusationDialog(String userid, String type, String trendid) {
        this.userid = userid;
        this.type = type;
        this.trendid = trendid;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_accusation;
    }

    @Override
    public void bindView(View view) {
        LinearLayout reasons = (LinearLayout) view.findViewById(R.id.ll_reasons);
        // Row heights are in dp: 50 dp is 100 px at density 2 and 150 px at density 3.
        float density = view.getResources().getDisplayMetrics().density;
        for (final String reason : REASONS) {
            TextView row = new TextView(view.getContext());
            row.setText(reason);
            row.setTextSize(16);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accuse(reason);
                }
            });
            reasons.addView(row);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void accuse(String reason) {
        // The application context still works for the toasts after the dialog has been dismissed.
        final Context context = getContext().getApplicationContext();
        new AccessModel().accuse(userid, type, trendid, reason, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(context, "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
                // The reply may come after the state is saved, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(int code, String message) {
                // The dialog stays open, so a tap on another row sends a new report.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
