package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/** Feedback (route FEEDBACK): an empty or too short text is refused on the page, a proper one reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @BeforeClass
    public static void keepProcess() {
        UiJobs.keepProcess();
    }

    @AfterClass
    public static void releaseProcess() {
        UiJobs.releaseProcess();
    }

    @Test
    public void feedbackIsCheckedAndSent() {
        AppDriver d = UiJobs.toMain();
        UiJobs.route(d, "FEEDBACK", "");
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> "反馈内容不能有空~".equals(ShadowToast.getTextOfLatestToast()), 5000));
        d.type("et_feedback", "太短了");
        d.waitMs(1100); // the button takes one tap a second
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> "意见反馈的内容至少要10个字哦~".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(backend.server.calls("/user/api/wz/feedback/feedback").isEmpty());

        String text = "提现到账有点慢，希望能快一些，谢谢";
        d.type("et_feedback", text);
        d.type("et_contact", "13800000009");
        d.waitMs(1100);
        d.tap("tv_commit");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend, "/user/api/wz/feedback/feedback", "content", text, 10000));
    }
}
