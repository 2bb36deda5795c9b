package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hz.wzsdk.common.hzfinal.ContentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;

/**
 * The home's introduction tab: the backend's H5 page in the app's web view, whose links reach the app's pages through
 * the page's bridge ("android").
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeJobTest extends UiJobs {

    @Test
    public void introductionLinksOpenTheAppsPages() {
        AppDriver d = UiJobs.toMain();
        d.tap("介绍");
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("去提现"), 15000));
        // an image of the page answering 404 leaves the page; the page itself answering 404 loads the fallback once
        android.webkit.WebView web = d.webView();
        httpError(web, "http://127.0.0.1:18080/icon/missing.png", false);
        d.waitMs(500);
        assertTrue(UiJobs.why(d, backend), backend.server.calls("/h5/local_introduction_url").isEmpty() && d.shows("去提现"));
        httpError(web, web.getUrl(), true);
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/h5/local_introduction_url", 5000));
        httpError(web, web.getUrl(), true);
        d.waitMs(500);
        assertEquals(1, backend.server.calls("/h5/local_introduction_url").size());
        web.loadUrl(ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntroduction_url());
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("去提现"), 15000));
        d.tap("去提现");
        assertTrue(UiJobs.why(d, backend), UiJobs.called(d, backend, "/app/api/wz/app/withdraw/cfg", 15000));
        assertTrue(UiJobs.why(d, backend), d.waitFor(() -> d.shows("tv_withdrawal_submit"), 15000));
    }

    /** The web engine's report of an HTTP error status for url (the page itself, or one of its resources). */
    private static void httpError(android.webkit.WebView web, String url, boolean mainFrame) {
        android.webkit.WebResourceRequest request = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                H5BridgeJobTest.class.getClassLoader(), new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, a) ->
                        m.getName().equals("getUrl") ? android.net.Uri.parse(url) : m.getName().equals("isForMainFrame") ? mainFrame
                                : m.getReturnType() == boolean.class ? false : m.getName().equals("getMethod") ? "GET" : java.util.Map.of());
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onReceivedHttpError(web, request,
                new android.webkit.WebResourceResponse("image/png", null, 404, "Not Found", java.util.Map.of(), null));
    }
}
