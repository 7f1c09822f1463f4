/*
 * Lets the user write feedback with an optional contact and send it through
 * AccessModel.submitFeedback. Input filters cap the content at 72 bytes and the contact at 20,
 * counting GB18030 bytes, not characters, and the content filter keeps the "n/72" counter current.
 * Watchers show the contact's clear icon only when it has text and switch the submit background by
 * whether the content is empty. Submit works the same from ll_submit and from the title bar's
 * right button: empty content only shows a toast, success toasts the returned text and closes,
 * failure stays open for a retry. Backing out with unsaved content asks for confirmation first.
 */
package com.mm.michat.personal.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.AccessModel;
import unnamed.ConfirmDialog;
import unnamed.ResultCallback;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class FeedbackActivity extends MichatBaseActivity {
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.et_contact)
    public EditText etContact;
    @BindView(R.id.ll_submit)
    public LinearLayout ll_submit;
    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;

    /**
     * Both are read fresh from the edit texts before each submit or back press.
     */
    String contactText = "";
    String contentText = "";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback_k2;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
            //状态栏相关
            titleBar.setStatusBarEnabled(this);
            titleBar.setStatusBarResource(this, R.drawable.tpv_setting);//状态栏背景
            titleBar.setBackgroundResource(R.drawable.tpv_setting);
            titleBar.setLeftImage(R.drawable.icon_back_black);
            titleBar.setCenterText("意见反馈",R.color.TextColorPrimary3);
            titleBar.setTitleBarCall(this);
            // The counter starts from the byte length of any text already in the box, so it
            // matches what the filter will count.
            int length=0;
            try {
                length = etContent.getText().toString().getBytes("GB18030").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        tvMaxLength.setText(length + "/72");
        //长度限制
            etContent.setFilters(new InputFilter[]{contentFilter});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing resets the content colour to black.
                etContent.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied box always shows a 0/72 counter, whatever the filter last wrote.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    tvMaxLength.setText("0/72");
                }
            }
        });
            etContact.setFilters(new InputFilter[]{contactFilter});
        //清除
       clearNumberImageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   etContact.setText("");
               }
           }
        );
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while the contact field holds text.
                if(TextUtils.isEmpty(etContact.getText())){
                    clearNumberImageView.setVisibility(View.GONE);
                }else{
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etContact.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A second watcher on the same field: the submit background is bg_submit_true only while
        // content is non-empty.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                    ll_submit.setBackgroundResource(R.drawable.bg_submit_true);
                } else {
                    ll_submit.setBackgroundResource(R.drawable.bg_submit_false);
                }

            }
        });
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentText = etContent.getText().toString();
                contactText = etContact.getText().toString();
                // Only the content is required; an empty contact is sent as an empty string.
                if (StringUtil.isEmpty(contentText)) {
                    ToastUtil.showToast(FeedbackActivity.this, "请输入意见或建议");
                } else {
                        AccessModel accessModel = new AccessModel();
                        accessModel.submitFeedback(contactText, contentText, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String title) {
                                // On success the server-returned text is shown and the screen
                                // closes; on failure it stays open with the typed text kept.
                                ToastUtil.showToast(FeedbackActivity.this, title);
                                finish();
                            }
                            @Override
                            public void onFail(int error, String message) {
                                ToastUtil.showToast(FeedbackActivity.this, "提交失败,请稍后再试");
                            }
                        });
                }
            }
        });
    }

    /**
     * Measures the text as it would be after the edit (the replaced range taken out, the inserted
     * text put in) and rejects the input if that exceeds 72 bytes. With 70 bytes present, "好"
     * (2 bytes) makes 72 and is accepted, but any further character is rejected. Pasted text over
     * the limit is dropped whole rather than cut short.
     */
    InputFilter contentFilter=
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    CharSequence tempCS = "";
                    try {
                        int s = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                        if (s > 72) {
                            tempCS = "";
                        } else {
                            tempCS = source;
                            tvMaxLength.setText(s + "/" + "72");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Returning "" rejects the whole insertion; returning source keeps it as
                    // typed.
                    return tempCS;
                }
            };

    /**
     * Same whole-text byte measure as contentFilter, but the limit is 20 bytes and no counter is
     * updated: 20 ASCII digits fit, while a 21st byte is rejected.
     */
    InputFilter contactFilter=
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    CharSequence tempCS = "";
                    try {
                        int s = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length())).getBytes("GB18030").length;
                        if (s > 20) {
                            tempCS = "";
                        } else {
                            tempCS = source;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return tempCS;
                }
            };


    /**
     * With empty content the back button closes at once; otherwise a confirm dialog appears, and
     * only its positive button closes the screen.
     */
    @Override
    public void left_1_click(boolean isActive) {
        contentText = etContent.getText().toString();
        contactText = etContact.getText().toString();
        if (StringUtil.isEmpty(contentText)) {
            finish();
        }else{
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(FeedbackActivity.this);
            builder.setMessage("确认退出本次编辑？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // The negative button runs no code of its own, so the activity stays open with its
            // text.
            builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {

                }
            });
            builder.show();
        }
    }

    /**
     * The same empty check and submitFeedback call as the ll_submit click handler, reached from
     * the title bar's right button.
     */
    @Override
    public void right_1_click(){
        contentText = etContent.getText().toString();
        contactText = etContact.getText().toString();
        if (StringUtil.isEmpty(contentText)) {
            ToastUtil.showToast(FeedbackActivity.this, "请输入意见或建议");
        } else {
            AccessModel accessModel = new AccessModel();
            accessModel.submitFeedback(contactText, contentText, new ResultCallback<String>() {
                @Override
                public void onSuccess(String title) {
                    ToastUtil.showToast(FeedbackActivity.this, title);
                    finish();
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showToast(FeedbackActivity.this, "提交失败,请稍后再试");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields for this activity.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarLight(this, true);
    }
}
