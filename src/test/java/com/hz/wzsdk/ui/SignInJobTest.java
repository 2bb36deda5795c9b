package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;
import stubs.server.UiRoutes;

/** Sign-in (route OPEN_MORE_SIGN): the seven days from the backend, today claimable. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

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
    public void signInPageShowsTheWeek() {
        AppDriver d = UiJobs.toMain();
        UiJobs.route(d, "OPEN_MORE_SIGN", "");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/activity/sign/v2/config", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("观看1个视频") && d.shows("第1天"), 10000));
        // Today's task: the video, which the app reports as done.
        d.tap("去完成");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("Close"), 30000));
        d.tap("Close");
        assertTrue(UiJobs.why(d, backend),
                UiJobs.calledWith(d, backend, "/app/api/wz/task/report", "taskKey", "SIGN_WATCH_VIDEO", 20000));
        // The page loads again: today can be claimed now.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("立即签到") && d.find("tv_sign_btn").isEnabled(), 10000));
        d.tap("tv_sign_btn");
        // A visitor signs in by SMS first (the login page the claim opens), then the claim goes on.
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("et_input_phone"), 5000));
        UiJobs.smsLogin(d, backend, "13800000007");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/sign/v2/get-reward", 10000));
        assertEquals(UiRoutes.SIGN_CASH[0], backend.server.core().users.values().iterator().next().cash, 1e-9);
    }
}
