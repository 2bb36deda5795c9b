package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.UiRoutes;

/**
 * Sign-in on the earn tab: today's task (a video), then the claim (a visitor logs in by SMS first); the tab shows the
 * cash it paid and the claimed day without being opened again, the launcher's sign shortcut goes, and the discover tab
 * lists the reward under its cash filter only.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest extends UiJobs {

    @Test
    public void signInOnTheEarnTab() {
        AppDriver d = UiJobs.toMain();
        d.tap("nav_wz_earn");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/activity/sign/v2/config", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("观看1个视频") && d.shows("领取0.10元"), 15000));
        // Not claimable before today's task: the button says so.
        assertFalse(d.find("btn_get").isSelected());
        // The launcher's sign shortcut is there until the claim.
        assertTrue(d.shortcuts().stream().anyMatch(s -> "签到领0.1元".contentEquals(s.getShortLabel())));

        d.tap("去完成");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("Close"), 30000));
        d.tap("Close");
        assertTrue(UiJobs.why(d, backend),
                UiJobs.calledWith(d, backend, "/app/api/wz/task/report", "taskKey", "SIGN_WATCH_VIDEO", 20000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.find("btn_get") != null && d.find("btn_get").isSelected(), 15000));

        d.tap("btn_get");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 15000));
        UiJobs.smsLogin(d, backend, "13800000007");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/sign/v2/get-reward", 15000));
        assertEquals(UiRoutes.SIGN_CASH[0], backend.server.core().users.values().iterator().next().cash, 1e-9);
        // The tab follows the claim: the balance and the claimed button, without leaving it.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("已领取") && "0.1".equals(UiJobs.text(d, "tv_task_amount")), 15000));
        assertTrue(d.waitFor(() -> d.shortcuts().stream()
                .noneMatch(s -> String.valueOf(s.getShortLabel()).startsWith("签到")), 15000));

        // The discover tab's dynamics: the gold filter (its first) leaves the cash reward out, the cash filter shows it.
        d.tap("nav_wz_home");
        d.tap("发现");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend,
                "/user/api/wz/msg/dynamic/v2/discovery-list", "groupType", "1", 15000));
        d.waitMs(1000);
        assertFalse(UiJobs.why(d, backend), d.shows("签到第1天，获得0.10元"));
        d.tap("spinner");
        d.tap("现金");
        assertTrue(UiJobs.why(d, backend), UiJobs.calledWith(d, backend,
                "/user/api/wz/msg/dynamic/v2/discovery-list", "groupType", "2", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("签到第1天，获得0.10元"), 15000));
    }
}
