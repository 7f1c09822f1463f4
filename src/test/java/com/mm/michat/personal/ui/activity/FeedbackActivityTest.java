/*
 * Sends feedback from the "me" tab's feedback screen to the test server's store. Each test starts
 * with open(), which clicks the "意见反馈" row and returns the started activity. The tests then type
 * into its fields and submit. An empty text is rejected locally, so no request is sent and the
 * screen stays open. The length counter counts each Chinese character as two toward a limit of 72.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mm.michat.home.ui.fragment.MeTabBackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import michat.server.Store;

/** The feedback box as the "me" tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends MeTabBackendTest {

    private FeedbackActivity open() {
        openMeTab();
        return start(FeedbackActivity.class, click(menuRow(me.rlvLinemenu2, "意见反馈")));
    }

    @Test
    public void sendsTheFeedback() {
        FeedbackActivity feedback = open();
        feedback.etContent.setText("希望增加夜间模式");
        feedback.etContact.setText("13800000000");
        feedback.ll_submit.performClick();
        waitForReplies();
        assertEquals("提交成功，感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The store keeps feedback in arrival order, so index 0 is this submission.
        assertEquals("希望增加夜间模式", Store.str(server.store().feedback.get(0), "content"));
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        FeedbackActivity feedback = open();
        feedback.ll_submit.performClick();
        waitForReplies();
        assertEquals("请输入意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.store().feedback.isEmpty());
    }

    @Test
    public void theContentStopsAtItsLimitAndDeletesWhatIsSelected() {
        FeedbackActivity feedback = open();
        StringBuilder limit = new StringBuilder();
        // 36 Chinese characters count as 72, which is the full limit, so the appended "a" is
        // refused and the length stays 36.
        for (int i = 0; i < 36; i++) limit.append("好");
        feedback.etContent.setText(limit);
        assertEquals("72/72", feedback.tvMaxLength.getText().toString());
        feedback.etContent.append("a");
        assertEquals(36, feedback.etContent.length());

        // Deleting 10 characters leaves 26, which count as 52.
        feedback.etContent.getText().delete(0, 10);
        assertEquals(26, feedback.etContent.length());
        assertEquals("52/72", feedback.tvMaxLength.getText().toString());
    }
}
