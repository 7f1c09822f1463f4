/*
 * Chat input bar that switches between typed text and hold-to-talk voice input, and hosts bottom
 * panels inside a FuncLayout, each keyed by an int constant. The constructor picks a layout by
 * compact style, binds views, then wires the emoticon view, indicator and toolbar to call back
 * into the listener interfaces implemented here. Panel buttons toggle a panel, size it and restore
 * text mode, while reset hides the soft keyboard and every panel. Back handling shares the
 * skipBackKey flag, and call buttons pass a throttle check and an optional hint dialog before the
 * hosting MiChatActivity starts the call.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.dialog.QuickReplyDialog;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.AutoHeightLayout;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;

import unnamed.PageSetAdapter;
import unnamed.KeyboardUtil;
import unnamed.MessageDialog;
import unnamed.UserSession;
import unnamed.ActionThrottle;
import unnamed.DisplayUtil;
import unnamed.PrefStore;
import unnamed.Analytics;

/**
 * 仿QQ键盘界面
 */

public class QqEmoticonsKeyBoard extends AutoHeightLayout implements EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    protected LayoutInflater mInflater;

    @BindView(R.id.et_chat)
    public EmoticonsEditText etChat;

    @BindView(R.id.btn_voice)
    public Button btnVoice;

    @BindView(R.id.btn_quickreply)
    public ImageView btnQuickreply;

    @BindView(R.id.ll_allbottom)
    public LinearLayout llAllbottom;

    @BindView(R.id.btn_emoticon)
    public ImageView btnEmoticon;

    @BindView(R.id.btn_plus)
    public ImageView btnPlus;

    @BindView(R.id.btn_image)
    public ImageView btnImage;

    @BindView(R.id.btn_talk)
    public TextView btnTalk;

    @BindView(R.id.btn_send)
    public Button btnSend;

    @BindView(R.id.btn_sendgifts)
    public ImageView btn_sendgifts;

    @BindView(R.id.ly_kvml)
    public FuncLayout lyKvml;

    @BindView(R.id.btn_call_video)
    public ImageView btnCallVideo;

    @BindView(R.id.btn_call_audio)
    public ImageView btn_call_audio;

    /* 表情 */
    protected QqEmoticonsToolBarView mEmoticonsToolBarView;
    /* 第x屏/共n屏 */
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    /* 表情内容选择上方 */
    protected EmoticonsFuncView mEmoticonsFuncView;

    /**
     * Keys passed to lyKvml.addFuncView and toggleFuncView. In this class only funcKeyEmoticon
     * (initEmoticonViews) and funcKeyGifts (addGiftPanel) are registered; other panels arrive
     * through addFuncView.
     */
    public static final int funcKeyCamera = 1;
    public static final int funcKeyGifts = 2;
    public static final int funcKeyImage = 3;

    public static final int funcKeyEmoticon = 6;
    public static final int funcKeyPlugin = 7;

    /**
     * Set by onBackKeyClick after the edit text's back press already caused a reset.
     * dispatchKeyEvent then swallows the next KEYCODE_BACK it sees once and clears the flag.
     */
    protected boolean skipBackKey;
    /**
     * Remembers which layout the constructor inflated. The icon choices in showTextInput,
     * showVoiceInput and btn_sendgifts depend on it.
     */
    private boolean useCompactLayout;
    /**
     * Values are in dp. btn_emoticon and btn_plug convert them with dpToPx before applying them.
     */
    public final int emoticonPanelHeight= 256;
    public final int funcPanelHeight= 256;

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView;
        if (ActionThrottle.isCompactStyle()) {
            rootView = mInflater.inflate(R.layout.view_keyboard_qq_k2, this);
            useCompactLayout = true;
        } else {
            rootView = mInflater.inflate(R.layout.view_keyboard_qq, this);
            useCompactLayout = false;
        }

        // Must precede initView and initViews, because the @BindView fields stay null until bound
        // and both methods dereference them.
        ButterKnife.bind(this, rootView);

        initView();
        initViews();
    }

    protected void initView() {
        etChat.setOnBackKeyClickListener(this);
    }

    /**
     * 初始化各个组件
     */
    protected void initViews() {
        // 创建表情面板
        initEmoticonViews();
        // 初始化输入框
        initInputListeners();

        // The bottom bar is hidden only for mode "1"; "2" and any other value leave it visible.
        if(MiChatApplication.bottomBarMode.equals("1")){
            llAllbottom.setVisibility(GONE);
        }else if(MiChatApplication.bottomBarMode.equals("2")){
            llAllbottom.setVisibility(VISIBLE);
        }else{
            llAllbottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Inflates the same layout as the emoticon panel and registers it under funcKeyGifts, the key
     * that btn_sendgifts and showGiftsPanel toggle.
     */
    protected void addGiftPanel() {
        View view = createFuncView();
        lyKvml.addFuncView(funcKeyGifts, view);
    }
    protected View createFuncView() {
        return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
    }

    protected void initEmoticonViews() {
        // 创建表情面板
        View rootView = createEmoticonFuncView();
        // The panel is inflated without a parent. Its children view_epv, view_eiv and view_etv
        // become reachable through this view's findViewById only after it is attached to lyKvml
        // here.
        lyKvml.addFuncView(funcKeyEmoticon, rootView);
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (QqEmoticonsToolBarView) findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        // From here on, lyKvml reports panel switches to onFuncKeyChanged and height changes to
        // onFuncHeightChanged.
        lyKvml.setOnFuncChangeListener(this);
    }

    protected View createEmoticonFuncView() {
        return mInflater.inflate(R.layout.view_func_emoticon_qq, null);
    }


    /**
     * 初始化文本输入框
     */
    protected void initInputListeners() {

        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores focusability on a touch while the field is unfocused. Returning false
                // lets the edit text's normal touch handling still run.
                if (!etChat.isFocused()) {
                    etChat.setFocusable(true);
                    etChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // In the regular layout, send replaces plus while text is present. For example,
                // typing one character shows send, and clearing the field brings plus back.
                // Compact style is re-queried here rather than read from useCompactLayout, and in
                // that style both buttons are left untouched.
                if (!ActionThrottle.isCompactStyle()) {
                    if (!TextUtils.isEmpty(s)) {
                        btnSend.setVisibility(VISIBLE);
                        btnPlus.setVisibility(GONE);
                    } else {
                        btnSend.setVisibility(GONE);
                        btnPlus.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 设置表情内容适配器
     *
     * @param adapter
     */
    public void setAdapter(PageSetAdapter adapter) {
        // The toolbar gets one button per page set, in list order, before the function view
        // receives the adapter. A null adapter or null list adds no buttons, but the adapter is
        // still passed to the function view.
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSets();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addPageSet(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(adapter);
    }

    /**
     * 自定义功能按钮
     *
     * @param index
     * @param rootView
     */
    public void addFuncView(int index, View rootView) {
        lyKvml.addFuncView(index, rootView);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Steps run in order: the soft keyboard is hidden, then every panel, then the
        // onKeyboardReset hook runs.
        KeyboardUtil.hideKeyboard(getContext());
        lyKvml.hideAllFuncViews();
        onKeyboardReset();
    }

    /**
     * Empty hook called by reset and onFuncKeyChanged. Subclasses override it to react when the
     * input area collapses or switches panel.
     */
    public void onKeyboardReset(){
    }

    /**
     * 显示功能按钮  表情按钮切换
     */
    protected void showFuncLayout(int key) {
        // Leaves the open/close decision to lyKvml, passing the key, the current soft-keyboard
        // state from AutoHeightLayout, and etChat.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), etChat);
    }

    @Override
    public void onFuncKeyChanged(int key) {
        // Every key, including Integer.MIN_VALUE from onKeyboardHeightChanged, runs the reset hook
        // first.
        onKeyboardReset();
        switch (key) {
            case funcKeyEmoticon:
                break;
        }

    }

    /**
     * 弹出键盘调整布局方法
     *
     * @param height
     */
    protected void setFuncViewHeight(int height) {
        // Requires lyKvml's parent to be a LinearLayout, otherwise this cast throws. Calling
        // super.onKeyboardHeightChanged skips this class's override, so setting a panel height
        // neither forces lyKvml visible nor fires onFuncKeyChanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        params.gravity = Gravity.CENTER_VERTICAL;
        lyKvml.setLayoutParams(params);
        super.onKeyboardHeightChanged(height);
    }

    @Override
    public void onFuncHeightChanged(int height) {
        lyKvml.updateHeight(height);
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        super.onKeyboardHeightChanged(height);
        // A soft-keyboard height change shows lyKvml, then reports Integer.MIN_VALUE, which
        // matches none of the panel keys.
        lyKvml.setVisibility(true);
        onFuncKeyChanged(Integer.MIN_VALUE);
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // If only the soft keyboard was up, its disappearance collapses everything through reset.
        // Otherwise the open panel's key is reported instead.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncKeyChanged(lyKvml.getCurrentFuncKey());
        }
    }

    public void setFuncLayoutListener(FuncLayout.OnFuncKeyBoardListener listener) {
        lyKvml.addOnKeyBoardListener(listener);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void onIndicatorUpdate(int current, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.updateIndicator(current, pageSetEntity);
    }

    @Override
    public void onIndicatorPageChange(int position, int current, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.changeIndicatorPage(position, current, pageSetEntity);
    }

    @Override
    public void onPageSetClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        // Acts only while the panel area is shown. The flag makes dispatchKeyEvent consume the
        // following back event instead of resetting again or passing it on.
        if (lyKvml.isShown()) {
            skipBackKey = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean res;
        // Back is consumed while skipBackKey is pending or a panel is shown; otherwise, and for
        // every other key, default dispatch runs. The key action is not checked, so down and up
        // events each take this path.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (skipBackKey) {
                    skipBackKey = false;
                    res = true;
                } else if (lyKvml.isShown()) {
                    reset();
                    res = true;
                } else {
                    res = super.dispatchKeyEvent(event);
                }
                break;
            default:
                res = super.dispatchKeyEvent(event);
        }
        return res;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return mEmoticonsIndicatorView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    public void setBtnTalkOnTouchListener(View.OnTouchListener listener) {
        btnTalk.setOnTouchListener(listener);
    }

    /**
     * 获取talk按钮
     */
    public TextView getBtnTalk() {
        return btnTalk;
    }

    @OnClick(R.id.btn_voice)
    public void btn_voice() {

        // Uses etChat's visibility as the mode. If visible, the bar is in text mode, so panels
        // collapse and voice mode starts; otherwise the soft keyboard opens and text mode returns.
        if (etChat.getVisibility() == VISIBLE) {
            reset();
            showVoiceInput();
        } else {
            KeyboardUtil.showKeyboard(etChat);
            showTextInput();
        }

    }

    private void showTextInput() {
        if (useCompactLayout) {
            btnVoice.setBackgroundResource(R.drawable.chat_icon_voice);
        } else {
            btnVoice.setBackgroundResource(R.drawable.chat_voice_icon);
        }
        etChat.setVisibility(VISIBLE);
        btnTalk.setVisibility(GONE);

        // The compact layout always shows send. The regular layout mirrors the afterTextChanged
        // rule, so returning from voice shows send only if text remains in the field.
        if (!useCompactLayout) {
            if (!TextUtils.isEmpty(etChat.getText())) {
                btnSend.setVisibility(VISIBLE);
                btnPlus.setVisibility(GONE);
            } else {
                btnSend.setVisibility(GONE);
                btnPlus.setVisibility(VISIBLE);
            }
        } else {
            btnSend.setVisibility(VISIBLE);
        }
    }

    private void showVoiceInput() {
        if (useCompactLayout) {
            btnVoice.setBackgroundResource(R.drawable.chat_icon_input);
        } else {
            btnVoice.setBackgroundResource(R.drawable.chat_keyboard_icon);
        }
        // Voice mode always shows plus and hides send, whatever text is left in the hidden field.
        btnTalk.setVisibility(VISIBLE);
        etChat.setVisibility(GONE);
        btnSend.setVisibility(GONE);
        btnPlus.setVisibility(VISIBLE);
    }

    @OnClick(R.id.btn_sendgifts)
    public void btn_sendgifts() {
        Analytics.getInstance().trackEvent("show_gift_menu");
        // Only the regular layout switches the gift icon to its pressed state. The image icon
        // returns to unpressed in both layouts.
        if (!useCompactLayout) {
            btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_p);
        }
        btnImage.setImageResource(R.drawable.chat_sendpic_icon_n);
        showFuncLayout(funcKeyGifts);
        // Integer math: screen width minus 36 dp, divided by 4 with truncation, times 3, plus 70
        // dp. At 1080 px and 3 px per dp: (1080 − 108) / 4 = 243, × 3 = 729, + 210 = 939. That
        // result goes through clampHeight and then dpToPx before it becomes the panel height.
        int futureHeight = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dpToPx(mContext, 36)) / 4 * 3 + DisplayUtil.dpToPx(mContext, 70);
        setFuncViewHeight(DisplayUtil.dpToPx(getContext(), DisplayUtil.clampHeight(mContext, futureHeight)));
        showTextInput();
    }

    @OnClick(R.id.btn_image)
    public void btn_image() {
        btnImage.setImageResource(R.drawable.chat_sendpic_icon_p);
        if (!useCompactLayout) {
            btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_n);
        }
        showFuncLayout(funcKeyImage);
        // The image panel uses a fixed 90 dp height.
        setFuncViewHeight(DisplayUtil.dpToPx(getContext(), 90));
        showTextInput();
    }

    @OnClick(R.id.btn_emoticon)
    public void btn_emoticon() {
        showFuncLayout(funcKeyEmoticon);
        setFuncViewHeight(DisplayUtil.dpToPx(getContext(), emoticonPanelHeight));
        showTextInput();
    }

    @OnClick(R.id.btn_plus)
    public void btn_plug() {
        showFuncLayout(funcKeyPlugin);
        setFuncViewHeight(DisplayUtil.dpToPx(getContext(), funcPanelHeight));
        showTextInput();
    }

    @OnClick(R.id.btn_quickreply)
    public void btnQuickreply() {

        // Requires the keyboard's context to be a MiChatActivity; any other host makes this cast
        // throw ClassCastException.
        MiChatActivity activity = (MiChatActivity) getContext();
        new QuickReplyDialog().showDialog(activity.getDialogHost());
    }
    @OnClick(R.id.btn_call_video)
    public void btn_camera() {
        // A blocked "makevideo" action returns before any dialog or call.
        if (ActionThrottle.isBlocked(getContext(), "makevideo")) {
            return;
        }
        // When the session sex value is "2" and the ladycallhintswitch preference is still false,
        // a non-cancelable dialog appears. Only its confirm button starts the call; cancel does
        // nothing. In every other case the video call starts directly.
        if (UserSession.getUserSex().equals("2")) {
            PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
            if (!ps.getBoolean("ladycallhintswitch", false)) {
                MessageDialog mMessageDialog = new MessageDialog(getContext());
                mMessageDialog.setConfirmButton("我知道了", new MessageDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        startCall(1000);
                    }
                });
                mMessageDialog.setCancelButton("取消", new MessageDialog.CancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                mMessageDialog.setRemindCheckBox("下次不在提醒!", new MessageDialog.CheckListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {

                    }
                });
                // The dialog receives the same preference key that is read above to decide whether
                // it appears.
                mMessageDialog.setRemindKey("ladycallhintswitch");
                mMessageDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
            } else {
                startCall(1000);
            }
        } else {
            startCall(1000);
        }
    }
    // 1000: video call, 1001: audio call
    private void startCall(int videoType) {
        // Values other than 1000 and 1001 start nothing. Both branches read the peer's userid from
        // the hosting MiChatActivity, so the same cast precondition as btnQuickreply applies.
        if (videoType == 1001) {
            MiChatActivity activity = (MiChatActivity) getContext();
            OtherUserInfoReqParam userInfo = activity.getUserInfoParam();
            activity.startVideoCall(getContext(), 1001, userInfo.userid, "message", "");

        } else if (videoType == 1000) {
            MiChatActivity activity = (MiChatActivity) getContext();
            OtherUserInfoReqParam userInfo = activity.getUserInfoParam();
            activity.startVideoCall(getContext(), 1000, userInfo.userid, "message", "");
        }
    }

    @OnClick(R.id.btn_call_audio)
    public void btn_call_audio() {
        // Same flow as btn_camera, but with the "makeaudio" throttle key and call type 1001. The
        // hint dialog shares the ladycallhintswitch preference with the video path.
        if (ActionThrottle.isBlocked(getContext(), "makeaudio")) {
            return;
        }
        if (UserSession.getUserSex().equals("2")) {
            PrefStore ps = new PrefStore(PrefStore.PREF_NAME);
            if (!ps.getBoolean("ladycallhintswitch", false)) {
                MessageDialog mMessageDialog = new MessageDialog(getContext());
                mMessageDialog.setConfirmButton("我知道了", new MessageDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                       startCall(1001);
                    }
                });
                mMessageDialog.setCancelButton("取消", new MessageDialog.CancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                mMessageDialog.setRemindCheckBox("下次不在提醒!", new MessageDialog.CheckListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {

                    }
                });
                mMessageDialog.setRemindKey("ladycallhintswitch");
                mMessageDialog.setMessage("主动向男神拨打通话,不会获得元宝收益!");
                mMessageDialog.setCancelable(false);
                mMessageDialog.show();
            } else {
                startCall(1001);
            }
        } else {
            startCall(1001);
        }
    }

    public Button getBtnSend(){
        return btnSend;
    }
    public void showGiftsPanel() {
        // Programmatic counterpart of btn_sendgifts. It sends no analytics event and sets the gift
        // icon to pressed in both layouts.
        btn_sendgifts.setImageResource(R.drawable.chat_sendgifts_icon_p);
        btnImage.setImageResource(R.drawable.chat_sendpic_icon_n);
        showFuncLayout(funcKeyGifts);
        int futureHeight = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dpToPx(mContext, 36)) / 4 * 3 + DisplayUtil.dpToPx(mContext, 70);
        setFuncViewHeight(DisplayUtil.dpToPx(getContext(), DisplayUtil.clampHeight(mContext, futureHeight)));
        showTextInput();
    }
}
