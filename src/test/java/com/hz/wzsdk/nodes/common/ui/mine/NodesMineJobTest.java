package com.hz.wzsdk.nodes.common.ui.mine;

import com.hz.wzsdk.wzactivities.ActJobs;
import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertTrue;

/**
 * The node user pages (NODES_MINE "节点中心", NODES_MY "我的节点" on the more page): each shows the user the
 * backend knows (name, id) with the balances; their entries open the user's pages: gold exchange from the node
 * centre (its rate asked from the backend), the withdrawal records from my node.
 */
@RunWith(RobolectricTestRunner.class)
public class NodesMineJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void bothPagesShowTheUserAndOpenTheirEntries() {
        ActJobs app = ActJobs.open(backend.server, "节点中心");
        String name = app.user().nickname;
        assertTrue(app.d.dump(), app.d.waitFor(() -> app.showsIn("ctv_name", name), 15000));
        assertTrue(app.showsIn("ctv_id", app.user().userId));

        app.d.tap("tv_gold_exchange");
        app.awaitCalls("/app/api/wz/exc-gold-cfg", 1, 15000);
        app.d.back();
        app.d.back();

        app.await("rv_quick_more_list", 15000);
        MorePage.tap(app.d, "我的节点");
        assertTrue(app.d.dump(), app.d.waitFor(() -> app.showsIn("ctv_username", name), 15000));
        app.d.waitMs(400);
        app.d.tap("提现记录");
        app.awaitCalls("/user/api/wz/user/withdraw/list", 1, 15000);
    }
}
