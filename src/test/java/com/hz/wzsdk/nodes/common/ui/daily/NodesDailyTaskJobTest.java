package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.wzactivities.ActJobs;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Call;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Daily node tasks (OPEN_NODES_DAILY_TASK): a task to do (status 1) runs its operation, here a reward video;
 * the video reports the task, which comes back done (status 2, "去领取"); claiming it asks the backend for the task's
 * reward notice (TASK#taskId), which pays the gold and shows it, and the row comes back claimed (status 3, "已领取").
 */
@RunWith(RobolectricTestRunner.class)
public class NodesDailyTaskJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aWatchedVideoDoesTheTaskAndItsClaimPaysOnce() {
        ActJobs app = ActJobs.open(backend.server, "节点每日任务");
        app.awaitCalls("/app/api/wz/task/v2/list", 1, 5000);
        showRow(app, "看一个视频");
        app.await("去完成", 5000);
        long goldBefore = app.user().gold;

        app.d.tap("去完成");
        app.watchRewardVideo();
        app.awaitCalls("/app/api/wz/task/report", 1, 5000);
        Call report = lastReport(backend);
        assertEquals("DAILY_WATCH_VIDEO", report.str("taskKey"));
        showRow(app, "看一个视频");
        app.await("去领取", 5000);
        assertEquals("the report pays nothing yet", goldBefore, app.user().gold);

        app.d.tap("去领取");
        app.awaitCalls("/app/api/wz/app/value/reward-notice", 1, 5000);
        assertEquals("TASK#1",
                backend.server.calls("/app/api/wz/app/value/reward-notice").get(0).str("sceneParam"));
        assertTrue("the claim pays the task's gold", app.d.waitFor(() -> app.user().gold == goldBefore + 50, 5000));
        app.await("直接领取", 15000);
        app.d.tap("直接领取");
        showRow(app, "看一个视频");
        app.await("已领取", 15000);
        assertEquals(goldBefore + 50, app.user().gold);
    }

    /** Scrolls the task list (the small screen shows few rows) until the row with this title is shown. */
    private static void showRow(ActJobs app, String title) {
        assertTrue(app.d.waitFor(() -> {
            androidx.recyclerview.widget.RecyclerView list =
                    (androidx.recyclerview.widget.RecyclerView) app.d.find("rv_nodes_daily_task");
            if (list == null || list.getAdapter() == null) return false;
            for (int i = 0; i < list.getAdapter().getItemCount() && !app.d.shows(title); i++) {
                list.scrollToPosition(i);
                app.d.settle();
            }
            return app.d.shows(title);
        }, 5000));
    }

    private static Call lastReport(TestServer backend) {
        for (Call c : backend.server.calls("/app/api/wz/task/report")) {
            if ("DAILY_WATCH_VIDEO".equals(c.str("taskKey"))) return c;
        }
        throw new AssertionError("no report of the daily video task");
    }
}
