package com.hz.wzsdk.media;

import com.zalvifen.wzoltr.MorePage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media pages (MediaQuickProcessor), H5 pages of the app's base config on the preloaded web view with the
 * app's script bridge as "android": "小红书赚" on the more page opens the little-red page, whose "刷新任务" asks the
 * backend for its note tasks through the bridge and hands them to the page's callback, and whose "返回" closes it;
 * "短视频推广赚" opens the push-ad page, whose "联系客服" asks the backend for its service links and hands them to the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void theMediaPagesGetTheirDataThroughTheBridgeAndClose() {
        AppDriver d = AppDriver.toMainScreen();
        MorePage.open(d);
        MorePage.tap(d, "小红书赚");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("刷新任务"), 15000));
        assertEquals(backend.server.baseUrl() + "/h5/little_red_earn", shadowOf(d.webView()).getLastLoadedUrl());
        d.tap("刷新任务");
        assertTrue(d.waitFor(() -> !backend.server.calls("/red/api/task/list").isEmpty(), 15000));
        assertTrue("the tasks reach the page", d.waitFor(() -> {
            String js = shadowOf(d.webView()).getLastEvaluatedJavascript();
            return js != null && js.contains("onTasks(") && js.contains("小红书点赞");
        }, 15000));
        d.tap("返回");
        assertTrue("the page is closed: " + d.dump(), d.waitFor(() -> d.webView() == null && d.shows("小红书赚"), 15000));

        d.waitMs(1100); // a page takes one open a second (the app's throttle)
        MorePage.tap(d, "短视频推广赚");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("联系客服"), 15000));
        d.tap("联系客服");
        assertTrue(d.waitFor(() -> !backend.server.calls("/cpl/api/ktz/cfg/v2/get").isEmpty(), 15000));
        assertTrue("the service links reach the page", d.waitFor(() -> {
            String js = shadowOf(d.webView()).getLastEvaluatedJavascript();
            return js != null && js.contains("onCfg(") && js.contains("qm.qq.com");
        }, 15000));
    }
}
