/*
 * Tests how PushRegistrar picks a push service by the phone's manufacturer, keeps each service's
 * token in PrefStore and posts it as a PushTokenEvent, and opens home from a push payload. The
 * test object subscribes to the default EventBus only in the vendor test, and unsubscribes after
 * every test. onToken records the token from events posted while it is subscribed. Manufacturers
 * are set through ShadowBuild, and the MiPush, Huawei and vivo clients are queried afterwards to
 * see which service registered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.pushagent.PushManager;
import com.mm.michat.BackendTest;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Push registration at the app's start, each vendor's path, and opening home from a push. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrarTest extends BackendTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String postedToken;

    @Subscribe
    public void onToken(PushTokenEvent event) {
        postedToken = event.getToken();
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    private static String storedToken() {
        // Returns "" when no token has been saved.
        return new PrefStore(PrefStore.PUSH_FILE).getString(PrefStore.PUSH_TOKEN, "");
    }

    @Test
    public void theAppRegistersItsPushChannelAtStart() {
        // Not a Huawei phone: the app's start registered MiPush with the app's keys.
        assertNotNull(MiPushClient.getRegId(app));
        MiPushClient.unregisterPush(app);
        ShadowBuild.setManufacturer("HUAWEI");
        // registerPushByRom reads the manufacturer set just above. On HUAWEI it obtains a Huawei
        // token and leaves MiPush unregistered.
        PushRegistrar.registerPushByRom();
        assertNotNull(PushManager.getToken());
        assertNull(MiPushClient.getRegId(app));
        // vivo and OPPO phones register MiPush in this build.
        ShadowBuild.setManufacturer("vivo");
        PushRegistrar.registerPushByRom();
        assertNotNull(MiPushClient.getRegId(app));
    }

    @Test
    public void eachVendorPathKeepsItsToken() {
        EventBus.getDefault().register(this);
        ShadowBuild.setManufacturer("OPPO");
        PushRegistrar.registerPush("OPPO", "key", "secret");
        // Idling the main looper before reading postedToken lets the registration's posted token
        // arrive first.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(postedToken);
        assertEquals(postedToken, storedToken());

        PushRegistrar.registerPush("VIVO", "key", "id");
        shadowOf(Looper.getMainLooper()).idle();
        // The vivo path stores the vivo client's regId and posts that same token, replacing the
        // OPPO one.
        assertEquals(PushClient.getInstance(app).getRegId(), storedToken());
        assertEquals(postedToken, storedToken());
        PushRegistrar.unregisterPush("VIVO", "key", "id");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PushClient.getInstance(app).getRegId());

        // MiPush is unregistered first, so a regId afterwards shows that the MIUI path registered
        // it.
        MiPushClient.unregisterPush(app);
        PushRegistrar.registerPush("MIUI", "key", "id");
        assertNotNull(MiPushClient.getRegId(app));
        PushRegistrar.unregisterPush("MIUI", "key", "id");
        assertNull(MiPushClient.getRegId(app));
    }

    @Test
    public void aPushOpensHomeAndThePageItNames() {
        // The payload's url field is not opened directly; HomeActivity opens it as a VIEW intent
        // once it is set up.
        PushRegistrar.goToHomeFromPush(app, "{\"url\":\"https://example.com/news\"}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/news", page.getDataString());
    }
}
