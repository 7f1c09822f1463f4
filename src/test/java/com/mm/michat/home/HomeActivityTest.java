/*
 * Resolves the launcher intent through the package manager to confirm that HomeActivity is the
 * app's entry point, then builds it from that resolved component. It checks that the tab bar shows
 * one child per TAB_NAMES entry, that the screen starts on the "first" tab, and that tapping the
 * sixth child switches to the "me" tab with the bar still shown.
 */
package com.mm.michat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeWithItsTabBar() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolution is limited to this app's package, so another installed launcher activity
        // cannot be matched.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        ViewGroup bar = home.findViewById(R.id.ll_tabbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(HomeActivity.TAB_NAMES.length, bar.getChildCount());
        assertEquals("first", home.getCurrentTab());
        // The sixth child of the bar is the tab named "me".
        bar.getChildAt(5).performClick();
        assertEquals("me", home.getCurrentTab());
        assertTrue(bar.isShown());
    }
}
