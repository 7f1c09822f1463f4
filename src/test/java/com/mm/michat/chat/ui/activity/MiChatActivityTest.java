/*
 * Exercises the chat screen reached the way the app reaches it: from home to a profile through
 * ActivityLauncher, then through the profile's chat button to MiChatActivity, built from the
 * intent that button started. openFromProfile stores the chat screen and its keyboard in fields
 * for the tests. click advances the main looper by 1200 ms so posted work and click debounces run;
 * settle also waits for server replies before and after that. Sent text is read back from
 * TIMManager's sent list, and find walks a view tree for a TextView whose whole text matches.
 */
package com.mm.michat.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import unnamed.ActionThrottle;
import unnamed.ActivityLauncher;
import unnamed.CallSessionUtils;
import unnamed.PrefStore;
import unnamed.UserSession;

/** The chat screen as the profile opens it, with its keyboard, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiChatActivityTest extends BackendTest {

    private MiChatActivity chat;
    private QqEmoticonsKeyBoard keyboard;

    /**
     * The first wait lets pending replies arrive, idling runs the callbacks they posted, and the
     * second wait catches requests those callbacks made in turn.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        waitForReplies();
    }

    /** Opens user peer's profile from home, then its chat button. */
    private void openFromProfile(String peer) {
        // The call session is logged in as the app's current user, so the call buttons act for the
        // same user as the chat.
        CallSessionUtils.login(UserSession.getUserid());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityLauncher.openUserInfo(home, peer);
        OtherUserInfoActivityK2 profile = Robolectric.buildActivity(OtherUserInfoActivityK2.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The profile must have loaded from the server before its chat button is tapped.
        settle();
        profile.findViewById(R.id.ll_chat).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        chat = Robolectric.buildActivity(MiChatActivity.class, intent).setup().get();
        keyboard = chat.findViewById(R.id.kv_bar);
        settle();
    }

    private void click(int id) {
        chat.findViewById(id).performClick();
        // Unlike settle, this does not wait for server replies; tests that need a reply call
        // settle afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    private String lastSent() {
        List<TIMMessage> sent = TIMManager.getInstance().getSentMessages();
        // Text of the first element of the newest sent message; throws if nothing was sent or the
        // element is not a TIMTextElem.
        return ((TIMTextElem) sent.get(sent.size() - 1).getElement(0)).getText();
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose entire text equals
     * text, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void chatFromTheProfileSendsWhatIsTyped() {
        openFromProfile("100002");
        assertEquals("小雨", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        keyboard.getEtChat().setText("你好");
        // Once text is typed the send button shows and the plus button hides; they share the same
        // spot.
        assertEquals(View.VISIBLE, keyboard.getBtnSend().getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.btn_plus).getVisibility());
        click(R.id.btn_send);
        assertEquals("你好", lastSent());
        // The first message sent went to the conversation with the peer whose profile opened the
        // chat.
        assertEquals("100002", TIMManager.getInstance().getSentMessages().get(0).getConversation().getPeer());
        ListView list = chat.findViewById(R.id.lv_chat);
        // The list item joins the sender's name and the text, and the input is emptied after
        // sending.
        assertEquals("阿杰: 你好", list.getAdapter().getItem(0));
        assertEquals("", keyboard.getEtChat().getText().toString());
    }

    @Test
    public void theCompactKeyboardAlwaysShowsSendAndVoiceTogglesHoldToTalk() {
        // The static flag is set only while the screen is built and is reset in finally, so it
        // cannot leak into other tests; the asserts below therefore check the style the keyboard
        // took when it was built.
        ActionThrottle.compactStyle = true;
        try {
            openFromProfile("100002");
        } finally {
            ActionThrottle.compactStyle = false;
        }
        assertEquals(View.VISIBLE, keyboard.getBtnSend().getVisibility());
        // The first voice tap swaps the text input and send button for hold-to-talk; the second
        // tap swaps them back.
        click(R.id.btn_voice);
        assertEquals(View.GONE, keyboard.getEtChat().getVisibility());
        assertEquals(View.VISIBLE, keyboard.getBtnTalk().getVisibility());
        assertEquals(View.GONE, keyboard.getBtnSend().getVisibility());
        click(R.id.btn_voice);
        assertEquals(View.VISIBLE, keyboard.getEtChat().getVisibility());
        assertEquals(View.GONE, keyboard.getBtnTalk().getVisibility());
    }

    @Test
    public void eachPanelKeyShowsItsPanel() {
        openFromProfile("100002");
        View panels = chat.findViewById(R.id.ly_kvml);
        click(R.id.btn_emoticon);
        assertEquals(QqEmoticonsKeyBoard.funcKeyEmoticon, keyboard.lyKvml.getCurrentFuncKey());
        AdapterView<?> emoji = (AdapterView<?>) ((ViewGroup) keyboard.getEmoticonsFuncView()).getChildAt(0);
        // Position 2 of the emoji grid is inserted into the empty input, so the input holds just
        // that emoji.
        emoji.performItemClick(null, 2, 2);
        assertEquals("😂", keyboard.getEtChat().getText().toString());
        click(R.id.btn_sendgifts);
        assertEquals(QqEmoticonsKeyBoard.funcKeyGifts, keyboard.lyKvml.getCurrentFuncKey());
        // The gifts pager is the second child of the panel container, and it holds a single page.
        ViewPager gifts = (ViewPager) keyboard.lyKvml.getChildAt(1);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        assertEquals(1, gifts.getAdapter().getCount());
        click(R.id.btn_image);
        assertEquals(QqEmoticonsKeyBoard.funcKeyImage, keyboard.lyKvml.getCurrentFuncKey());
        click(R.id.btn_plus);
        assertEquals(QqEmoticonsKeyBoard.funcKeyPlugin, keyboard.lyKvml.getCurrentFuncKey());
        assertEquals(View.VISIBLE, panels.getVisibility());
        // Back closes the panel first.
        assertTrue(keyboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, panels.getVisibility());
    }

    @Test
    public void aQuickReplyIsSent() {
        openFromProfile("100002");
        click(R.id.btn_quickreply);
        settle();
        // The quick-reply sheet is a DialogFragment found by its tag, and its list is read from
        // the sheet's dialog.
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("QuickReplyDialog");
        ListView replies = sheet.getDialog().findViewById(R.id.lv_quickreply);
        // Tapping the second reply sends it right away, with no further confirmation.
        replies.performItemClick(null, 1, 1);
        settle();
        assertEquals("在忙吗？", lastSent());
    }

    @Test
    public void aWomanIsToldFirstUnlessSheSaidNotAgain() {
        // Logged in as 100002 calling 100006, the video tap first shows a hint dialog that has a
        // do-not-remind checkbox.
        login("100002");
        openFromProfile("100006");
        click(R.id.btn_call_video);
        View hint = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) find(hint, "下次不在提醒!")).setChecked(true);
        find(hint, "我知道了").performClick();
        settle();
        // Ticking the box and confirming stores ladycallhintswitch as true, and the video call
        // then starts with CallType 2.
        assertTrue(new PrefStore(PrefStore.PREF_NAME).getBoolean("ladycallhintswitch", false));
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(CallVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(2, call.getIntExtra("CallType", 0));

        // Clearing the recorded dialogs means any dialog from the audio tap would show as latest;
        // none does, because the saved preference skips the hint, and the call starts with
        // CallType 1.
        ShadowDialog.reset();
        click(R.id.btn_call_audio);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, shadowOf(chat).getNextStartedActivity().getIntExtra("CallType", 0));
    }
}
