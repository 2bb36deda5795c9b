package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.web.WebJsBridge;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * An H5 page (route COMMON_PROBLEM) in the app's web page with the JS bridge "android": the page reads the user's
 * token through it and opens an app page (startWzPage), as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeJobTest {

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
    public void h5PageUsesTheBridge() {
        AppDriver d = UiJobs.toMain();
        UiJobs.route(d, "COMMON_PROBLEM", "");
        String problem = ContentConfig.mBaseFinalBean.getWebUrlConstants().getProblem();
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> {
            android.webkit.WebView w = d.screen() == null ? null : webView(lastWebView(d.screen()));
            return w != null && problem.equals(shadowOf(w).getLastLoadedUrl());
        }, 10000));
        android.webkit.WebView web = webView(lastWebView(d.screen()));
        assertNotNull(UiJobs.why(d, backend), web);

        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("android");
        String userId = backend.server.core().users.keySet().iterator().next();
        assertEquals(backend.server.user(userId).hzToken, bridge.getUserToken());
        bridge.startWzPage(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android(), "WITHDRAWAL", "");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/app/withdraw/cfg", 10000));
    }

    /** The app's web view added last (the page on top; the home page has one of its own below). */
    private static View lastWebView(View v) {
        View found = "web_view".equals(AppDriver.idName(v)) && v.getVisibility() == View.VISIBLE ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View w = lastWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) found = w;
            }
        }
        return found;
    }

    /** The system web view inside the app's web view. */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
