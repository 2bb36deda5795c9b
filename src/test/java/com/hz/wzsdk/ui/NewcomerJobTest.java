package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.UiState;

/**
 * Newcomer red packet from its float over the main screen (hidden while its page shows): a task done by watching a
 * video, its reward claimed into the packet.
 */
@RunWith(RobolectricTestRunner.class)
public class NewcomerJobTest extends UiJobs {

    @Test
    public void watchVideoTaskThenClaim() {
        AppDriver d = UiJobs.toMain();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_float_entry_title"), 15000));
        android.view.View flt = d.find("新人红包");
        d.tap("新人红包");
        assertTrue(UiJobs.called(d, backend, "/app/api/wz/activity/newer/cfg", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("观看1个视频") && d.shows("进行中"), 15000));
        assertTrue("the float hides over its page", d.waitFor(() -> !flt.isShown(), 5000));

        d.tap("去完成");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("Close"), 30000));
        d.tap("Close");
        assertTrue(UiJobs.why(d, backend),
                UiJobs.calledWith(d, backend, "/app/api/wz/task/report", "taskKey", "NEWER_WATCH_VIDEO", 20000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("领取"), 10000));

        d.tap("领取");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/activity/newer/get-reward", 10000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.toasts().stream().anyMatch(t -> t.contains("0.10")), 15000));
        String userId = backend.server.core().users.keySet().iterator().next();
        assertEquals(0.1, backend.server.state("ui", UiState.class).of(userId).newerBalance, 1e-9);
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("0.10元") || d.shows("0.1元"), 5000));
    }
}
