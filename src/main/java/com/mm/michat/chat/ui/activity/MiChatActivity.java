/*
 * Shows a chat with one user, sends text to them over IM, and holds a shared Launcher that places
 * video or voice calls. onCreate reads the user's header and builds the list, the sender for a C2C
 * conversation and the keyboard panels. It then marks the conversation read and registers on
 * EventBus. Incoming text from this user arrives through onChatMessage. Outgoing text goes through
 * sendText, which both the send key and QuickReplyDialog call. Launcher.launchChat has the server
 * check a call before it opens CallVideoActivity as the caller.
 */
package com.mm.michat.chat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.emoticons.MichatMoreGridView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.SimulateCallVideoUtils;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CallMessageParser;
import unnamed.ChatMessageHelper;
import unnamed.FunctionAdapter;
import unnamed.FunctionItem;
import unnamed.PageSetAdapter;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.callTipsBean;
import unnamed.chatMessageEvent;
import unnamed.chatSenderImpl;
import unnamed.giftConstants;
import unnamed.sendMessageHelper;
import unnamed.textMessageRequest;

/**
 * The chat screen with one user. unnamed.ChatLauncher opens it with the user's header under
 * "otheruserinfo". getLauncher() places a video or voice call to a user from any screen.
 */
public class MiChatActivity extends AppCompatActivity {

    /**
     * One Launcher with no fields, shared by every caller of getLauncher().
     */
    private static final Launcher LAUNCHER = new Launcher();

    public static Launcher getLauncher() {
        return LAUNCHER;
    }

    /** A call's longest time in seconds when the server gives none. */
    public static int defaultMaxCallTime = 3600;

    /** The chat keyboard's call buttons: calls userid as getLauncher().launchChat does. */
    public void startVideoCall(Context context, int type, String userid, String scene, String videoid) {
        // Delegates to the shared Launcher; only the context passed in is used, not this activity.
        LAUNCHER.launchChat(context, type, userid, scene, videoid);
    }

    /** The emoji of the keyboard's emoticon panel. */
    private static final String[] EMOJI = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘",
            "🥰", "😗", "🙂", "🤗", "🤩", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮",
            "🤐", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓", "😔", "😕",
            "🙃", "🤑", "😲", "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩",
            "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "💔", "🎉", "🎁"};

    /** The user the chat is with: the header that ChatLauncher passes under "otheruserinfo". */
    private OtherUserInfoReqParam userInfo;
    private QqEmoticonsKeyBoard keyboard;
    /**
     * Sends to userInfo.userid as a one-to-one (C2C) conversation. It is built in onCreate, before
     * the send key can be used.
     */
    private chatSenderImpl chatSender;
    /** The messages of this visit, oldest first, each after its sender's name. */
    private ArrayAdapter<String> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is required: the title, the sender and the event filter all read its userid
        // or nickname.
        userInfo = getIntent().getParcelableExtra("otheruserinfo");
        setContentView(R.layout.activity_michat);
        ((TextView) findViewById(R.id.tv_title)).setText(userInfo.nickname);
        // Each row is one "name: text" string laid out with item_chat_message.
        messages = new ArrayAdapter<>(this, R.layout.item_chat_message);
        ((ListView) findViewById(R.id.lv_chat)).setAdapter(messages);
        chatSender = new chatSenderImpl(userInfo.userid, TIMConversationType.C2C);
        keyboard = findViewById(R.id.kv_bar);
        // initKeyboard needs userInfo and keyboard already set, for the gift request and the
        // panels.
        initKeyboard();
        // Marks the user's conversation read on opening, with no callback.
        ChatMessageHelper.getInstance().markRead(userInfo.userid, null);
        // Registered last, once messages and userInfo exist, so onChatMessage always finds them
        // set.
        EventBus.getDefault().register(this);
    }

    /**
     * The keyboard's panels: the emoji (a tap types it), the gifts one can send this user, the
     * photo cells and the grid of more functions; the send key sends the typed text.
     */
    private void initKeyboard() {
        final EmoticonsEditText etChat = keyboard.getEtChat();
        PageSetAdapter emoticons = new PageSetAdapter();
        emoticons.add(new PageSetEntity("drawable://chat_emoji_set_icon", Arrays.asList(EMOJI), new PageSetEntity.OnEmoticonClickListener() {
            @Override
            public void onEmoticonClick(String emoticon) {
                // getSelectionStart is -1 when the field has no selection, so Math.max clamps the
                // insertion to position 0 instead of passing an index out of range.
                etChat.getText().insert(Math.max(0, etChat.getSelectionStart()), emoticon);
            }
        }));
        keyboard.setAdapter(emoticons);

        // The gift pager shows nothing until the request below returns.
        final SendGiftsViewPager gifts = new SendGiftsViewPager(this, getSupportFragmentManager());
        keyboard.addFuncView(QqEmoticonsKeyBoard.funcKeyGifts, gifts);
        // Asks for the chat gifts for this user. A failure only shows a toast and leaves the pager
        // empty.
        new sendMessageHelper().requestGifts("0", giftConstants.GIFT_TYPE_CHAT, userInfo.userid, new ResultCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                gifts.setGiftsData(info, userInfo.userid, giftConstants.GIFT_SCENE_CHAT);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(message);
            }
        });

        // Inflated with no parent, since the keyboard adds it as a panel itself.
        GridView imagePanel = (GridView) getLayoutInflater().inflate(R.layout.view_func_image, null);
        ArrayList<FunctionItem> photoCells = new ArrayList<>();
        photoCells.add(new FunctionItem(R.drawable.chat_icon_photo_plus, "照片"));
        photoCells.add(new FunctionItem(R.drawable.chat_icon_camera_plus, "拍照片"));
        imagePanel.setAdapter(new FunctionAdapter(this, photoCells));
        keyboard.addFuncView(QqEmoticonsKeyBoard.funcKeyImage, imagePanel);

        keyboard.addFuncView(QqEmoticonsKeyBoard.funcKeyPlugin, new MichatMoreGridView(this));

        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etChat.getText().toString();
                // Whitespace-only input is neither sent nor cleared. Non-blank text is sent as
                // typed, e.g. " hi " goes out with its spaces.
                if (!TextUtils.isEmpty(text.trim())) {
                    sendText(text);
                    // The field clears at once, not when IM confirms the send.
                    etChat.setText("");
                }
            }
        });
    }

    /** Sends text to the user over IM; it joins the list once IM took it, a failure is a toast. */
    public void sendText(final String text) {
        chatSender.sendMessage(new textMessageRequest(text, 0), new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                // Added under this user's own nickname only on success, so a failed message never
                // shows in the list.
                messages.add(UserSession.getNickname() + ": " + text);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /** A text from the user of this chat joins the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(chatMessageEvent event) {
        ChatMessage message = event.getChatMessage();
        // Drops messages from other senders, and any from this user that are not received text;
        // desc is the text shown.
        if (userInfo.userid.equals(message.getSender()) && message.getMessageType() == ChatMessage.MessageType.RECEIVE_TEXT) {
            messages.add(userInfo.nickname + ": " + message.getDesc());
        }
    }

    /** Where the keyboard's dialogs (quick replies) are shown. */
    public FragmentManager getDialogHost() {
        return getSupportFragmentManager();
    }

    /**
     * The chat's user header, as read in onCreate.
     */
    public OtherUserInfoReqParam getUserInfoParam() {
        return userInfo;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Places calls: opens the call screen as the caller. */
    public static class Launcher {

        /**
         * Calls userid: type 1000 is a video call, 1001 a voice call. The server first checks the
         * call (a refusal, such as too few coins, is shown as a toast); then the call screen opens
         * as the caller, with the callee's card and the longest time the call may last, and dials
         * through callManager. scene names the screen the call starts from ("userinfo") and
         * videoid the short video it starts from, or ""; the call screen takes neither yet.
         */
        public void launchChat(final Context context, final int type, final String userid, String scene, String videoid) {
            SimulateCallVideoUtils.getInstance().checkBeforeCall(context, type, userid, "", new SimulateCallVideoUtils.CheckCallback() {
                @Override
                public void onResult(String json) {
                    // parseCallTips may give null; tips is used only for the time limit, which
                    // then falls back to the default.
                    callTipsBean tips = CallMessageParser.parseCallTips(json);
                    // The callee goes under CallNumbers as a one-item list.
                    ArrayList<String> numbers = new ArrayList<>();
                    numbers.add(userid);
                    Intent intent = new Intent(context, CallVideoActivity.class);
                    intent.putExtra("HostId", UserSession.getUserid());
                    intent.putExtra("FriendID", userid);
                    intent.putStringArrayListExtra("CallNumbers", numbers);
                    // Any type other than 1000 dials audio, not only 1001.
                    intent.putExtra("CallType", type == 1000 ? ILVCallConstants.CALL_TYPE_VIDEO : ILVCallConstants.CALL_TYPE_AUDIO);
                    // isCall 1 marks this user as the caller, matching HostId set to this user
                    // above.
                    intent.putExtra("isCall", 1);
                    // The check's raw JSON is passed on unchanged under MakeUserInfo.
                    intent.putExtra("MakeUserInfo", json);
                    // Uses the server's limit when it is positive, else defaultMaxCallTime. E.g.
                    // null tips or a limit of 0 give 3600, and a limit of 600 gives 600.
                    intent.putExtra("maxCallTime", tips != null && tips.getMaxCallTime() > 0 ? tips.getMaxCallTime() : defaultMaxCallTime);
                    // A context that is not an activity, such as an application or a service, has
                    // no task, so the new activity needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void onFail(int errCode, String errMS) {
                    // A server refusal or error shows errMS, and no call screen opens.
                    ToastUtil.showToast(errMS);
                }
            });
        }
    }
}
