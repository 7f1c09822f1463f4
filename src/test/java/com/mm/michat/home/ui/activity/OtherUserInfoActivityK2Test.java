/*
 * Tests another user's profile screen and the screens it leads to: honors, received gifts and the
 * dialog that ends a relation. Every activity is built through start, which records its controller
 * in opened so close can destroy any still alive, and settles so server replies are bound before
 * the test reads views. Started intents are taken through next, which consumes them from the
 * application's shadow in the order they were started. Dialogs and menu entries are found by exact
 * text in the latest dialog's decor view, and the server's effect is checked through
 * server.store().
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.*;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;
import com.mm.michat.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.*;

/**
 * Another user's profile with its tabs, honors and gifts, opened the way the app opens them
 * (ActivityLauncher from a list), against the stand-in server; user 100001 is looking.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityK2Test extends BackendTest {

    /**
     * A bare activity that plays the list the app opens profiles and gift pages from.
     */
    private Activity list;
    private OtherUserInfoActivityK2 profile;
    /**
     * Every controller built by start, destroyed in close unless the test already finished it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void openList() {
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void close() {
        // Also lets ButterKnife's click debounce (a posted runnable) re-enable clicks.
        shadowOf(Looper.getMainLooper()).idle();
        // Skips screens that were already destroyed, for example after a recreate or a back tap.
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Settles after setup so data requested while the screen was created is already shown when
        // start returns.
        settle();
        return controller.get();
    }

    private void open(String userid) {
        ActivityLauncher.openUserInfo(list, userid);
        profile = start(OtherUserInfoActivityK2.class, next());
    }

    private static Intent next() {
        // Read from the application so starts made from any activity or context are seen; returns
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitForReplies();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so only views whose entire
        // text equals text are kept; each match is cast to TextView.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (text.equals(((TextView) v).getText().toString())) return v;
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean shows(String text) {
        return find(profile.getWindow().getDecorView(), text) != null;
    }

    /** Taps entries one after another: the first in the more menu, the next in the dialog it opens. */
    private void menu(String... entries) {
        // Each call opens the more menu again; every entry is looked up in the dialog shown last
        // and the test settles after each tap, so an entry's own confirmation dialog is the latest
        // by the next step.
        profile.ivMore.performClick();
        for (String entry : entries) {
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).performClick();
            settle();
        }
    }

    private boolean showsDialog(Class<?> type) {
        // Depends on each dialog being added under a tag equal to its class's simple name.
        return profile.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private <T> T page(int index, Class<T> type) {
        // Moves the pager, settles, then returns the first attached fragment of that type, or null
        // if there is none.
        profile.viewPager.setCurrentItem(index);
        settle();
        for (Object f : profile.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static int count(RecyclerView list) {
        // Uses the adapter's own count instead of RecyclerView's item count.
        return ((BaseRecyclerAdapter) list.getAdapter()).getCount();
    }

    @Test
    public void opensFilledFromTheServerWithItsFourTabs() {
        open("100002");
        assertEquals("小雨", profile.tv_name.getText().toString());
        assertEquals("ID:8100002", profile.rbID.getText().toString());
        assertEquals("已认证", profile.rbLadyverify.getText().toString());
        assertEquals("92%", profile.tv_connect_rate.getText().toString());
        assertEquals("30 金币/分钟", profile.tv_video_price.getText().toString());
        assertEquals(",亲密度：“520”", profile.tvFriend.getText().toString());
        // The tab titles carry their counts: 3 trends and 4 photos for this user.
        assertTrue(shows("资料") && shows("动态 3") && shows("相册 4") && shows("视频"));
        // The info tab, built after the header's event, shows the header too; the trends tab its cards.
        assertTrue(shows("爱唱歌的南方姑娘，晚上八点后常在线~") && shows("新学的舞，给个赞吧"));
    }

    @Test
    public void aMansHeaderShowsWealthAndNoPrices() {
        open("100006");
        assertEquals("土豪值:", profile.tv_connect_text.getText().toString());
        assertEquals(View.GONE, profile.ll_video_price.getVisibility());
        assertEquals(View.GONE, profile.rbLadyverify.getVisibility());
    }

    @Test
    public void reviewModeHidesTheVideoCall() {
        // The flag is static and is restored in finally, so review mode cannot leak into later
        // tests.
        MiChatApplication.isappcheck = "1";
        try {
            open("100002");
            assertEquals(View.GONE, profile.ll_video.getVisibility());
        } finally {
            MiChatApplication.isappcheck = "0";
        }
    }

    @Test
    public void aFailedLoadSaysWhy() {
        // An unknown user id gets the server's error as the toast.
        open("999999");
        assertEquals("用户不存在", toast());
        // Nothing listens on port 1, so the next load fails at the network; showedToast matches
        // any toast shown, not only the latest.
        MiChatApplication.HOST = "http://127.0.0.1:1/";
        open("100003");
        assertTrue(ShadowToast.showedToast("网络连接失败，请检查你的网络~"));
    }

    @Test
    public void aSearchedUsersChatKnowsTheUser() {
        final OtherUserInfoReqParam[] found = new OtherUserInfoReqParam[1];
        OtherUserInfoReqParam byNumber = new OtherUserInfoReqParam();
        byNumber.usernum = "8100003";
        // Looks the user up by number through AccessModel; after waitForReplies found[0] holds the
        // result, or stays null if the call failed.
        new AccessModel().getOtherUserInfo(byNumber, new ResultCallback<OtherUserInfoReqParam>() {
            public void onSuccess(OtherUserInfoReqParam data) { found[0] = data; }
            public void onFail(int code, String message) { }
        });
        waitForReplies();
        ActivityLauncher.openOtherUserInfo("search", list, found[0]);
        profile = start(OtherUserInfoActivityK2.class, next());
        assertEquals("糖糖", profile.tv_name.getText().toString());
        profile.ll_chat.performClick();
        Intent chat = next();
        assertEquals(MiChatActivity.class.getName(), screen(chat));
        // The chat intent carries the parcelable user with both id and nickname filled from the
        // search result.
        assertEquals("100003", ((OtherUserInfoReqParam) chat.getParcelableExtra("otheruserinfo")).userid);
        assertEquals("糖糖", ((OtherUserInfoReqParam) chat.getParcelableExtra("otheruserinfo")).nickname);
    }

    @Test
    public void followThenUnfollow() {
        open("100003");
        profile.llFollow.performClick();
        settle();
        assertEquals("关注成功", toast());
        assertTrue(server.store().isFollowing("100001", "100003"));
        // Unfollowing goes through the more menu, after which the follow button shows again.
        menu("取消关注");
        assertFalse(server.store().isFollowing("100001", "100003"));
        assertEquals(View.VISIBLE, profile.llFollow.getVisibility());
    }

    @Test
    public void blockThenUnblock() {
        open("100003");
        // Blocking asks for confirmation, which is the second entry tapped.
        menu("拉入黑名单", "确认");
        assertEquals("拉黑成功~", toast());
        assertTrue(server.store().isBlocked("100001", "100003"));
        menu("取消黑名单");
        assertFalse(server.store().isBlocked("100001", "100003"));
    }

    @Test
    public void theSystemUsersMenuJudgesTheVerification() {
        // Marks the session as a system user in the michat_session preferences before the profile
        // opens, so the more menu adds the verification-rejection entry.
        RuntimeEnvironment.getApplication().getSharedPreferences("michat_session", Context.MODE_PRIVATE)
                .edit().putBoolean("systemuser", true).commit();
        open("100002");
        profile.ivMore.performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "认证打回"));
    }

    @Test
    public void theMoreMenuRemarksReportsAndShares() {
        open("100002");
        menu("设置备注及标签");
        assertTrue(showsDialog(SetMemoNameDialog.class));
        menu("举报");
        // The report screen is started with the profile's userid.
        assertEquals("100002", next().getStringExtra("userid"));
        menu("分享");
        assertTrue(showsDialog(ShareBottomDialog.class));
    }

    @Test
    public void sayHelloOpensTheGreeting() {
        open("100002");
        profile.btvSayhellow.performClick();
        settle();
        assertTrue(showsDialog(SayHellowDialog.class));
    }

    @Test
    public void aCoverOpensThePhotoViewer() {
        open("100002");
        profile.headbanner.findViewById(R.id.cover).performClick();
        assertEquals(HeadPhoPreviewActivity.class.getName(), screen(next()));
    }

    @Test
    public void theVoiceIntroPlaysAndASecondTapStopsIt() {
        // Registers a 60000 ms clip with no preparation delay for this user's sound file, so
        // ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.SOUND_DIR + "100002.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        open("100002");
        profile.ivMemosound.performClick();
        settle();
        assertTrue(profile.isMemoPlaying);
        // The second tap stops playback at once, with no settling needed.
        profile.ivMemosound.performClick();
        assertFalse(profile.isMemoPlaying);
    }

    @Test
    public void backCloses() {
        open("100002");
        profile.ivBack.performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void theVideoAndVoiceButtonsCallTheUser() {
        open("100002");
        profile.ll_video.performClick();
        settle();
        // The video button starts a call screen carrying the user's id as FriendID.
        assertEquals("100002", next().getStringExtra("FriendID"));
        profile.ll_phone.performClick();
        settle();
        assertEquals(CallVideoActivity.class.getName(), screen(next()));
    }

    @Test
    public void aCallWithoutEnoughCoinsSaysSoAndOpensTheRecharge() {
        // 100007 lacks the coins for a video call, so the tap shows a toast and opens the recharge
        // screen.
        login("100007");
        open("100002");
        profile.ll_video.performClick();
        settle();
        assertEquals("金币余额不足", toast());
        assertEquals("com.mm.michat.personal.ui.activity.PayMoneyActivityK2", screen(next()));
    }

    @Test
    public void aPickedPhotoIsUploaded() throws Exception {
        open("100002");
        LocalMedia media = new LocalMedia();
        media.setPath(File.createTempFile("pick", ".jpg").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Feeds the picker's result straight into onActivityResult with code 108 and one temporary
        // file; after the upload 100001 holds 3 photos.
        profile.onActivityResult(108, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();
        assertEquals(3, server.store().user("100001").getAsJsonArray("photos").size());
    }

    @Test
    public void giftAndRemarkEventsUpdateTheHeader() {
        open("100002");
        SendGiftBean gift = new SendGiftBean();
        gift.friendly = "600";
        // Both events are asserted without settling, so the header changes as soon as they are
        // posted.
        EventBus.getDefault().post(new UserInfoRefreshEvent(gift));
        EventBus.getDefault().post(new NicknameChangeEvent("雨儿"));
        assertEquals(",亲密度：“600”", profile.tvFriend.getText().toString());
        assertEquals("雨儿", profile.tv_name.getText().toString());
    }

    @Test
    public void scrollingFadesTheTitleIn() {
        open("100002");
        // Scrolling far past the header makes the title fully opaque and hides the back button
        // that has a background.
        profile.myScrollview.scrollTo(0, 5000);
        assertEquals(1f, profile.ll_title.getAlpha(), 0.01f);
        assertEquals(0f, profile.iv_back_has_bg.getAlpha(), 0.01f);
    }

    @Test
    public void theAlbumTabShowsThePhotosAndOpensOne() {
        open("100002");
        // The album is tab 2 and holds 4 photos; tapping the second opens the viewer at
        // currentItem 1.
        RecyclerView grid = page(2, PersonalPhotoFragment.class).easyrectclerview.getRecyclerView();
        assertEquals(4, count(grid));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, next().getIntExtra("currentItem", -1));
    }

    @Test
    public void theVideoTabShowsTheVideosAndOpensThem() {
        open("100002");
        RecyclerView grid = page(3, PersonalVideoFragmentK2.class).recyclerView.getRecyclerView();
        assertEquals(2, grid.getAdapter().getItemCount());
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        // Each video tile's root is 245 dp tall, converted here to pixels with the screen density.
        assertEquals((int) (245 * tile.getResources().getDisplayMetrics().density), tile.findViewById(R.id.rl_root).getLayoutParams().height);
        tile.performClick();
        assertEquals(SmallVideoActivity.class.getName(), screen(next()));
        tile.findViewById(R.id.cir_head).performClick();
        // The avatar on a tile opens that user's profile with its userid.
        assertEquals("100002", ((OtherUserInfoReqParam) next().getParcelableExtra("otheruserinfo")).userid);
    }

    @Test
    public void theVideoTabsNextPageComesAgainAfterAFailureAndAfterTheTabWasLeft() {
        // Adds 20 video trends copied from t1002, with ids t3100 to t3119 and no likes, so the
        // list spans several pages of 10.
        for (int i = 0; i < 20; i++) {
            com.google.gson.JsonObject copy = server.store().trend("t1002").deepCopy();
            copy.addProperty("trendid", "t3" + (100 + i));
            copy.addProperty("dateline", "1600000000");
            server.store().trends.add(copy);
            server.store().trendLikes.put("t3" + (100 + i), new java.util.HashSet<String>());
        }
        // The tab's second page request fails once: the first tryLoadMore gets the failure and the
        // second gets the page, giving 20.
        failSecondPageOnce("trends/user");
        open("100002");
        PersonalVideoFragmentK2 videos = page(3, PersonalVideoFragmentK2.class);
        RecyclerView grid = videos.recyclerView.getRecyclerView();
        assertEquals(10, grid.getAdapter().getItemCount());
        videos.tryLoadMore();
        settle();
        videos.tryLoadMore();
        settle();
        assertEquals(20, grid.getAdapter().getItemCount());
        // The last page comes after the tab was left and its view went.
        videos.tryLoadMore();
        // The third load is still pending when the pager jumps to tab 0 without animation, so its
        // reply arrives after the tab's view was destroyed.
        profile.viewPager.setCurrentItem(0, false);
        settle();
        assertNull(videos.getView());
        // Back on the tab, the grid again holds just the first page of 10; the late reply neither
        // failed the test nor was added.
        assertEquals(10, page(3, PersonalVideoFragmentK2.class).recyclerView.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aLikedTrendStaysLikedWhenItsTabComesBack() {
        // Removes 100001's like from t1001, so both trends start liked by one other user and not
        // by the viewer.
        server.store().trendLikes.get("t1001").remove("100001");
        open("100002");
        PersonalTrendsFragment trends = page(1, PersonalTrendsFragment.class);
        RecyclerView cards = ((EasyRecyclerView) trends.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        // Row 0 is the video t1002, row 1 the photo t1001; each liked by 100006 alone. A second
        // tap likes nothing more.
        for (int row = 0; row < 2; row++) {
            View like = cards.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_evaluationok);
            like.performClick();
            settle();
            like.performClick();
            settle();
        }
        // The double tap left t1002 liked by 100001.
        assertTrue(server.store().trendLikes.get("t1002").contains("100001"));
        page(0, PersonalInfoFragmentK2.class);
        // After leaving the tab and coming back, both cards still show the checked like and a
        // count of 2, so the second tap neither unliked nor counted again.
        page(1, PersonalTrendsFragment.class);
        for (int row = 0; row < 2; row++) {
            View card = cards.findViewHolderForAdapterPosition(row).itemView;
            assertTrue(((com.mm.framework.shinebutton.ShineButton) card.findViewById(R.id.sb_evaluationok)).isChecked());
            assertEquals("2", text(card, R.id.tv_evaluationok));
        }
    }

    @Test
    public void theFirstInfoTabBindsEachHeaderItHears() {
        open("100002");
        PersonalInfoFragment info = PersonalInfoFragment.newInstance("100002", null);
        // Adds the older info fragment directly to the content view, separate from the profile's
        // tabs.
        profile.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
        OtherUserInfoReqParam man = new OtherUserInfoReqParam();
        man.sex = "1";
        man.plutevalue = "8800";
        // A man's header with a wealth value and no introduction: the fragment shows the male
        // label, the value and the default introduction text.
        EventBus.getDefault().post(new UserInfoEvent(man));
        assertEquals("男神值:", info.tv_charm_text.getText().toString());
        assertEquals("8800", info.tv_connect_rate.getText().toString());
        assertEquals("这个人很懒，什么都没有留下~", info.tv_introduce.getText().toString());
    }

    @Test
    public void theHonorsRowOpensTheHonorsGridWhichOpensAnHonor() {
        open("100002");
        // The honors row's text includes the honor count, 4 for this user.
        find(profile.getWindow().getDecorView(), "获得成就 (4)").performClick();
        OtherUserHonorsActivityK2 honors = start(OtherUserHonorsActivityK2.class, next());
        RecyclerView grid = honors.easyrectclerviewHonors.getRecyclerView();
        assertEquals(4, count(grid));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping the third honor starts a screen with position 2.
        assertEquals(2, next().getIntExtra("position", -1));
        // A refresh event with no gift reloads the grid, which keeps its 4 honors.
        EventBus.getDefault().post(new UserInfoRefreshEvent(null));
        settle();
        assertEquals(4, count(grid));
        honors.iv_back.performClick();
        assertTrue(honors.isFinishing());
    }

    @Test
    public void theOlderHonorsScreenTitlesOwnAndOthersHonors() {
        Intent intent = new Intent(list, OtherUserHonorsActivity.class).putExtra("userid", "100001");
        // When the userid is the viewer's own (100001), the older screen uses the own-honors
        // title.
        assertNotNull(find(start(OtherUserHonorsActivity.class, intent).getWindow().getDecorView(), "我的成就馆"));
        // The same intent is reused with its userid replaced by 100002, giving the title for
        // another user's honors.
        OtherUserHonorsActivity theirs = start(OtherUserHonorsActivity.class, intent.putExtra("userid", "100002"));
        assertNotNull(find(theirs.getWindow().getDecorView(), "TA的成就馆"));
        assertEquals(4, count(theirs.easyrectclerviewHonors.getRecyclerView()));
    }

    private EasyRecyclerView gifts(String userid) {
        // Opens the gift page as the app does, then takes its first fragment as the
        // PlatformGiftFragment holding the grid.
        ActivityLauncher.openOtherUserGifts(list, userid, "0");
        OtherUserGiftsActivity screen = start(OtherUserGiftsActivity.class, next());
        return ((PlatformGiftFragment) screen.getSupportFragmentManager().getFragments().get(0)).easyrectclerviewGift;
    }

    /** Taps a gift, asks for count of it and sends them. */
    private void sendAgain(RecyclerView gifts, int position, String count) {
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        // The gift tap opens a card dialog; the count is typed into its field before sending.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) card.findViewById(R.id.et_giftcount)).setText(count);
        card.findViewById(R.id.rb_sendgift).performClick();
        settle();
    }

    @Test
    public void theGiftsPageShowsTheReceivedGiftsMostFirst() {
        RecyclerView grid = gifts("100002").getRecyclerView();
        assertEquals(3, count(grid));
        assertEquals("玫瑰", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_giftname));
        // The first row is the gift with the largest count, 18.
        assertEquals(" X 18", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.rb_giftnum));
    }

    @Test
    public void aTappedGiftIsSentInTheChosenCountWhileTheCoinsLast() {
        RecyclerView grid = gifts("100002").getRecyclerView();
        sendAgain(grid, 0, "2");
        assertEquals("赠送成功", toast());
        // Sending 2 of the first gift leaves 100001 with 130 coins, which is not enough for one of
        // the third gift.
        assertEquals("130", server.store().user("100001").get("goldcoin").getAsString());
        sendAgain(grid, 2, "1");
        assertEquals("金币余额不足", toast());
    }

    @Test
    public void eachGiftSentRaisesTheIntimacyOnTheProfile() {
        // The profile opened first stays open, so the intimacy changes below are seen on it
        // without reopening.
        open("100003");
        RecyclerView grid = gifts("100003").getRecyclerView();
        sendAgain(grid, 0, "1");
        // One gift sets the relation title and an intimacy of 50; a second one raises it to 100.
        assertEquals("关系：“好友”,亲密度：“50”", profile.tvFriendtitle.getText() + "" + profile.tvFriend.getText());
        sendAgain(grid, 0, "1");
        assertEquals(",亲密度：“100”", profile.tvFriend.getText().toString());
    }

    @Test
    public void aFailedNextPageOfGiftsIsAskedForAgain() {
        com.google.gson.JsonArray all = server.store().root.getAsJsonArray("gifts");
        com.google.gson.JsonArray received = new com.google.gson.JsonArray();
        // Adds 11 copies of the first gift, gx0 to gx10, with counts 20 down to 10, as 100005's
        // received list, so it spans two pages of 10.
        for (int i = 0; i < 11; i++) {
            com.google.gson.JsonObject gift = all.get(0).getAsJsonObject().deepCopy();
            gift.addProperty("giftid", "gx" + i);
            all.add(gift);
            com.google.gson.JsonObject entry = new com.google.gson.JsonObject();
            entry.addProperty("giftid", "gx" + i);
            entry.addProperty("num", 20 - i);
            received.add(entry);
        }
        server.store().user("100005").add("gifts", received);
        failSecondPageOnce("gift/user");
        RecyclerView grid = gifts("100005").getRecyclerView();
        assertEquals(10, count(grid));
        // Position 10 is the row after the first page; the second page's request has failed once,
        // and tapping that row's first child asks again, bringing the count to 11.
        grid.scrollToPosition(10);
        settle();
        ((android.view.ViewGroup) grid.findViewHolderForAdapterPosition(10).itemView).getChildAt(0).performClick();
        settle();
        assertEquals(11, count(grid));
    }

    @Test
    public void noGiftsYetOffersTheGiftShopButNotOnOnesOwnPage() {
        // For another user's empty list, the empty view's button opens the gift shop for that
        // user.
        gifts("100005").getEmptyView().findViewById(R.id.rbempty).performClick();
        Intent shop = next();
        assertEquals(GiftShopActivity.class.getName(), screen(shop));
        assertEquals("100005", shop.getStringExtra("userid"));
        login("100005");
        // On one's own page the empty view shows its own text and hides the shop button.
        View own = gifts("100005").getEmptyView();
        assertEquals("还没有人给你送礼物哦~", text(own, R.id.tv_empty));
        assertEquals(View.GONE, own.findViewById(R.id.rbempty).getVisibility());
    }

    private RelieveFriendlyDialog relieve(String userid) {
        VisitorInfo friend = new VisitorInfo();
        friend.userid = userid;
        friend.nickname = "小雨";
        friend.friendtitle = "密友";
        friend.goldcoin = "100";
        RelieveFriendlyDialog dialog = new RelieveFriendlyDialog(friend);
        // The dialog is shown in a fresh FragmentActivity started with no intent, and its text is
        // built from the nickname, relation title and coins.
        dialog.show(start(FragmentActivity.class, null).getSupportFragmentManager(), "relieve");
        settle();
        assertEquals("解除与“小雨”之间的“密友”关系,需要“100”个金币", dialog.tvRelieve.getText().toString());
        dialog.rbRelieve.performClick();
        // Ending the relation asks for confirmation, tapped here before settling.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        settle();
        return dialog;
    }

    @Test
    public void aRelieveDialogRecreatedWithItsScreenKeepsTheFriend() {
        VisitorInfo friend = new VisitorInfo();
        friend.userid = "100002";
        friend.nickname = "小雨";
        friend.friendtitle = "密友";
        friend.goldcoin = "100";
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        new RelieveFriendlyDialog(friend).show(host.get().getSupportFragmentManager(), "relieve");
        settle();
        // Recreating the host makes the fragment manager rebuild the dialog under the same tag; it
        // must still show the friend it was created with.
        host.recreate();
        RelieveFriendlyDialog again = (RelieveFriendlyDialog) host.get().getSupportFragmentManager().findFragmentByTag("relieve");
        assertEquals("解除与“小雨”之间的“密友”关系,需要“100”个金币", again.tvRelieve.getText().toString());
    }

    @Test
    public void theInfoTabIgnoresAHeaderWhileItHasNoView() {
        open("100002");
        PersonalInfoFragmentK2 info = page(0, PersonalInfoFragmentK2.class);
        // Removing the fragment with a back-stack entry destroys its view while the instance is
        // kept, so it may still receive events.
        profile.getSupportFragmentManager().beginTransaction().remove(info).addToBackStack(null).commit();
        profile.getSupportFragmentManager().executePendingTransactions();
        EventBus.getDefault().post(new UserInfoEvent(new OtherUserInfoReqParam()));
        // No error-level EventBus log means the posted header was ignored without an exception.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertNotEquals(item.msg, Log.ERROR, item.type);
    }

    @Test
    public void endingARelationCostsCoins() {
        login("100002");
        // As 100002 the relation cannot be ended for lack of coins, and the dialog stays.
        relieve("100001");
        assertEquals("金币余额不足", toast());
        login("100001");
        // As 100001 it succeeds: the dialog is dismissed and the friendship is gone from the
        // server's friends map.
        assertNull(relieve("100002").getDialog());
        assertEquals("解除成功", toast());
        assertFalse(server.store().friends.get("100001").containsKey("100002"));
    }
}
