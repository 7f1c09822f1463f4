/*
 * Screen from which a verified anchor invites a user to a talent video call. initView builds the
 * title bar and starts a pulsing animation on the big button. It then requests list data from the
 * server and shows the user's own avatar and name, with a placeholder count and income. The server
 * response replaces these with the real remaining count, income, description, talent video url and
 * the user info needed for a call. Tapping the big button runs startCall, which checks
 * verification, throttle, uploaded video and remaining count in that order before launching the
 * call.
 */
package com.mm.michat.call.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.SimulateCallVideoUtils;

import org.json.JSONObject;

import unnamed.ActionThrottle;
import unnamed.ActivityLauncher;
import unnamed.Analytics;
import unnamed.AppLog;
import unnamed.AccessModel;
import unnamed.BottomDialog;
import unnamed.ConfirmDialog3;
import unnamed.UserImageLoader;
import unnamed.JsonUtils;
import unnamed.PhotoPreviewLauncher;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.VideoCallLauncher;

// 用户接听的才艺视频通话(邀请用户观看的视频)
public class InviteCallVideoActivity extends MichatBaseActivity
{
    String TAG=InviteCallVideoActivity.class.getSimpleName();

    CircleImageView headImage;
    TextView nicknameText;
    TextView remainCountText;
    TextView tips1Text;
    TextView tips2Text;
    TextView tips3Text;
    ImageView smallVoiceBg;
    ImageView bigVoiceBg;
    /**
     * Null until parseLiveData reads a "data" key. The click handler depends on it and only shows
     * a toast while it is null.
     */
    private ReverseUserListInfoModel userListInfo = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.invite_video_call;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView()
    {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("视频呼叫邀请", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        headImage = (CircleImageView) findViewById(R.id.riv_headpho);
        nicknameText = (TextView) findViewById(R.id.txt_nickname);
        remainCountText = (TextView) findViewById(R.id.txt_remain_count);
        tips1Text = (TextView) findViewById(R.id.txt_tips1);
        tips2Text = (TextView) findViewById(R.id.txt_tips2);
        tips3Text = (TextView) findViewById(R.id.txt_tips3);

        smallVoiceBg = (ImageView) findViewById(R.id.img_voice_small_bj);
        bigVoiceBg = (ImageView) findViewById(R.id.img_voice_big_bj);
        // The animation starts before the request, so the button pulses while data is still
        // loading.
        startVoiceAnimation();

        // The request is asynchronous. Its response arrives after showUserInfo and showTips below
        // and overwrites their placeholder count and income.
        loadLiveList();

        showUserInfo();

        showTips();

        //点击事件
        bigVoiceBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // When the request failed or has not returned yet, tapping only shows a toast.
                if (userListInfo != null)
                    startCall(userListInfo);
                else
                    ToastUtil.showToast("获取数据失败");
            }
        });
    }

    void showUserInfo()
    {
        UserImageLoader.loadHeadImage(UserSession.getHeadUrl(), headImage);

        // Falls back to the user name when the nickname is empty.
        if (StringUtil.isEmpty(UserSession.getNickname()))
            nicknameText.setText(UserSession.getUserName());
        else
            nicknameText.setText(UserSession.getNickname());

        // A placeholder 0 stays until the server count arrives or onResume shows the stored count.
        showRemainCount(0);
    }

    void showTips()
    {
        String start = " * 每个主播可呼叫次数，会实时通过主播呼叫时长，进行次数调整； \n * 对于以下情况违规的主播，暂停使用此功能：";

        String desc = "诱导用户去微信骗钱、视频涉黄、违规留联系方式等";

        SpannableString textStr = new SpannableString(start + desc);
        // The span runs from the end of start to the end of the text, so only desc is coloured
        // orange.
        textStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), start.length(), textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips3Text.setText(textStr);

        String tip2 = "主播邀请用户呼叫的视频通话不足1分钟,主播主动挂断,则没有奖励;如果用户主动挂断,主播拿到奖励";
        tips2Text.setText(tip2);


        // Income starts as a placeholder 0. showIncome rebuilds the same sentence with the server
        // value.
        String tip1 = "主播主动邀请用户视频通话，每单主播收益" + "0元宝/每分钟";
        SpannableString textStr1 = new SpannableString(tip1);
        textStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#F15757")), "主播主动邀请用户视频通话，每单主播收益".length(), textStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips1Text.setText(textStr1);
    }

    void showIncome(int income)
    {
        String tip1 = "主播主动邀请用户视频通话，每单主播收益" + income + "元宝/每分钟";
        SpannableString textStr1 = new SpannableString(tip1);
        // The span start comes from a literal copy of the prefix, so both copies must stay
        // identical. For income 5, the coloured part is "5元宝/每分钟".
        textStr1.setSpan(new ForegroundColorSpan(Color.parseColor("#F15757")), "主播主动邀请用户视频通话，每单主播收益".length(), textStr1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips1Text.setText(textStr1);
    }

    void showDesc(String desc)
    {
        tips2Text.setText(desc);
    }



    //获取主播列表
    void loadLiveList()
    {
        // Parsing is skipped once the activity is finishing, so a closing screen is not updated. A
        // failure is only logged, which leaves userListInfo null and the placeholders shown.
        AccessModel.getInstance().getLiveListData(new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + response);

                if (!isFinishing())
                    parseLiveData(response);
            }

            @Override
            public void onFail(int errorCode, String message) {
                Log.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + message);
            }
        });

    }

    //解析主播列表
    void parseLiveData(final String data)
    {
        // Each key is optional and they are applied in this order. An exception stops the rest but
        // keeps what was already applied. For example, a non-integer "income" leaves the count
        // updated but desc, the video url and data unread.
        try
        {
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("call_num"))
            {
                // Stored in a shared static so that onResume can show it again and startCall can
                // check it.
                SimulateCallVideoUtils.remainCallCount = jsonObject.getInt("call_num");
                showRemainCount(SimulateCallVideoUtils.remainCallCount);
            }

            if (jsonObject.has("income"))
            {
                int income = jsonObject.getInt("income");
                showIncome(income);
            }

            if (jsonObject.has("desc"))
            {
                String desc = jsonObject.getString("desc");
                showDesc(desc);
            }

            if (jsonObject.has("talent_video_url"))
                talent_video_url = jsonObject.getString("talent_video_url");

            if (jsonObject.has("data"))
                userListInfo = JsonUtils.fromJson(jsonObject.getString("data"), ReverseUserListInfoModel.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * talent_video_url stays empty when the response lacks the key, which makes startCall show the
     * upload dialog.
     */
    String talent_video_url = "", pendingVideoUrl = "";

    @Override
    protected void initData()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.d("TokenListener", "页面onresume");
        // Shows whatever the shared static count holds each time the screen returns, for example
        // after a call started from here.
        showRemainCount(SimulateCallVideoUtils.remainCallCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopVoiceAnimation();
    }

    void showRemainCount(int count)
    {
        remainCountText.setVisibility(View.VISIBLE);

        String textStr = "今日剩余呼叫次数: " + count;
        SpannableString str = new SpannableString(textStr);
        // Only the digits after the prefix are coloured; for count 3, just "3" is orange.
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), "今日剩余呼叫次数: ".length(), textStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainCountText.setText(str);
    }

    //接听用户视频
    void startCall(ReverseUserListInfoModel info)
    {
        //判断主播是否认证
        if (!UserSession.getVerifyStatus().equals("1"))
        {
            showCertifyDialog();
            return;
        }

        if (ActionThrottle.isBlocked(this, ""))
            return;

        //判断视频是否已经上传
        if (StringUtil.isEmpty(talent_video_url))
        {
            showUploadDialog();
            return;
        }

        //判断次数是否用完
        if (SimulateCallVideoUtils.remainCallCount < 1)
        {
            showCallLimitDialog();
            return;
        }

        // The count is not decremented here; the shown value changes only when the shared static
        // is updated.
        VideoCallLauncher.start(this, info, talent_video_url);
        Analytics.getInstance().recordInviteCall();
    }

    //主播未认证
    void showCertifyDialog()
    {
        try
        {
            // Construction and show are wrapped together, so a failure prints a trace and no
            // dialog appears.
            new ConfirmDialog3(this, R.style.CustomDialog, "你还没有认证为主播、未上传才艺视频，暂不能使用此功能", new ConfirmDialog3.ConfirmListener()
                    {
                        @Override
                        public void onClick (Dialog dialog,boolean confirm)
                        {
                            // Confirm dismisses the dialog and opens anchor verification; cancel
                            // only dismisses it.
                            if (confirm) {
                                dialog.dismiss();
                                PhotoPreviewLauncher.toAnchorVerify(InviteCallVideoActivity.this);
                            }
                            else
                            {
                                dialog.dismiss();
                            }
                        }
                    }
            ).setNegativeButton("取消").setPositiveButton("去认证").setNegativeButtonColor("#9a9a9a").setPositiveButtonColor("#ffce21").show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //主播未上传视频
    void showUploadDialog()
    {
        try
        {
            new ConfirmDialog3(this, R.style.CustomDialog, "你还未上传才艺视频(或视频还未通过审核)，暂不能使用此功能", new ConfirmDialog3.ConfirmListener()
                    {
                        @Override
                        public void onClick (Dialog dialog,boolean confirm)
                        {
                            // Confirm dismisses the dialog and opens the talent video upload;
                            // cancel only dismisses it.
                            if (confirm) {
                                dialog.dismiss();
                                PhotoPreviewLauncher.toUploadTalentVideo(InviteCallVideoActivity.this);
                            }
                            else
                            {
                                dialog.dismiss();
                            }
                        }
                    }
            ).setNegativeButton("取消").setPositiveButton("去上传").setNegativeButtonColor("#9a9a9a").setPositiveButtonColor("#ffce21").show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //呼叫次数用完
    void showCallLimitDialog()
    {
        new BottomDialog(this, R.style.BottomDialogEx, "你当日呼叫次数已达上限；如果要增加呼叫次数，请提高你的平均通话时长", "", new BottomDialog.ClickListener()
                {
                    @Override
                    public void onClick (Dialog dialog, boolean confirm)
                    {
                        // The dialog has a single button, whose listener only dismisses the
                        // dialog.
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }
        ).setSingleButton(true).setConfirmText("我知道啦").setConfirmColor("#ff7a21").show();
    }


    //显示绑定手机号码对话框
    void showBindMobileHint()
    {
        CommonHintBean bean = new CommonHintBean();
        bean.hintTitle = "提示";
        bean.hintContent = "请绑定手机号码!";
        bean.positiveName = "去绑定";
        bean.positiveShortLink = "in://bindmobile?type=dialog";
        bean.negativeName = "暂不绑定";
        bean.negativeShortLink = "";
        bean.hintUrl = "";
        // The hint is launched with the application context, not this activity. It has an empty
        // negative link and an empty url.
        ActivityLauncher.showCommonHint(MiChatApplication.getInstance(), bean);
    }


    void startVoiceAnimation()
    {
        try
        {
            // If the resource is not a scale animation, the cast throws. The exception is printed
            // and the button does not pulse.
            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(this,
                    R.anim.anim_record_voice_memo);

            bigVoiceBg.startAnimation(animation);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    void stopVoiceAnimation()
    {
        try
        {
            // Called from onDestroy to stop the pulse that startVoiceAnimation began.
            bigVoiceBg.clearAnimation();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
