package com.hz.wzsdk.nodes.common;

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
 * Node search (SEARCH_NODES, "搜索应用" on the more page): finds apps and functions by name. A search with
 * nothing typed sends no request, and a name nothing matches shows the search-error panel with the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class NodesJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theSearchFindsAppsByName() {
        ActJobs app = ActJobs.open(backend.server, "搜索应用");
        app.await("et_search_content", 15000);
        app.d.tap("tv_search");
        assertEquals("nothing typed, nothing asked", 0, app.calls("/app/api/wz/recStar/search"));

        app.d.type("et_search_content", "消消");
        app.d.tap("tv_search");
        app.awaitCalls("/app/api/wz/recStar/search", 1, 5000);
        Call search = backend.server.calls("/app/api/wz/recStar/search").get(0);
        assertEquals("消消", search.str("keyword"));
        assertTrue("the hit is listed", app.d.waitFor(() -> app.showsIn("rv_search", "快乐消消乐"), 5000));

        app.d.type("et_search_content", "没有这个");
        app.d.waitMs(1000);
        app.d.tap("tv_search");
        app.awaitCalls("/app/api/wz/recStar/search", 2, 5000);
        assertTrue("no hit: the error panel names the search", app.d.waitFor(() -> app.showsIn("mtv_search_error", "没有这个"), 5000));
    }
}
