package com.hz.wzsdk.media;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hz.task.sdk.ActApp;
import com.hz.wzsdk.core.web.WebJsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5, the media pages (MediaQuickProcessor): OPEN_LITTLE_RED_EARN opens the little-red earn page, an H5 page of
 * the app's base config on the preloaded web view, with the app's JS bridge as "android". The page asks the backend
 * for its note tasks through the bridge (requestApi) and gets them back in its callback; a request the page gets
 * wrong (parameters that are no JSON) comes back in its error callback; the page closes its host through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPagesJobTest {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void theLittleRedPageGetsItsTasksThroughTheBridgeAndClosesItsHost() {
        ActApp app = new ActApp(backend.server).start();
        android.app.Activity hall = app.openHall();
        app.dismissRecommend();
        app.route("OPEN_LITTLE_RED_EARN", "");
        app.await("web_container", 5000);
        WebView web = firstWebView(app.d.find("web_container"));
        assertNotNull("the page has its web view", web);
        assertEquals(backend.server.baseUrl() + "/h5/little_red_earn", shadowOf(web).getLastLoadedUrl());
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("android");
        assertEquals("the page is told it is the little-red page", 2, bridge.getH5Type());

        bridge.requestApi("{\"pageNum\":1,\"pageSize\":20}", "/red/api/task/list", "onTasks", "onError");
        app.awaitCalls("/red/api/task/list", 1, 5000);
        assertTrue("the tasks reach the page", app.d.waitFor(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.contains("onTasks(") && js.contains("小红书点赞");
        }, 5000));

        bridge.requestApi("pageNum=1", "/red/api/task/list", "onTasks", "onError");
        assertTrue("a request with broken parameters comes back as an error", app.d.waitFor(() -> {
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:onError(");
        }, 5000));
        assertEquals(1, app.calls("/red/api/task/list"));

        bridge.closeRedBooks();
        assertTrue("the page closed its host", hall.isFinishing());
    }

    static WebView firstWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = firstWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
