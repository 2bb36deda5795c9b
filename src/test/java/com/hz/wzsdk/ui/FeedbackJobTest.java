package com.hz.wzsdk.ui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * Feedback (mine tab, 意见反馈): an empty or too short text is refused on the page, a failed submit is told on the page,
 * a proper one reaches the backend and the record.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest extends UiJobs {

    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        AppDriver d = UiJobs.toMain();
        UiJobs.mine(d, "tv_mine_feedback");
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> d.shows("反馈内容不能有空~"), 5000));
        d.type("et_feedback", "太短了");
        d.waitMs(1100); // the button takes one tap a second
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> d.shows("意见反馈的内容至少要10个字哦~"), 5000));
        assertTrue(backend.server.calls("/user/api/wz/feedback/feedback").isEmpty());
        // Ten characters that the backend refuses (under 5 once trimmed): its refusal shows, not a success pop-up.
        d.type("et_feedback", "太短了        ");
        d.waitMs(1100);
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> d.shows("请至少输入5个字") || d.shows("提交成功"), 15000));
        assertTrue(d.dump(), !d.shows("提交成功") && d.shows("tv_commit"));

        String text = "提现到账有点慢，希望能快一些，谢谢";
        d.type("et_feedback", text);
        d.type("et_contact", "13800000009");
        // With the backend unreachable the submit fails: the page says so and stays, with no success pop-up.
        backend.stop();
        d.waitMs(1100);
        d.tap("tv_commit");
        assertTrue(d.waitFor(() -> d.shows("无法连接网络，请检查网络") || d.shows("提交成功"), 15000));
        assertTrue(d.dump(), !d.shows("提交成功") && d.shows("tv_commit"));
        backend.restart();
        d.waitMs(1100);
        d.tap("tv_commit");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend, "/user/api/wz/feedback/feedback", "content", text, 15000));

        // The success pop-up closes the page; the page's record lists it.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.dialog() != null, 15000));
        UiJobs.closeDialogs(d);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> !d.shows("tv_commit"), 15000));
        UiJobs.mine(d, "tv_mine_feedback");
        d.waitMs(400); // a user's pause: the app drops a page start within 300 ms of the last one
        d.tap("tv_feedback_record");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows(text), 15000));
    }
}
