package com.hz.wzsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.WebJsBridge;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

/**
 * The app's script bridge ("android", WebJsBridge) hands the user's token and signed params to the app's own pages
 * only: a page of another site in a view with the bridge (openWeb opens any address) gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeOriginTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void anotherSitesPageGetsNoTokenFromTheBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView web = new CustomWebView(activity);
        WebJsBridge bridge = new WebJsBridge(web, activity);
        web.loadUrl(ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntroduction_url());
        assertNotEquals("", bridge.getCommonParams());
        web.loadUrl("https://elsewhere.example/page");
        assertEquals("", bridge.getCommonParams());
    }
}
