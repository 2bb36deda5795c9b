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

    /** A page's file input (CustomWebChromeClient, no listener): the file picked in the system picker reaches the page. */
    @Test
    public void aFileInputGetsTheFilePicked() {
        androidx.activity.ComponentActivity activity = Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup().get();
        android.net.Uri[][] got = new android.net.Uri[1][];
        new com.hz.wzsdk.core.web.CustomWebChromeClient(activity).onShowFileChooser(null, value -> got[0] = value, null);
        android.net.Uri file = android.net.Uri.parse("content://media/external/images/1");
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new android.content.Intent().setData(file));
        assertEquals(file, got[0][0]);
    }
}
