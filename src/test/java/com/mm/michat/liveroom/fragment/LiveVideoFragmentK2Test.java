/*
 * Drives the "videochat" tab of HomeActivity in Robolectric against the in-process test server
 * from BackendTest. Each test calls openVideoChat, which builds the screen and caches the
 * fragment's view in root, and then clicks views or calls fragment methods directly. settle
 * follows each action so that server replies and main-looper work finish before any assertion.
 * State lives in more places than the screen: static LiveConstants flags, the ILiveRoomManager
 * singleton and EventBus. freshSession and closeScreen reset these around every test so that one
 * test's room or subscription does not leak into the next.
 */
package com.mm.michat.liveroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.service.LiveTakeTwoService;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.ForceOfflineEvent;
import unnamed.LiveCloseEvent;
import unnamed.TimeFormatter;

/** The "videochat" tab (LiveVideoFragmentK2): the user's own take-two room, as user 100001. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoFragmentK2Test extends BackendTest {

    /**
     * Set only by openVideoChat and read by closeScreen, so every test must open the tab before it
     * ends or teardown fails on a null controller.
     */
    private ActivityController<HomeActivity> screen;
    private View root;
    /**
     * Last LiveCloseEvent delivered to onEvent; it stays null unless the test has registered this
     * class on EventBus.
     */
    private LiveCloseEvent closed;

    @Before
    public void freshSession() {
        // These flags are static and outlive each test's activity, so they are cleared here before
        // any screen reads them.
        LiveConstants.isAutoRunLive = false;
        LiveConstants.isTakeTwoStarted = false;
        LiveConstants.isRoomCreated = false;
        // The camera permission is granted before the screen is built, so the permission is
        // already held whenever the screen checks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void closeScreen() {
        // The countdown test destroys the screen itself, so teardown only finishes the lifecycle
        // when it is still running.
        if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        // Leaves the SDK singleton out of any room, because a room still entered would make the
        // next test's enterRoom fail.
        ILiveRoomManager.getInstance().onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LiveCloseEvent event) {
        closed = event;
    }

    /**
     * Waits for server replies, then runs main-looper work due within 100 ms, then waits again for
     * any requests that this work sent.
     */
    private static void settle() {
        waitForReplies();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitForReplies();
    }

    private JsonObject me() {
        return server.store().user("100001");
    }

    /**
     * HomeActivity hosts the fragment under the tag "videochat"; the view is cached in root
     * because text() and the clicks in the tests read it.
     */
    private LiveVideoFragmentK2 openVideoChat() {
        screen = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        screen.get().selectTab("videochat");
        settle();
        LiveVideoFragmentK2 page = (LiveVideoFragmentK2) screen.get().getSupportFragmentManager().findFragmentByTag("videochat");
        root = page.getView();
        return page;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void videochatTabEntersAndLeavesItsRoom() {
        // verify "1" selects the verified guide text, and a memoSound means the entry does not
        // stop at the missing-voice-signature step.
        me().addProperty("verify", "1");
        me().addProperty("videoprice", "30");
        me().addProperty("memoSound", "media/voice/100001.mp3");
        openVideoChat();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mask_guide).getVisibility());
        assertEquals("真人认证，放心聊", text(R.id.txt_guide_tips));
        assertEquals("30金币/分钟", text(R.id.txt_price));

        root.findViewById(R.id.rl_start).performClick();
        settle();
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        // The room id equals the user's id, 100001, which is the user's own room.
        assertEquals(100001, ILiveRoomManager.getInstance().getRoomId());
        assertTrue(server.store().root.getAsJsonObject("taketwo").has("100001"));
        // Entering starts LiveTakeTwoService with a heart object whose roomId matches the room,
        // and leaving stops the same service.
        Intent heart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LiveTakeTwoService.class.getName(), heart.getComponent().getClassName());
        assertEquals("100001", ((LiveTakeTwoHeart) heart.getSerializableExtra(LiveTakeTwoService.EXTRA_HEART)).roomId);
        assertEquals(View.GONE, root.findViewById(R.id.layout_mask_guide).getVisibility());
        root.findViewById(R.id.img_live_tips).performClick();
        assertEquals("视频聊：和认证主播一对一视频聊天，按分钟计费。", dialogText(R.id.tv_content));

        // Leaving reverses each effect of entering: the SDK room, the server's take-two entry, the
        // service and the hidden guide mask.
        root.findViewById(R.id.layout_exit_video).performClick();
        settle();
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertFalse(server.store().root.getAsJsonObject("taketwo").has("100001"));
        assertEquals(LiveTakeTwoService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mask_guide).getVisibility());
    }

    @Test
    public void leavingTheTabWithoutOverlayPermissionLeavesTheRoom() {
        me().addProperty("verify", "1");
        me().addProperty("memoSound", "media/voice/100001.mp3");
        openVideoChat();
        root.findViewById(R.id.rl_start).performClick();
        settle();
        assertTrue(ILiveRoomManager.getInstance().isEnterRoom());
        // Robolectric grants no overlay permission, so switching tabs while in the room shows the
        // permission dialog and leaves the room instead of staying in it.
        screen.get().selectTab("live");
        settle();
        assertEquals("需要开启您的悬浮框权限", dialogText(R.id.tv_message));
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertFalse(server.store().root.getAsJsonObject("taketwo").has("100001"));
    }

    @Test
    public void eachRoomEntryFailureIsShown() {
        LiveVideoFragmentK2 page = openVideoChat();
        // The SDK cannot enter while already in a room.
        ILiveRoomManager.getInstance().createRoom(7, null);
        page.enterRoom();
        settle();
        assertEquals("初始化坐等失败，请退出重试! 错误码：-1", dialogText(R.id.tv_message));
        // Leaves that room so the next steps can enter normally.
        ILiveRoomManager.getInstance().onDestory();

        // -4: not verified.
        root.findViewById(R.id.rl_start).performClick();
        settle();
        assertEquals("开启视频聊需要先完成真人认证", dialogText(R.id.tv_message));
        assertEquals("去认证", dialogText(R.id.btn_positive));
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());

        // -99: no voice signature; going on without one starts the take-two.
        me().addProperty("verify", "1");
        root.findViewById(R.id.rl_start).performClick();
        settle();
        assertEquals("继续坐等", dialogText(R.id.btn_negative));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        settle();
        assertTrue(server.store().root.getAsJsonObject("taketwo").has("100001"));

        // -1 to -98: an error dialog; any other code: a toast.
        page.joinRoom(100002);
        settle();
        assertEquals("只能在自己的房间开启视频聊", dialogText(R.id.tv_message));
        me().addProperty("password", "changed");
        page.joinRoom(100001);
        settle();
        assertEquals("请先登录 错误码:401", ShadowToast.getTextOfLatestToast());
        // The reason field of the offline event's JSON becomes the dialog message.
        EventBus.getDefault().post(new ForceOfflineEvent("{\"reason\":\"违规直播\"}"));
        assertEquals("违规直播", dialogText(R.id.tv_message));
    }

    @Test
    public void voiceSignatureNeedsTheMicAndIsUploaded() throws Exception {
        LiveVideoFragmentK2 page = openVideoChat();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_no_voice_memo).getVisibility());
        root.findViewById(R.id.layout_no_voice_memo).performClick();
        // Tapping the empty voice-signature panel asks for the microphone. Request code 3 is the
        // result the fragment handles for that request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        // A denied result opens the no-sound help dialog; a granted one, with the permission
        // really held, opens the recorder.
        page.onRequestPermissionsResult(3, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("麦克风没有声音", dialogText(R.id.tv_title));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(3, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertTrue(recorder instanceof RecordVoiceMemoDialog);
        recorder.dismiss();

        // What the recorder hands over is uploaded and saved as the voice signature.
        File sound = File.createTempFile("memo", ".amr");
        // The bytes form the AMR file header, so the upload is sent as audio.
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // uploadVoiceMemo uploads the file, then saves the returned path as memoSound and shows
        // the recording's length. Here 5 seconds is formatted by TimeFormatter.
        page.uploadVoiceMemo(sound, 5);
        settle();
        // The stored path includes the user id and the store's upload counter, u1 for the first
        // upload.
        assertEquals("audio", server.store().root.getAsJsonArray("uploads").get(0).getAsJsonObject().get("mediatype").getAsString());
        assertTrue(me().get("memoSound").getAsString().endsWith("media/audio/100001-u1.amr"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_yes_voice_memo).getVisibility());
        assertEquals(TimeFormatter.formatDuration(5), text(R.id.txt_voice_momo_duration));
    }

    @Test
    public void eachCameraGrantKeepsOneOrientationListener() {
        LiveVideoFragmentK2 page = openVideoChat();
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE));
        // An accelerometer must exist for the fragment to register an orientation listener.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Request code 4 is the camera result. Granting it twice must still leave one listener,
        // where registering once per grant would leave two.
        page.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        page.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void theBackgroundCountdownStopsWithTheScreen() throws Exception {
        LiveVideoFragmentK2 page = openVideoChat();
        // Closing the screen takes the app to the background, which starts the countdown.
        screen.pause().stop().destroy();
        page.backgroundCountdown = 1000;
        EventBus.getDefault().register(this);
        Thread.sleep(1500);
        assertNull(closed);
    }
}
