/*
 * Base for tests that start on HomeActivity's "me" tab and follow the screens it opens. openMeTab
 * builds the home screen, selects the tab before the activity starts, then waits for server
 * replies and stores the tab fragment in me. click and clickAndWait press a view and return the
 * intent HomeActivity started: the first only idles the looper, the second also waits for replies.
 * menuRow, start and the link assertion are shared by subclasses that check rows, open the started
 * screens and check ad pages.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mm.michat.BackendTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Tests that start at HomeActivity's "me" tab and follow the screens it opens. */
public abstract class MeTabBackendTest extends BackendTest {

    /**
     * Set by openMeTab; click and clickAndWait read started intents from its shadow, so openMeTab
     * must run first.
     */
    protected HomeActivity home;
    protected PersonalFragmentK2 me;

    protected PersonalFragmentK2 openMeTab() {
        // The "me" tab is chosen as soon as the home screen exists, as a tap would.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        home = controller.get();
        // Called between create and start, so the tab is already chosen when the activity first
        // becomes visible.
        home.selectTab("me");
        controller.start().resume().visible();
        waitForReplies();
        // Null if HomeActivity added no fragment tagged "me".
        me = (PersonalFragmentK2) home.getSupportFragmentManager().findFragmentByTag("me");
        return me;
    }

    /** Clicks the view and returns the screen it started. */
    protected Intent click(View view) {
        // Idles the looper before the click so earlier posted work can't run in the middle of it,
        // then again so posted click handlers run before the started intent is read.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Null when the click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Clicks the view and returns the screen it started once the server replied. */
    protected Intent clickAndWait(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        // Used for clicks that must wait for a server reply before they open a screen.
        waitForReplies();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The row of a line menu that shows name. */
    protected static View menuRow(RecyclerView menu, String name) {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Only rows that are laid out have view holders; a row that isn't gives a
            // NullPointerException instead of the AssertionError below.
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_linemenuname)).getText())) return row;
        }
        throw new AssertionError("no menu row " + name);
    }

    /** Starts the screen of an intent the "me" tab started. */
    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        // Fully set up and given server replies before it is returned, so callers can read its
        // views at once.
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForReplies();
        return activity;
    }

    /** A link tapped on in an ad page opens itself, without the user's headers on another host. */
    protected static void assertALinkOpensWithoutHeaders(WebView page) {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/page"));
        assertEquals("http://other.example/page", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().isEmpty());
    }
}
