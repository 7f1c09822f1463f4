/*
 * Opens the head-photo viewer by tapping the avatar on the "me" tab, checks the one-photo pager
 * label, and closes the viewer with a tap on the photo.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

/** The head-photo viewer as the "me" tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class HeadPhoPreviewActivityTest extends MeTabBackendTest {

    @Test
    public void showsTheHeadAndClosesOnATap() {
        openMeTab();
        HeadPhoPreviewActivity preview = start(HeadPhoPreviewActivity.class, click(me.civUserhead));
        assertEquals("1/1", preview.tvPager.getText().toString());
        PhotoView photo = preview.viewPager.getChildAt(0).findViewById(R.id.pv);
        // The tap listener is called directly at the centre of the photo; any tap finishes the
        // activity.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(preview.isFinishing());
    }
}
